package com.lanmevel.xdy.dbmanager;

import android.content.Context;

import com.lanmevel.xdy.db.gen.CitiesNewDao;

/**
 * Gives the CitiesNew DAO of the shared DaoManager session, like EntityManager does for Cities
 * and Version.
 */
public class EntityManagerNew {

    private static EntityManagerNew instance;

    public static EntityManagerNew getInstance() {
        if (instance == null) {
            instance = new EntityManagerNew();
        }
        return instance;
    }

    public CitiesNewDao getCitiesNewDao(Context context) {
        return DaoManager.getInstance(context).getDaoSession().getCitiesNewDao();
    }
}
