package com.lanmevel.xdy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.dbmanager.DBHelper;
import com.lanmevel.xdy.dbmanager.DaoManager;
import com.lanmevel.xdy.fragment.MineFragment;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.service.BaiduLocationService;
import com.lanmevel.xdy.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Shared steps of the "mine" area's tests: a logged-in account, the mine tab, the city database. */
public final class MineTestHelper {

    private MineTestHelper() {
    }

    /** Stores the account as login does (seed user 10001 unless told). */
    public static void login(String userId, String phone) {
        Account account = new Account();
        account.setUserId(userId);
        account.setMobile(phone);
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
    }

    /** Starts the main screen (location service bound as on a device), taps the mine tab and waits for its profile. */
    public static XDYNewMainActivity openMineTab() {
        Application app = RuntimeEnvironment.getApplication();
        BaiduLocationService service = Robolectric.setupService(BaiduLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BaiduLocationService.class), service.onBind(null));
        freshCityDb(false);
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the tab's profile request has answered (no request is left in flight)
        final TextView name = (TextView) mine(main).getView().findViewById(R.id.tv_name);
        TestSupport.waitFor(() -> name.getText().length() > 0);
        return main;
    }

    public static MineFragment mine(XDYNewMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine tab");
    }

    /**
     * Drops the greenDAO session a previous test opened (statics outlive a test, its database
     * does not); with copy, puts the bundled city database in place as the main screen does.
     */
    public static void freshCityDb(boolean copy) {
        try {
            Field instance = DaoManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (copy) {
            DBHelper.copyDatabaseFromAssets(RuntimeEnvironment.getApplication());
        }
    }
}
