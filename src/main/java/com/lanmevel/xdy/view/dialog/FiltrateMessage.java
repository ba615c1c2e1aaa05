/*
 * Popup menu for choosing a message filter: all, system or activity messages. The constructor
 * inflates the layout, sizes the window to its content and wires the three options. Each option
 * reports a type key and display label through OnMessageTypeClickBack and then closes the popup.
 * Showing is skipped once the host Activity is finishing, and showing as a drop-down also dims the
 * Activity window.
 */
package com.lanmevel.xdy.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.OnMessageTypeClickBack;

public class FiltrateMessage extends PopupWindow {
    private Context context;
    private Activity ac;
    private TextView tvAllMessage;
    private TextView tvSystemMessage;
    private TextView tvActivityMessage;
    private OnMessageTypeClickBack onMessageTypeClickBack;


    public FiltrateMessage(Context context) {
        this.context=context;
        // The context must be an Activity, since any other Context fails this cast. The Activity
        // is needed later for the finishing check and for window dimming.
        ac=(Activity)context;
        LayoutInflater inflater = (LayoutInflater) ac.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.filtrate_message_popwindow, null);
        tvAllMessage = (TextView) view.findViewById(R.id.tv_all_message);
        tvSystemMessage = (TextView) view.findViewById(R.id.tv_system_message);
        tvActivityMessage = (TextView) view.findViewById(R.id.tv_activity_message);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnClickListener();
    }
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (ac==null||ac.isFinishing()){
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int gravity, int xoff, int yoff) {
        if (ac==null||ac.isFinishing()){
            return;
        }
            // Forwards the offsets and gravity in the order the base method expects, then lowers
            // the host window's alpha to 0.5; showAtLocation applies no dimming.
            super.showAsDropDown(anchor, xoff, yoff, gravity);
            backgroundAlpha(0.5f);
    }

    @Override
    public void dismiss() {
        // Runs even while the Activity is finishing, so the window is removed with it.
        if (ac==null){
            return;
        }
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void setMessageTypeClick(OnMessageTypeClickBack onMessageTypeClickBack){
        this.onMessageTypeClickBack=onMessageTypeClickBack;
    }



    /**
     * Changes the alpha of the whole Activity window, where 0 is fully transparent and 1 is
     * opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ac.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ac.getWindow().setAttributes(lp);
    }
    private void setOnClickListener(){
        tvAllMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null type stands for no filter; the other two options pass the keys system and
                // activity.
                callBackFinish(null,"所有消息");
            }
        });
        tvSystemMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackFinish("system","系统消息");
            }
        });
        tvActivityMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackFinish("activity","活动消息");
            }
        });
    }

    /**
     * Without a registered listener a tap neither reports nor dismisses, so the popup stays open.
     */
    private void callBackFinish(String type, String label) {
        if(onMessageTypeClickBack!=null){
            onMessageTypeClickBack.onMessageTypeClick(type,label);
            dismiss();
        }
    }




}
