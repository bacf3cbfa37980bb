/*
 * Gives each session its own PushMsgModelDao, built from a clone of the master's config. Each
 * session therefore keeps its own identity scope of cached entities, and clear empties that scope.
 */
package com.pellaria.chatroom.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig pushMsgModelDaoConfig;

    private final PushMsgModelDao pushMsgModelDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps the identity scope per session and leaves the master's shared DaoConfig
        // untouched. The map lookup returns null if DaoMaster did not register the DAO class.
        pushMsgModelDaoConfig = daoConfigMap.get(PushMsgModelDao.class).clone();
        pushMsgModelDaoConfig.initIdentityScope(type);

        pushMsgModelDao = new PushMsgModelDao(pushMsgModelDaoConfig, this);

        registerDao(PushMsgModel.class, pushMsgModelDao);
    }
    
    /**
     * Drops the cached entities, so later loads read rows from the table again.
     */
    public void clear() {
        pushMsgModelDaoConfig.clearIdentityScope();
    }

    public PushMsgModelDao getPushMsgModelDao() {
        return pushMsgModelDao;
    }

}
