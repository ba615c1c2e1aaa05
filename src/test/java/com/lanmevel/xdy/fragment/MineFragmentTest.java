/*
 * Checks the main screen's mine tab for a logged-in user. setUp logs in account 10001, opens the
 * tab and keeps the fragment's root view, and the helpers either read a text or click a row and
 * take the activity that click started. One test compares the summary texts and each row's target
 * screen and extras. The other shows the recommended-app row opening a download page until the
 * partner package is installed.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.xdy.MineTestHelper;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.mycenter.CertificationActivity;
import com.lanmevel.xdy.activity.mycenter.ClientSettingActivity;
import com.lanmevel.xdy.activity.mycenter.MyCenterActivity;
import com.lanmevel.xdy.activity.mycenter.MySettingActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;
import com.lanmevel.xdy.activity.web.WebViewActivity;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The main activity and the mine fragment's view, both rebuilt by setUp for every test.
     */
    private XDYNewMainActivity main;
    private View mine;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        // The user id and mobile given here come back in the MyCenterActivity extras and in the
        // invite URL checked below.
        MineTestHelper.login("10001", "13800000001");
        main = MineTestHelper.openMineTab();
        mine = MineTestHelper.mine(main).getView();
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first so queued work, such as a pending server answer being applied to
     * the views, finishes before the click. It returns the next started activity, which the shadow
     * removes from its queue, so each call sees only the activity from its own click.
     */
    private Intent click(int id) {
        shadowOf(Looper.getMainLooper()).idle();
        mine.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void mineTabShowsSummaryAndRowsOpenTheirScreens() {
        assertEquals("王经理", text(R.id.tv_name));
        assertEquals("现有 100 币", text(R.id.tv_money_info));
        assertEquals("已认证", text(R.id.tv_identification_info));
        assertEquals("推荐应用", text(R.id.tv_recommend_text));

        Intent center = click(R.id.rl_mine);
        assertEquals(MyCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("王经理", center.getStringExtra("nickname"));
        assertEquals("13800000001", center.getStringExtra("mobile"));
        Intent cert = click(R.id.rl_approve_identification);
        assertEquals(CertificationActivity.class.getName(), cert.getComponent().getClassName());
        assertEquals("AU", cert.getStringExtra("certStatus"));
        assertEquals(RechargeMoneyActivity.class.getName(), click(R.id.rl_get_money).getComponent().getClassName());
        Intent invite = click(R.id.rl_invite);
        assertEquals(WebViewActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "page/invite.html?userId=10001", invite.getStringExtra("url"));
        Intent help = click(R.id.rl_help);
        assertEquals(BaseWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "page/help.html", help.getStringExtra("url"));
        assertEquals(MySettingActivity.class.getName(), click(R.id.rl_setting).getComponent().getClassName());
        assertEquals(ClientSettingActivity.class.getName(), click(R.id.rl_client_setting).getComponent().getClassName());
    }

    @Test
    public void recommendedAppOpensWhenInstalledElseItsDownloadPage() {
        // No partner app is installed yet, so the row opens its download page as an ACTION_VIEW
        // intent on the server URL.
        Intent download = click(R.id.rl_recommend);
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(TestSupport.server().baseUrl() + "page/recommend.html", download.getDataString());

        // Registering the package with the shadow package manager makes the same click launch the
        // partner app's welcome activity instead.
        PackageInfo partner = new PackageInfo();
        partner.packageName = "com.lanmevel.creditsteward";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(partner);
        Intent open = click(R.id.rl_recommend);
        assertEquals("com.lanmevel.creditsteward.views.activities.WelcomActivity", open.getComponent().getClassName());
    }
}
