/*
 * Runs the promotion flow against the stub server with a saved account. PromoteTools shows its
 * lists in pager tabs, and a tapped row opens PromoteDetailActivity with that promotion's id. The
 * poster shows the contact name, the account's phone and a QR code bitmap. From the poster, a
 * WeChat share is answered through ShareAction, and saving writes the image to the gallery and
 * broadcasts a media-scan intent. The right title button opens an edit dialog that refuses empty
 * fields and a ten-digit phone.
 */
package com.lanmevel.xdy.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmevel.library.gjj.xnrecyclerview.PullLoadMoreRecyclerView;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.adapter.PromotePageAdapter;
import com.lanmevel.xdy.model.Account;
import com.lanmevel.xdy.utils.Utility;
import com.umeng.socialize.ShareAction;

import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/** Promotion tools list -> poster with name, phone and QR code -> share, save, edit. */
@RunWith(RobolectricTestRunner.class)
public class PromoteToolsTest {

    /**
     * The application context, kept from setUp for the package manager, content resolver and
     * broadcast checks.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.server();
        StubServer.reset();
        app = RuntimeEnvironment.getApplication();
        Account account = new Account();
        account.setUserId("10001");
        account.setMobile("13800000001");
        Utility.saveAccount(app, account);
    }

    /**
     * Reaches a tab's list through the fragment PromotePageAdapter holds for it. That fragment
     * must already have a view, so the tab's page must have been created.
     */
    private static RecyclerView grid(PromoteTools tools, int tab) {
        View page = ((PromotePageAdapter) tools.viewPager.getAdapter()).fragmentAt(tab).getView();
        return ((PullLoadMoreRecyclerView) page.findViewById(R.id.rv_promote_list)).getRecyclerView();
    }

    /**
     * Measures at exactly 1080 wide and up to 1920 high, then lays out at the measured height, so
     * the list creates view holders for the rows that get tapped.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    /**
     * Waits until the phone text ends with the saved mobile, the sign that the poster's data has
     * loaded.
     */
    private PromoteDetailActivity poster(String id) {
        final PromoteDetailActivity detail = Robolectric.buildActivity(PromoteDetailActivity.class,
                new Intent(app, PromoteDetailActivity.class).putExtra("id", id)).setup().get();
        TestSupport.waitFor(() -> detail.phoneView.getText().toString().endsWith("13800000001"));
        return detail;
    }

    @Test
    public void listOpensPosterThatSharesSavesAndEdits() {
        PromoteTools tools = Robolectric.buildActivity(PromoteTools.class).setup().get();
        final RecyclerView hot = grid(tools, 0);
        TestSupport.waitFor(() -> hot.getAdapter().getItemCount() == 5); // 4 promotions + footer
        // Without this layout, findViewHolderForAdapterPosition would find no holder to click.
        layout(hot);
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(tools).getNextStartedActivity();
        // The hot tab lists promotions by use, so P101 comes first.
        assertEquals("P101", open.getStringExtra("id")); // the most used first

        PromoteDetailActivity detail = poster(open.getStringExtra("id"));
        assertEquals("贷款联系人:王经理", detail.nameView.getText().toString());
        assertNotNull(((BitmapDrawable) detail.qrCodeView.getDrawable()).getBitmap());
        assertEquals(321, StubServer.state().promotes.getJSONObject(0).getIntValue("uses"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The share is tapped only after WeChat's package is present in the shadow package
        // manager.
        shadowOf(app.getPackageManager()).installPackage(wechat);
        ShareAction.answerNextWithResult();
        detail.wxFriendLayout.performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // the gallery: the first image inserted (Robolectric numbers inserts from 1) gets the file's bytes
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        detail.downloadLayout.performClick();
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast is the scan request for the saved file. Its data path names the file
        // whose length must match the bytes the gallery stream received.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // Equal sizes mean the whole file was copied into the gallery entry, and the next check
        // rules out both being empty.
        assertEquals(new File(scan.getData().getPath()).length(), gallery.size());
        assertTrue(gallery.size() > 0);

        detail.findViewById(R.id.gjj_title_right).performClick();
        // The edit dialog is the latest one shown; its fields are found through its window's decor
        // view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("13900001111");
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("贷款联系人:张三", detail.nameView.getText().toString());
        // The phone label keeps its spaced prefix followed directly by the new number.
        assertEquals("联 系 电 话 :13900001111", detail.phoneView.getText().toString());
    }

    @Test
    public void timeTabSortsNewestAndEditRefusesIncompleteInput() {
        PromoteTools tools = Robolectric.buildActivity(PromoteTools.class).setup().get();
        // Tab 1 is selected first so its page and fragment view exist before the grid is read.
        tools.viewPager.setCurrentItem(1);
        final RecyclerView byTime = grid(tools, 1);
        TestSupport.waitFor(() -> byTime.getAdapter().getItemCount() == 5);
        layout(byTime);
        byTime.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The time tab puts the newest promotion, P104, first.
        assertEquals("P104", shadowOf(tools).getNextStartedActivity().getStringExtra("id"));

        PromoteDetailActivity detail = poster("P104");
        detail.findViewById(R.id.gjj_title_right).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.tv_sure).performClick();
        // With both fields empty the dialog refuses and shows the missing-contact toast.
        assertEquals("请输入联系人信息", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("张三");
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText("1390000111");
        dialog.findViewById(R.id.tv_sure).performClick();
        // A ten-digit phone, one digit short of the 13900001111 accepted earlier, gets a different
        // refusal.
        assertEquals("请输入正确联系电话信息", ShadowToast.getTextOfLatestToast());
        // Neither refusal changes the poster's name.
        assertEquals("贷款联系人:王经理", detail.nameView.getText().toString());
    }
}
