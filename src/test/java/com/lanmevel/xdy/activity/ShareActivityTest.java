/*
 * Opens ShareActivity with the four extras the share menu gives it and presses its buttons. For
 * each platform click the outcome is queued on ShareAction before the click, with
 * answerNextWithResult or answerNextWithError. The outcome toast appears later, so each test waits
 * for it. The copy button puts the url extra on the system clipboard and shows its own toast.
 */
package com.lanmevel.xdy.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.lanmevel.xdy.TestSupport;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The share sheet H5CallOperation.openSharedMenu opens; each outcome's toast, copy link. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * Built anew in setUp for every test, so each test starts with no toasts from the other.
     */
    private ShareActivity sheet;

    @Before
    public void setUp() {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // The same url is checked on the clipboard below, so both are built from the server's
        // baseUrl.
        String url = TestSupport.server().baseUrl() + "page/invite.html";
        // the extras H5CallOperation.openSharedMenu(title, content, imgPath, url) puts
        sheet = Robolectric.buildActivity(ShareActivity.class, new Intent(app, ShareActivity.class)
                .putExtra("url", url).putExtra("imgPath", "").putExtra("title", "邀请好友")
                .putExtra("content", "注册送币")).setup().get();
    }

    @Test
    public void shareSucceedsAndCopyPutsTheLinkOnTheClipboard() {
        ShareAction.answerNextWithResult();
        sheet.llWx.performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, ShadowToast.shownToastCount()); // 分享中... then the outcome

        sheet.llCopy.performClick();
        ClipboardManager clipboard = (ClipboardManager) sheet.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TestSupport.server().baseUrl() + "page/invite.html", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功，请在浏览器中打开", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelledAndFailedSharesSaySo() {
        // Nothing is queued on ShareAction for this click, and the expected toast is the cancel
        // one.
        sheet.llQQ.performClick();
        TestSupport.waitFor(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast()));
        ShareAction.answerNextWithError(new IllegalStateException("未安装"));
        sheet.llSina.performClick();
        // The failure toast is its prefix followed directly by the exception's message, here the
        // text given to IllegalStateException.
        TestSupport.waitFor(() -> "分享失败未安装".equals(ShadowToast.getTextOfLatestToast()));
    }
}
