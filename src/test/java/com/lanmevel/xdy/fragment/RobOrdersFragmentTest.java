/*
 * Covers the main screen's order pool, which opens on start: its list, banners and tip, paging by
 * load-more and pull, the filter panel and the city picker, all fed by the stub server. startMain
 * binds the location service, builds the activity and waits for an expected row count. adapterRows
 * and shownNames read the list without its footer row. Tests that need a longer pool add orders to
 * the stub state before the activity starts, and findRefresh reaches the pull listener so a
 * refresh can be fired without a touch gesture.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.web.BaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.State;
import backend.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RobOrdersFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /**
     * Waits until the list holds exactly the given number of orders, then idles the main looper
     * for another 100 ms so work posted after the load has run before the test inspects the
     * screen.
     */
    static XDYNewMainActivity startMain(int rows) {
        TestSupport.bindLocationService();
        XDYNewMainActivity main = Robolectric.buildActivity(XDYNewMainActivity.class).setup().get();
        TestSupport.waitFor(() -> adapterRows(main) == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main;
    }

    /**
     * Subtracts one for the footer row that the adapter counts after the orders; for example, 16
     * items mean 15 orders.
     */
    static int adapterRows(Activity main) {
        RecyclerView list = ((PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list)).getRecyclerView();
        return list.getAdapter().getItemCount() - 1;
    }

    /**
     * Reads the name shown in each order row; positions 0 to adapterRows minus 1 leave out the
     * footer.
     */
    static List<String> shownNames(Activity main) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = ((PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list)).getRecyclerView();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < adapterRows(main); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void poolBannerAndTipOnStart() {
        XDYNewMainActivity main = startMain(6);
        // The six seeded pool orders show their borrowers' names masked after the first character.
        assertEquals(Arrays.asList("周*", "张*", "钱**", "孙*", "吴*", "郑*"), shownNames(main));
        SliderLayout banners = (SliderLayout) main.findViewById(R.id.slider_layout);
        // the banners come in their own answer; the indicator holds a dot for each
        TestSupport.waitFor(() -> ((ViewGroup) main.findViewById(R.id.custom_indicator)).getChildCount() == 2);
        assertEquals(View.VISIBLE, banners.getVisibility());
        banners.getCurrentSlider().getView().performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Either banner may be the current slide when the click happens, so the URL is matched
        // against both pages.
        assertTrue(web.getStringExtra("url").matches(".*/page/banner_[12]\\.html"));
        // not logged in: the tip leads to login
        View tip = main.findViewById(R.id.rl_set_aptitude);
        assertEquals(View.VISIBLE, tip.getVisibility());
        tip.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tipFollowsTheUsersSettings() {
        TestSupport.login("10002"); // no order preferences set
        XDYNewMainActivity main = startMain(6);
        // The tip text is set once the logged-in user's settings arrive, so the test waits for it
        // instead of checking at start.
        TestSupport.waitFor(() -> "设置接单条件，为您优先推荐合适的订单".equals(
                ((TextView) main.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_set_aptitude).getVisibility());
    }

    @Test
    public void pagingByLoadMoreAndPull() {
        // The 20 added orders plus the 6 seeded make 26: the first page shows 15, and one
        // load-more brings the other 11.
        addPoolOrders(20);
        XDYNewMainActivity main = startMain(15);
        PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list);
        // The load-more flag is set before each call, as scrolling to the end would do.
        list.setIsLoadMore(true);
        list.loadMore();
        TestSupport.waitFor(() -> adapterRows(main) == 26);
        assertTrue(list.hasMore());
        // past the last page: nothing added, load-more stops
        list.setIsLoadMore(true);
        list.loadMore();
        TestSupport.waitFor(() -> !list.hasMore());
        assertEquals(26, adapterRows(main));
        // a pull starts again from the first page
        findRefresh(main).onRefresh(); // what a pull on the list does
        TestSupport.waitFor(() -> adapterRows(main) == 15);
    }

    @Test
    public void loadMoreDuringAPullLeavesTheFirstPageOnce() {
        addPoolOrders(20);
        XDYNewMainActivity main = startMain(15);
        PullLoadMoreRecyclerView list = (PullLoadMoreRecyclerView) main.findViewById(R.id.rv_list);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) main.findViewById(R.id.srl_loading);
        // The spinner is turned on by hand because onRefresh is called directly rather than
        // through a pull gesture.
        pull.setRefreshing(true); // a pull shows the spinner and asks for the first page
        findRefresh(main).onRefresh();
        list.setIsLoadMore(true); // the user scrolls down before the answer
        list.loadMore();
        // Once every pending answer has arrived, the list must hold only the first page, so the
        // page the load-more asked for was not appended on top of it, and the spinner must be off.
        TestSupport.awaitAnswers();
        assertEquals(15, adapterRows(main));
        assertFalse(pull.isRefreshing());
    }

    /** Adds count more open orders in 北京 to the pool. */
    private static void addPoolOrders(int count) {
        State st = StubServer.state();
        for (int i = 0; i < count; i++) {
            // Each order gets a distinct id and loan user, money 5 and the CAR tag.
            State.Order o = new State.Order();
            o.id = "P" + i;
            o.loanUserId = "UP" + i;
            o.name = "测试" + i;
            o.city = "北京";
            o.money = 5;
            o.tags.add("CAR");
            st.orders.add(o);
        }
    }

    /**
     * Reads SwipeRefreshLayout's private mListener field by reflection to get the listener the
     * fragment registered; a missing field or denied access becomes an IllegalStateException.
     */
    private static SwipeRefreshLayout.OnRefreshListener findRefresh(Activity main) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            return (SwipeRefreshLayout.OnRefreshListener) f.get(main.findViewById(R.id.srl_loading));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void filterCodesNarrowThePool() {
        XDYNewMainActivity main = startMain(6);
        main.findViewById(R.id.tv_filtrate).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_total).getVisibility());
        GridView grid = (GridView) main.findViewById(R.id.gv_condition);
        // The condition grid fills asynchronously with its five codes.
        TestSupport.waitFor(() -> grid.getAdapter().getCount() == 5);
        for (int position : new int[]{0, 1, 2, 2}) { // 有房, 有车, 有社保 picked and unpicked again
            // performItemClick needs an item view, so one is made from the grid adapter for each
            // position; clicking position 2 twice picks it and then unpicks it.
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        main.findViewById(R.id.btn_done).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.ll_total).getVisibility());
        // With only the first two conditions picked, two seeded orders remain.
        TestSupport.waitFor(() -> adapterRows(main) == 2);
        assertEquals(Arrays.asList("周*", "钱**"), shownNames(main));
        // no order has all five conditions: the empty layout shows
        main.findViewById(R.id.tv_filtrate).performClick();
        // Positions 0 and 1 stay picked from before, so adding 2, 3 and 4 selects all five
        // conditions.
        for (int position : new int[]{2, 3, 4}) {
            grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        }
        main.findViewById(R.id.rl_all).performClick();
        TestSupport.waitFor(() -> adapterRows(main) == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void cityChoiceReloadsThePool() {
        XDYNewMainActivity main = startMain(6);
        main.findViewById(R.id.tv_select_city).performClick();
        // The city row starts ProvinceActivity for a result, and the test answers it directly with
        // a province and a city instead of going through the picker.
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ProvinceActivity.class.getName(), picker.intent.getComponent().getClassName());
        Intent picked = new Intent().putExtra("province", "浙江省").putExtra("city", "杭州市");
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        TestSupport.waitFor(() -> adapterRows(main) == 3);
        assertEquals(Arrays.asList("张*", "钱**", "孙*"), shownNames(main));
        assertEquals("杭州市", ((TextView) main.findViewById(R.id.tv_location_city)).getText().toString());
        // The application also keeps the choice as the province and city joined by a dash, which
        // getStatusBarHeight returns here.
        assertEquals("浙江省-杭州市", ((XNApplication) main.getApplication()).getStatusBarHeight());
    }
}
