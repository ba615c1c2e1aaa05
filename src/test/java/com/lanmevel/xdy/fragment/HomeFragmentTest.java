/*
 * Robolectric tests of HomeFragment hosted in the main screen. mainScreen can save account 10001
 * first. It binds a real BaiduLocationService so the activity's bindService connects, then starts
 * XDYNewMainActivity. host adds a new HomeFragment to frame_content and waits until the grid has
 * eight entries, the picture list four and the learning tabs two. click lays out a list and clicks
 * a row, and next reads the class of the next started page. The static helpers are also used by
 * HomeOrdersFragmentTest.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.home.PromoteDetailActivity;
import com.lanmevel.xdy.activity.home.PromoteTools;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.login.RegisterActivity;
import com.lanmevel.xdy.activity.mycenter.MyMessageActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.ticket.myTicketActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.service.BaiduLocationService;
import com.lanmevel.xdy.utils.Utility;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home dashboard hosted in the main screen, as its ORDER entrance and "check all" expect. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private XDYNewMainActivity main;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** The main screen (its location service bound as on a device), logged in as 10001 or not. */
    static XDYNewMainActivity mainScreen(boolean loggedIn) {
        Application app = RuntimeEnvironment.getApplication();
        if (loggedIn) {
            Account account = new Account();
            account.setUserId("10001");
            account.setMobile("13800000001");
            Utility.saveAccount(app, account);
        }
        // setupService creates the service. Its binder is registered so that binding to that
        // component delivers it, as it would on a device.
        BaiduLocationService service = Robolectric.setupService(BaiduLocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, BaiduLocationService.class), service.onBind(null));
        return Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
    }

    /** The main screen with the home dashboard added to its content frame, once its four loads are in. */
    static HomeFragment host(boolean loggedIn) {
        XDYNewMainActivity main = mainScreen(loggedIn);
        final HomeFragment home = new HomeFragment();
        // commitNow adds the fragment at once, so its views exist before the wait reads them.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame_content, home).commitNow();
        // The wait ends only when all three loads are in: 8 grid entries, 4 pictures and 2
        // learning tabs.
        TestSupport.waitFor(() -> home.rvGridTop.getAdapter().getItemCount() == 8
                && home.rvHomePicture.getAdapter().getItemCount() == 4
                && home.tabLearningArea.getTabCount() == 2);
        // Only one started page is dropped, so the checks below start from an empty queue only if
        // the main screen started just one.
        shadowOf(main).getNextStartedActivity(); // drop what the main screen itself started
        return home;
    }

    static void click(RecyclerView list, int position) {
        // AT_MOST lets the list take only the height it needs, up to 1920. Rows past that height
        // get no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private String next() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // This returns null when nothing was started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void dashboardLoadsAndEntrancesRouteByNativeType() {
        HomeFragment home = host(true);
        main = (XDYNewMainActivity) home.getActivity();
        // The indicator is shown because the server returns two banners.
        assertEquals(View.VISIBLE, home.waterDropIndicator.getVisibility()); // two banners
        assertEquals("新手入门", ((TextView) home.tabLearningArea.getTabAt(0).getCustomView().findViewById(R.id.textview)).getText().toString());

        click(home.rvGridTop, 0); // RECHARGE
        assertEquals(RechargeMoneyActivity.class.getName(), next());
        click(home.rvGridTop, 1); // REGISTER
        assertEquals(RegisterActivity.class.getName(), next());
        click(home.rvGridTop, 4); // COUPON
        assertEquals(myTicketActivity.class.getName(), next());
        click(home.rvGridTop, 5); // MESSAGE, through ARouter's "/group_activity/MyMessageActivity"
        // The ARouter route gets a wait before the started page is read, unlike the direct starts
        // above.
        TestSupport.waitFor(() -> true);
        assertEquals(MyMessageActivity.class.getName(), next());
        click(home.rvGridTop, 6); // PROMOTE
        assertEquals(PromoteTools.class.getName(), next());
        click(home.rvGridTop, 7); // H5
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(JSBridgeWebActivity.class.getName(), web.getComponent().getClassName());
        // The H5 entry passes the server's guide page as the url extra.
        assertEquals(TestSupport.server().baseUrl() + "page/guide.html", web.getStringExtra("url"));
        click(home.rvGridTop, 3); // ORDER switches the main screen's tab
        // ORDER starts nothing; it sets the main screen's static currentTab.
        assertEquals("order", XDYNewMainActivity.currentTab);

        click(home.rvHomePicture, 0); // the most used promotion
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PromoteDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first picture opens its promotion, P101.
        assertEquals("P101", detail.getStringExtra("id"));
        home.llCheckAll.performClick();
        // "Check all" opens the promotion tools list.
        assertEquals(PromoteTools.class.getName(), next());
    }

    @Test
    public void loginEntrancesAskForLoginWhenLoggedOut() {
        HomeFragment home = host(false);
        main = (XDYNewMainActivity) home.getActivity();
        click(home.rvGridTop, 0); // RECHARGE needs login
        assertEquals(LoginActivity.class.getName(), next());
        click(home.rvGridTop, 1); // REGISTER does not
        assertEquals(RegisterActivity.class.getName(), next());
        // Opening a promotion also needs login.
        click(home.rvHomePicture, 0);
        assertEquals(LoginActivity.class.getName(), next());
    }
}
