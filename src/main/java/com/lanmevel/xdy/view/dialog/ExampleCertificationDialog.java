/*
 * Dialog that displays the certification_example_dialog layout as a full-width, content-height,
 * centered window. Its only interaction is the tv_do view, which closes it; the interface onClick
 * is left empty, since the button uses its own anonymous listener.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;

public class ExampleCertificationDialog extends BaseDialog implements View.OnClickListener{

    private TextView tvDo;

    public ExampleCertificationDialog(Context context) {
        super(context);
    }

    public ExampleCertificationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ExampleCertificationDialog(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.certification_example_dialog;
    }

    @Override
    protected void findViews() {
        tvDo = (TextView) findViewById(R.id.tv_do);
        // The listener is attached directly here rather than through the class's onClick, so
        // tapping tv_do dismisses the dialog regardless of that method.
        tvDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

    }
}
