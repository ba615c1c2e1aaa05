/*
 * Shows a centred notice with one confirm button and an optional title. The content text is
 * rendered as HTML so that it can carry markup. Pressing the button calls the caller's onConfirm
 * and then closes the dialog.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.AlertDialogOneInterface;

public class CustomOneDialog extends BaseDialog implements View.OnClickListener{

    private TextView tvTitle;

    private TextView tvContent;

    private TextView tvDo;

    public CustomOneDialog(Context context) {
        super(context);
    }

    public CustomOneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public CustomOneDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_one_dialog;
    }

    /**
     * Requires findViews to have run and content to be non-null, because replace is called on it.
     */
    public void setOcrErrorInfo( String title,String content,String textDo, final AlertDialogOneInterface callBack) {
        if (title != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Html.fromHtml ignores plain newlines, so they are turned into tags first. For example,
        // "line1\nline2" becomes "line1<br>line2" and shows on two lines.
        String text = content.replace("\n","<br>");
        tvContent.setText(Html.fromHtml(text));
        // A null label keeps the layout's default button text.
        if (textDo != null) {
            tvDo.setText(textDo);
        }
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check, so a callback must be passed.
                callBack.onConfirm(null);
                dismiss();
            }
        });
    }

    @Override
    protected void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvDo = (TextView) findViewById(R.id.tv_do);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
