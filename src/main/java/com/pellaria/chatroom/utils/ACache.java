/*
 * Stores strings as UTF-8 text files in an "ACache" folder under the app's cache directory, one
 * file per key, and reads each back whole. get lazily creates one shared instance that owns the
 * folder. put and getAsString both map the key to a file through newFile and are synchronized on
 * that instance, so within this class a read never sees a half-written value.
 */
package com.pellaria.chatroom.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 简单的文件缓存，每个 key 一个文件，放在应用缓存目录的 ACache 下。没有过期时间。
 */
public class ACache {

    private static ACache sInstance;

    private final File mCacheDir;

    private ACache(File cacheDir) {
        mCacheDir = cacheDir;
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
    }

    public static synchronized ACache get(Context context) {
        if (sInstance == null) {
            // The application context is used so the singleton keeps no reference to an activity.
            sInstance = new ACache(new File(context.getApplicationContext().getCacheDir(), "ACache"));
        }
        return sInstance;
    }

    public synchronized void put(String key, String value) {
        Writer out = null;
        try {
            // FileOutputStream truncates an existing file, so a put replaces the old value rather
            // than appending to it.
            out = new OutputStreamWriter(new FileOutputStream(newFile(key)), "UTF-8");
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing flushes the writer's buffer; without it the text may never reach the file.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when nothing is cached under the key.
     */
    public synchronized String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            char[] buf = new char[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                sb.append(buf, 0, len);
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private File newFile(String key) {
        // The cache dir can be cleared by the system at any time, so it is recreated on demand.
        if (!mCacheDir.exists()) {
            mCacheDir.mkdirs();
        }
        // The file name is the key's decimal hashCode, so the key "a" is stored in a file named
        // "97" and the key text itself is never written.
        return new File(mCacheDir, String.valueOf(key.hashCode()));
    }
}
