package com.qm.configcenter.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import configcenter.db.ConfigInfoDbCallback;
import configcenter.db.ConfigNodeDbCallback;
import unnamed.ConfigNodeDao;

/**
 * The config centre's database (configcenter.db) on room-runtime: the config trees (ConfigNode)
 * and the version of each module (ConfigInfo).
 */
public abstract class ConfigInfoDatabase extends RoomDatabase {
    public static final String DB_NAME = "configcenter.db";

    public static ConfigInfoDatabase create(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), ConfigInfoDatabase.class, DB_NAME)
                .addCallback(new ConfigInfoDbCallback())
                .addCallback(new ConfigNodeDbCallback())
                .build();
    }

    public abstract ConfigNodeDao getConfigNodeDao();

    public abstract ConfigInfoDao getConfigInfoDao();
}
