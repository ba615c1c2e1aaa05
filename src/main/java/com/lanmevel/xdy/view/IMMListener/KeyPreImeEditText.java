package com.lanmevel.xdy.view.IMMListener;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

/**
 * EditText that broadcasts "android.shutdown.softInput" when Back is pressed, before the input
 * method handles the key.
 */
public class KeyPreImeEditText extends EditText {

    private Context context;

    public KeyPreImeEditText(Context context) {
        super(context);
        this.context = context;
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // onKeyPreIme runs for both the down and up events of a key, so the broadcast is sent only
        // on the up event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            Intent intent = new Intent();
            intent.setAction("android.shutdown.softInput");
            // Uses the Context given to the constructor, so receivers registered on that context's
            // process can react.
            context.sendBroadcast(intent);
        }
        // Passing the key on to super lets the input method still handle Back, for example to hide
        // the keyboard.
        return super.onKeyPreIme(keyCode, event);
    }
}
