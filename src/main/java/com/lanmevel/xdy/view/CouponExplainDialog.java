/*
 * A dialog that shows a coupon title and explanation text from the coupon_explain_dialog layout.
 * BaseDialog supplies the layout id through getLayoutId and binds the views through findViews.
 * findViews attaches a close-button listener that dismisses the dialog. setWindowParam sizes the
 * window full width and content height, centred on screen.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;

public class CouponExplainDialog extends BaseDialog implements View.OnClickListener{
    private String explain;
    private String title;
    private TextView tvExplain;
    private ImageView ivClose;
    private TextView tvTitle;

    public CouponExplainDialog(Context context, String hehe) {
        super(context);
    }
    /**
     * This is the only constructor that fills the title and explanation.
     */
    public CouponExplainDialog(Context context, int resId,String explain,String title){
        super(context, resId);
        this.explain=explain;
        this.title=title;
        // This requires findViews to have already bound tvExplain and tvTitle; if they were still
        // null, setText would throw NullPointerException.
        tvExplain.setText(explain);
        tvTitle.setText(title);
    }
    public CouponExplainDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
    @Override
    protected int getLayoutId(){
        return R.layout.coupon_explain_dialog;
    }
    /**
     * Binds the three views and gives the close icon its own dismiss listener.
     */
    @Override
    protected void findViews(){
        tvExplain= (TextView) findViewById(R.id.tv_explain);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Full width, height wrapped to the content, centred on screen.
     */
    @Override
    protected void setWindowParam() {
        setWindowParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
