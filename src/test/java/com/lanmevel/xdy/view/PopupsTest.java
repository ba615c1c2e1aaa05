/*
 * Builds PromoteTools as a host screen and opens dialogs, popup windows, a toast and data bindings
 * directly on it, checking the views each fills and how each closes. The update dialog is checked
 * in both its forced and its optional form, and the advert dialog shows only after its picture
 * loads. The loading popup is checked by advancing the main looper. A wheel dialog builder is used
 * twice to check that it can build its card again, and three bindings are inflated to check that
 * their fields point at the expected view ids.
 */
package com.lanmevel.xdy.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.home.PromoteTools;
import com.lanmevel.xdy.databinding.FragmentMineNewBinding;
import com.lanmevel.xdy.databinding.FragmentOrderBinding;
import com.lanmevel.xdy.databinding.PopLoadingBinding;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;
import com.lanmevel.xdy.view.dialog.CustomDialog;
import com.lanmevel.xdy.view.dialog.HomeAdvertDialog;
import com.lanmevel.xdy.view.dialog.WheelDialog;
import com.lanmevel.xdy.view.popWindow.GifLoadingPopWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The pop-ups nothing opens yet, opened as a caller would, on a screen of the app. */
@RunWith(RobolectricTestRunner.class)
public class PopupsTest {

    private PromoteTools screen;

    @Before
    public void setUp() {
        TestSupport.server();
        screen = Robolectric.buildActivity(PromoteTools.class).setup().get();
    }

    @Test
    public void updateAndAdvertDialogs() {
        final boolean[] update = {false};
        // Uses the dim_dialog style, as the advert dialog below does.
        UpdateDialog forced = new UpdateDialog(screen, R.style.dim_dialog);
        forced.setOnUpdateOnClick(() -> update[0] = true);
        // Passing true as the last argument makes the update forced; the next lines show the close
        // icon hidden and Back ignored.
        forced.setImgAdvertisement("V2.0.0", "修复已知问题", true);
        assertEquals("V2.0.0", ((TextView) forced.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) forced.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, forced.findViewById(R.id.iv_close).getVisibility());
        // Back is delivered by calling onKeyDown directly, not through the window.
        forced.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(forced.isShowing()); // a forced update cannot be backed out of
        // The update button runs the callback in forced mode as well.
        forced.findViewById(R.id.tv_update).performClick();
        assertTrue(update[0]);

        UpdateDialog optional = new UpdateDialog(screen, R.style.dim_dialog);
        optional.setImgAdvertisement("V2.0.1", "优化体验", false);
        // In optional mode the close icon dismisses the dialog.
        optional.findViewById(R.id.iv_close).performClick();
        assertFalse(optional.isShowing());

        final HomeAdvertDialog advert = new HomeAdvertDialog(screen, R.style.dim_dialog);
        advert.setImgAdvertisement(TestSupport.server().baseUrl() + "files/promote_101.png");
        // The advert dialog does not show when built; the test waits until it is showing after the
        // picture URL is set.
        TestSupport.waitFor(advert::isShowing); // shown once the picture arrived
        // A drawable on the image view proves the downloaded picture was applied.
        assertNotNull(advert.getImgAdvert().getDrawable());
        advert.findViewById(R.id.iv_close).performClick();
        assertFalse(advert.isShowing());
    }

    @Test
    public void popupWindowsAndToasts() {
        // The host's decor view serves as the anchor for every popup window below.
        View anchor = screen.getWindow().getDecorView();
        final String[] edited = new String[2];
        EditXDYInfoPopWindow edit = new EditXDYInfoPopWindow(screen);
        // The callback records the name and phone passed to it.
        edit.setSureCallBack((name, phone) -> { edited[0] = name; edited[1] = phone; });
        edit.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        ((EditText) edit.getContentView().findViewById(R.id.et_name)).setText("张三");
        ((EditText) edit.getContentView().findViewById(R.id.et_phone_number)).setText("13900001111");
        // The sure button passes the text of the two fields to the callback.
        edit.getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals("张三", edited[0]);
        assertEquals("13900001111", edited[1]);
        // The cancel button dismisses the window.
        edit.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(edit.isShowing());

        ReaderCountsPopWindow readers = new ReaderCountsPopWindow(screen, "1024人阅读");
        readers.showAtLocation(anchor, Gravity.TOP, 0, 0);
        assertTrue(readers.isShowing());
        assertEquals("1024人阅读", ((TextView) readers.getContentView().findViewById(R.id.tv_reader_counts)).getText().toString());

        // Both coupon lists are empty; the window still shows and dismisses normally.
        RechargePopWindow coupons = new RechargePopWindow(screen, new ArrayList<RechargeAvailableRP>(), new ArrayList<RechargeAvailableRP>());
        coupons.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        assertTrue(coupons.isShowing());
        coupons.dismiss();
        assertFalse(coupons.isShowing());

        CustomToast.showToast(screen, "已保存");
        // The toast uses a custom view, so the text is read from its tv_content rather than from
        // the toast's own text.
        assertEquals("已保存", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString());

        GifLoadingPopWindow loading = new GifLoadingPopWindow(screen);
        loading.showPop();
        // Advances the main looper 60 ms before each check, so showing and closing are not
        // expected to take effect at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertTrue(loading.isShowing());
        loading.closePop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
        assertFalse(loading.isShowing());
    }

    @Test
    public void wheelCardOpensAgainFromTheSameBuilder() {
        // One builder is reused for both cards below.
        WheelDialog.Builder builder = new WheelDialog.Builder(screen);
        builder.setLoopView(new WheelView(screen));
        builder.setPositiveButton("确定", null);
        // The first card is shown and left open before a second is built from the same builder.
        builder.onCardCreate().show();
        CustomDialog again = builder.onCardCreate();
        again.show();
        assertTrue(again.isShowing());
        // The same WheelView now sits inside the second card's rl_root, so rebuilding moves it
        // from the first card into the new one.
        assertEquals(again.findViewById(R.id.rl_root), builder.getLoopView().getParent());
    }

    @Test
    public void bindingsBindTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(screen);
        // Inflated with no parent and without attaching, so only the binding's view fields are
        // checked.
        PopLoadingBinding loading = DataBindingUtil.inflate(inflater, R.layout.pop_loading, null, false);
        assertEquals(R.id.gifImageView, loading.loadingGif.getId());
        FragmentMineNewBinding mine = DataBindingUtil.inflate(inflater, R.layout.fragment_mine_new, null, false);
        assertEquals(R.id.tv_name, mine.nameText.getId());
        assertEquals(R.id.rv_activity, mine.activityList.getId());
        FragmentOrderBinding order = DataBindingUtil.inflate(inflater, R.layout.fragment_order, null, false);
        assertEquals(R.id.rv_list, order.orderList.getId());
        assertEquals(R.id.srl_loading, order.refreshLayout.getId());
    }
}
