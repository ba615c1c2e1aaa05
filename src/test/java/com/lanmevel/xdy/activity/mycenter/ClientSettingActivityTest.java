/*
 * Tests the order-preference settings screen, which loads three option rows and a push switch from
 * the stub server; the test edits them, saves, and reloads. open waits until the list adapter has
 * rows, because the options arrive asynchronously. row reads an item's name through the adapter
 * rather than the drawn view, so it also works for rows that are not on screen. The city row goes
 * through the province picker's result, another row through an option dialog, and the switch is
 * toggled. After saving, the account holds the chosen codes, and a second open shows the saved
 * values.
 */
package com.lanmevel.xdy.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.model.response.OptionList;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientSettingActivityTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        MineTestHelper.login("10001", "13800000001");
    }

    private static ClientSettingActivity open() {
        final ClientSettingActivity settings = Robolectric.buildActivity(ClientSettingActivity.class).setup().get();
        TestSupport.waitFor(() -> list(settings).getAdapter().getCount() > 0);
        return settings;
    }

    private static ListView list(Activity settings) {
        return (ListView) settings.findViewById(R.id.lv_setting);
    }

    private static String row(Activity settings, int position) {
        return ((OptionList) list(settings).getAdapter().getItem(position)).getItemName();
    }

    private static SwitchCompat pushSwitch(Activity settings) {
        return (SwitchCompat) settings.findViewById(R.id.switch_compat);
    }

    @Test
    public void choicesAreSavedAndComeBackOnTheNextLoad() {
        final ClientSettingActivity settings = open();
        assertEquals("设置接单偏好后，将优先为您推荐符合条件的订单", ((TextView) settings.findViewById(R.id.tv_marque)).getText().toString());
        assertEquals(3, list(settings).getAdapter().getCount());
        assertEquals("杭州", row(settings, 0));
        assertEquals("不限制", row(settings, 1));
        assertTrue(pushSwitch(settings).isChecked());

        // city row: the picker answers with a province and a city
        shadowOf(list(settings)).performItemClick(0);
        // The city row starts the picker for a result; the test answers with province and city
        // extras, and the row then shows the city.
        IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), pick.intent.getComponent().getClassName());
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putExtra("province", "浙江省").putExtra("city", "宁波市"));
        assertEquals("宁波市", row(settings, 0));
        // another row: its choices in the option dialog
        shadowOf(list(settings)).performItemClick(1);
        // Choosing position 2 in the dialog's list shows 5-20万 in the row, and the choice is saved
        // on the server as the code 5TO20.
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_options)).performItemClick(2);
        assertEquals("5-20万", row(settings, 1));
        // Turning push off is stored as pushStatus 2.
        pushSwitch(settings).performClick();

        settings.findViewById(R.id.tv_finish).performClick();
        TestSupport.waitFor(settings::isFinishing);
        assertEquals("用户优选设置保存成功", ShadowToast.getTextOfLatestToast());
        State.Account user = StubServer.state().accountById("10001");
        assertEquals("宁波市", user.orderOption.getString("city"));
        assertEquals("5TO20", user.orderOption.getString("loanAmount"));
        assertEquals("2", user.pushStatus);

        // A fresh screen reads everything back from the server: the two edited rows, the untouched
        // third row, and the switch now off.
        ClientSettingActivity again = open();
        assertEquals("宁波市", row(again, 0));
        assertEquals("5-20万", row(again, 1));
        assertEquals("不限制", row(again, 2));
        assertFalse(pushSwitch(again).isChecked());
    }
}
