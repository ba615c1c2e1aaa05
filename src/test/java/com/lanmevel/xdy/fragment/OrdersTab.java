package com.lanmevel.xdy.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.service.BaiduLocationService;
import com.lanmevel.xdy.utils.Utility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Opens the main screen logged in and switches to its "订单" tab, as the user does. */
final class OrdersTab {

    private OrdersTab() {
    }

    static XDYNewMainActivity open(String userId) {
        Account account = new Account();
        account.setUserId(userId);
        Utility.saveAccount(RuntimeEnvironment.getApplication(), account);
        // the city database the app installs from its assets on first start
        File db = RuntimeEnvironment.getApplication().getDatabasePath("mapi_city_msg.db");
        db.getParentFile().mkdirs();
        try {
            Files.copy(Paths.get("src/main/assets/mapi_city_msg.db"), db.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // the system binds the location service the main screen asks for
        BaiduLocationService service = Robolectric.buildService(BaiduLocationService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BaiduLocationService.class), service.onBind(new Intent()));
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        main.findViewById(R.id.ll_orders).performClick();
        return main;
    }

    /** The page of a child of the orders tab (other tabs use the same view ids), or null. */
    static View page(XDYNewMainActivity main, Class<? extends Fragment> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }
}
