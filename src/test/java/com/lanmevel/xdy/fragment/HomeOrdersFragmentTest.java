/*
 * Robolectric tests of one HomeOrdersFragment page of the order pool. The page sits in a ViewPager
 * through RobFragmentPageAdapter on the logged-in main screen. open builds the pager and returns
 * the page's list once its view exists. Each test first sets the stub server's state so the pool
 * answers with orders, a slide check or a blacklist notice. The slide helpers read the open slide
 * code's answer and token straight from the stub state, under its lock, then move the dialog's
 * seek bar to that offset.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.order.OrderDetailActivity;
import com.lanmevel.xdy.adapter.RobFragmentPageAdapter;
import com.lanmevel.xdy.model.response.SlideCodeBean;
import com.lanmevel.xdy.model.response.TabItemBean;
import com.lanmevel.xdy.view.SlideImageCodeDialog;
import com.lanmevel.xdy.view.dialog.BlackListDialog;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

/** The order-pool page through RobFragmentPageAdapter, its slide check and the blacklist notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeOrdersFragmentTest {

    private XDYNewMainActivity main;
    private HomeOrdersFragment page;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
    }

    /** The main screen (its rob tab drives the pull-to-refresh) with one pool page in a pager. */
    private RecyclerView open() {
        main = HomeFragmentTest.mainScreen(true);
        TabItemBean tab = new TabItemBean();
        tab.setText("全部");
        page = new HomeOrdersFragment();
        RobFragmentPageAdapter adapter = new RobFragmentPageAdapter(main, main.getSupportFragmentManager(),
                new ArrayList<>(Arrays.asList(page)), new ArrayList<>(Arrays.asList(tab)));
        // The tab view shows the tab's text.
        assertEquals("全部", ((TextView) adapter.createTabView(0).findViewById(R.id.textview)).getText().toString());
        ViewPager pager = new ViewPager(main);
        // The pager needs an id before its adapter adds fragments to it. generateViewId gives one
        // that cannot collide with the build-time ids.
        pager.setId(View.generateViewId());
        ((ViewGroup) main.findViewById(R.id.frame_content)).addView(pager);
        pager.setAdapter(adapter);
        // The fragment's view appears only once the pager has added the page.
        TestSupport.waitFor(() -> page.getView() != null);
        return ((PullLoadMoreRecyclerView) page.getView().findViewById(R.id.rv_list)).getRecyclerView();
    }

    private static void layout(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        // The layout uses the measured size, so an AT_MOST height lays the view out no taller than
        // its content.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Test
    public void poolListsOrdersAndMarksTheGrabbedOne() {
        final RecyclerView list = open();
        // Six pool orders plus the footer make 7 items.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7); // 6 pool orders + footer
        // A height of 20000 lays out all seven rows so each has a view holder.
        layout(list, 20000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_item).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("L1004", detail.getStringExtra("loanOrderId")); // newest application first
    }

    /** Slides the piece to percent of the picture's width and lets go. */
    private static void slide(SlideImageCodeDialog dialog, double percent) {
        View root = dialog.getWindow().getDecorView();
        SeekBar bar = (SeekBar) dialog.findViewById(R.id.sb_progress);
        View big = dialog.findViewById(R.id.image_big);
        View small = dialog.findViewById(R.id.image_small);
        // Layout comes first so the widths are non-zero; at zero the division below gives NaN and
        // a progress of 0.
        layout(root, 2000);
        // Progress is percent × big width ÷ (big width − small width), e.g. 40 × 300 ÷ (300 − 60)
        // = 50.
        bar.setProgress((int) Math.round(percent * big.getWidth() / (big.getWidth() - small.getWidth())));
        // The root is laid out again so the moved piece is placed before release.
        layout(root, 2000);
        // Calling the listener's onStopTrackingTouch stands for lifting the finger, which sends
        // the slide.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static double answer() {
        State st = StubServer.state();
        synchronized (st) {
            // This takes the offset of the first open code; it expects exactly one, and an empty
            // map throws.
            return st.slideCodes.values().iterator().next().getDoubleValue("offset");
        }
    }

    /** Whether the dialog holds the server's only open slide code (its next slide sends that token). */
    private static boolean holdsTheOpenCode(SlideImageCodeDialog dialog) {
        // The dialog's current code is read through its private mImageCode field.
        String token = ((SlideCodeBean) ReflectionHelpers.getField(dialog, "mImageCode")).getToken();
        State st = StubServer.state();
        synchronized (st) {
            // This is true only if the stub has exactly one open code and it is the one the dialog
            // shows.
            return st.slideCodes.size() == 1 && st.slideCodes.containsKey(token);
        }
    }

    @Test
    public void slideCheckRefusesAWrongSlideThenLetsThePoolIn() {
        StubServer.state().poolQueries.put("10001", 20); // the pages a user may fetch before a check
        final RecyclerView list = open();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SlideImageCodeDialog);
        final SlideImageCodeDialog dialog = (SlideImageCodeDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Only the footer is there, as the pool is held back behind the check.
        assertEquals(1, list.getAdapter().getItemCount()); // no orders yet

        double right = answer();
        // The slide misses by 20, e.g. an answer of 55 slides to 35 and one of 30 slides to 50.
        slide(dialog, right > 40 ? right - 20 : right + 20);
        TestSupport.waitFor(() -> "验证失败，请重试".equals(ShadowToast.getTextOfLatestToast())
                && holdsTheOpenCode(dialog)); // refused; a new picture came and reached the dialog
        assertTrue(dialog.isShowing());

        // answer() now returns the new code's offset, since the refusal replaced the code.
        slide(dialog, answer());
        // Passing the check loads the pool: six orders plus the footer.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7);
        assertEquals("验证通过", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void blacklistedUserIsToldWhy() {
        // This blacklists user 10001 with the reason the notice must show.
        StubServer.state().orderLimits.getJSONObject("blacklist").put("10001", "您的账号存在违规操作，已限制抢单");
        final RecyclerView list = open();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BlackListDialog);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("您的账号存在违规操作，已限制抢单", ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        notice.findViewById(R.id.tv_know).performClick();
        assertFalse(notice.isShowing());
        // After the notice the list still holds only its footer, as no orders were loaded.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
