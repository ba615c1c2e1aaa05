/*
 * Hands out the Version and Cities DAOs from the one shared session. Each getter goes through
 * DaoManager.getInstance, so only the context of the first such call is used.
 */
package com.lanmevel.xdy.dbmanager;

import android.content.Context;

import com.lanmevel.xdy.db.gen.CitiesDao;
import com.lanmevel.xdy.db.gen.VersionDao;

public class EntityManager {

    private static EntityManager instance;

    public static EntityManager getInstance() {
        if (instance == null) {
            instance = new EntityManager();
        }
        return instance;
    }

    public VersionDao getVersionDao(Context context) {
        return DaoManager.getInstance(context).getDaoSession().getVersionDao();
    }

    public CitiesDao getCitiesDao(Context context) {
        return DaoManager.getInstance(context).getDaoSession().getCitiesDao();
    }
}
