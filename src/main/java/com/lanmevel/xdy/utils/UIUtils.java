/*
 * Shared UI helpers. One builds a loading dialog from a text layout. Another shows a login-expired
 * dialog that clears the saved account and opens LoginActivity. A third answers a grab-order
 * result code with a dialog and follow-up screens. Button presses in these dialogs are reported
 * through UACountUtil.trackEvent.
 */
package com.lanmevel.xdy.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.XNApplication;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.mycenter.CertificationActivity;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;
import com.lanmevel.xdy.model.response.grabOrderBean;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;

public class UIUtils {

    public static Dialog createLoadingDialog(int messageId, Activity activity, boolean touchable) {
        // Three sentinel ids (-1, 998 and 100) map to fixed string resources; any other value is
        // used as a string resource id as given.
        if (messageId == -1) {
            messageId = R.string.loading;
        } else if (messageId == 998) {
            messageId = R.string.safe_verify;
        } else if (messageId == 100) {
            messageId = R.string.send_data;
        }

        Dialog result = new Dialog(activity, R.style.TransparentDialog);
        result.setContentView(createProgressView(messageId, activity));
        // touchable only controls setCancelable; the dialog is returned unshown, so the caller
        // must call show().
        result.setCancelable(touchable);

        return result;
    }

    private static View createProgressView(int msgId, Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.toast_progress_text, null);
        TextView tv = (TextView) v.findViewById(R.id.toast_textview);
        tv.setText(msgId);

        return v;
    }

    /**
     * 显示登录过期
     *
     * @param activity the activity
     * @param msg      the msg
     */
    public static void showLoginExpiredDialog(final Activity activity, XNApplication xnApplication, String msg) {
        // The saved account is cleared as soon as the dialog is requested, before the user
        // confirms anything.
        Utility.clearAccount(activity);
        xnApplication.showOneDialog(activity, null, msg, null, false, new AlertDialogOneInterface() {
            @Override
            public void onConfirm(Object data) {
                UACountUtil.trackEvent("5040100000000", "", "未登录，关闭弹框", activity);
                // On confirm, every activity except the root is finished. If XDYNewMainActivity is
                // then on top, its showRobTab() is called, and LoginActivity is started from the
                // passed activity.
                BaseApplication.finishAllExceptRoot();
                if (BaseApplication.getTopActivity() instanceof XDYNewMainActivity) {
                    ((XDYNewMainActivity)BaseApplication.getTopActivity()).showRobTab();
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        });
    }


    public static void showGrabOrderResult(final Context context, grabOrderBean grabOrderBean) {
        // grabOrderBean and its getGrabOrderResultBO() must be non-null; the three values are
        // final so the dialog callbacks can capture them.
        final String resultMsg = grabOrderBean.getGrabOrderResultBO().getResultMsg();
        final int resultCode = grabOrderBean.getGrabOrderResultBO().getResultCode();
        final String confirmText = grabOrderBean.getGrabOrderResultBO().getConfirmText();
        // Result codes fall into three groups, and codes outside them show nothing. Each button
        // press is tracked with an id built by string concatenation; for example, a confirm with
        // resultCode 1110 gives "5010171010000+1110".
        switch (resultCode) {
            case 111:
            case 1110:
            case 1111:
            case 1113:
            case 1114:
                // Two-button dialog whose confirm opens CertificationActivity with certStatus
                // "GO"; cancel only tracks the event.
                AlertDialogUtil.getInstance().customDialogDouble(context, null, resultMsg, "取消", confirmText, false, new AlertDialogDoubleInterface() {
                    @Override
                    public void onPositive(Object data) {
                        UACountUtil.trackEvent("5010171010000+" + String.valueOf(resultCode), "", "二次确认动作", context);
                        Intent intent = new Intent(context, CertificationActivity.class);
                        intent.putExtra("certStatus", "GO");
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegative(Object data) {
                        UACountUtil.trackEvent("5010171011000+" + String.valueOf(resultCode), "", "二次取消动作", context);
                    }
                });
                break;
            case 1112:
            case 222:
            case 333:
            case 444:
            case 666:
                // One-button dialog; confirming only tracks the event and opens no screen.
                AlertDialogUtil.getInstance().customDialogOne(context, null, resultMsg, confirmText, false, new AlertDialogOneInterface() {
                    @Override
                    public void onConfirm(Object data) {
                        UACountUtil.trackEvent("5010171010000+" + String.valueOf(resultCode), "", "二次确认动作", context);
                    }
                });
                break;
            case 555:
            case 777:
                // Two-button dialog whose confirm opens RechargeMoneyActivity; cancel only tracks
                // the event.
                AlertDialogUtil.getInstance().customDialogDouble(context, null, resultMsg, "取消", confirmText, false, new AlertDialogDoubleInterface() {
                    @Override
                    public void onPositive(Object data) {
                        UACountUtil.trackEvent("5010171010000+" + String.valueOf(resultCode), "", "二次确认动作", context);
                        Intent intent = new Intent(context, RechargeMoneyActivity.class);
                        context.startActivity(intent);
                    }

                    @Override
                    public void onNegative(Object data) {
                        UACountUtil.trackEvent("5010171011000+" + String.valueOf(resultCode), "", "二次取消动作", context);
                    }
                });
                break;
        }
    }
}
