/*
 * Dialog that shows a message from the blacklist_view layout, with a single acknowledge button
 * that closes it. The text is given to the three-argument constructor, and findViews wires the
 * button to the shared onClick handler, whose only case dismisses.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;

public class BlackListDialog extends BaseDialog implements View.OnClickListener{


    private TextView tvKnow;
    private TextView tvContent;
    private String content;

    public BlackListDialog(Context context) {
        super(context);
    }

    /**
     * Writes the text straight into tvContent, so it depends on findViews having filled that field
     * during the super call.
     */
    public BlackListDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.content=content;
        tvContent.setText(content);
    }

    public BlackListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.blacklist_view;
    }

    @Override
    protected void findViews() {
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvKnow = (TextView) findViewById(R.id.tv_know);
        tvKnow.setOnClickListener(this);
    }

    @Override
    protected void setWindowParam() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_know:
                dismiss();
                break;
        }
    }

}
