/*
 * Opens mapi_city_msg.db once through greenDAO's DevOpenHelper and keeps one writable DaoMaster
 * and DaoSession for the whole process.
 */
package com.lanmevel.xdy.dbmanager;

import android.content.Context;

import com.lanmevel.xdy.db.gen.DaoMaster;
import com.lanmevel.xdy.db.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

public class DaoManager {

    private static DaoManager instance;

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private DaoSession daoSession;
    private DaoMaster daoMaster;

    private DaoManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
                "mapi_city_msg.db");
        Database db = helper.getWritableDb();
        daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    /**
     * The context is used only on the first call, which builds the session; later calls return the
     * same instance and ignore their argument.
     */
    public static DaoManager getInstance(Context context) {
        if (instance == null) {
            instance = new DaoManager(context);
        }
        return instance;
    }

}
