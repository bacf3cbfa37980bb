/*
 * Maps PushMsgModel objects to rows of PUSH_MSG_MODEL for greenDAO. Writes go through bindValues,
 * which fills statement slots 1 to 4 in column order. Reads go through readKey and readEntity,
 * which take cursor columns offset+0 to offset+3. After an insert, updateKeyAfterInsert copies the
 * new row id into the entity, so later updates or deletes can find it by key. The column order
 * must match across createTable, Properties, bindValues and both readEntity methods.
 */
package com.pellaria.chatroom.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MSG_MODEL".
 */
public class PushMsgModelDao extends AbstractDao<PushMsgModel, Long> {

    public static final String TABLENAME = "PUSH_MSG_MODEL";

    /**
     * Properties of entity PushMsgModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 3 match the cursor offsets in readEntity. Id maps to the _id
         * column, which is the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Msg_type = new Property(1, int.class, "msg_type", false, "MSG_TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Datetime = new Property(3, String.class, "datetime", false, "DATETIME");
    }


    public PushMsgModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on an existing table does nothing instead of raising
        // an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT lets SQLite pick the key for rows inserted with a null id. MSG_TYPE is NOT
        // NULL because the int field always has a value.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MSG_MODEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER NOT NULL ," + // 1: msg_type
                "\"CONTENT\" TEXT," + // 2: content
                "\"DATETIME\" TEXT);"); // 3: datetime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, as dropAllTables passes it, dropping a table that was never created
        // raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MSG_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMsgModel entity) {
        // Clears the old bindings first. The statement is reused, so a field skipped for being
        // null would otherwise keep the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 unbound, which SQLite treats as NULL, so AUTOINCREMENT assigns
        // the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // msg_type is a primitive, so it is always bound; it is 0 when never set.
        stmt.bindLong(2, entity.getMsg_type());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(4, datetime);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, for a raw Android SQLiteStatement. The two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMsgModel entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMsg_type());
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        String datetime = entity.getDatetime();
        if (datetime != null) {
            stmt.bindString(4, datetime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset+0. A NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PushMsgModel readEntity(Cursor cursor, int offset) {
        PushMsgModel entity = new PushMsgModel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // msg_type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // datetime
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place instead of creating one, using the same offsets as the
     * other readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PushMsgModel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getInt is read without a null check; the NOT NULL constraint on MSG_TYPE keeps this
        // column filled.
        entity.setMsg_type(cursor.getInt(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDatetime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PushMsgModel entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PushMsgModel entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMsgModel entity) {
        // True only once the entity has an id. A newly built entity without one counts as not yet
        // stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update rows of entities that already have a key.
        return true;
    }
    
}
