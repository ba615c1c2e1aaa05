/*
 * Full-width popup that shows a reader count beside an animated eye icon on a transparent
 * background. Showing and dismissing are both guarded against a missing host activity, and showing
 * is also skipped while the activity is finishing.
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevel.xdy.R;

public class ReaderCountsPopWindow extends PopupWindow {
    private Activity activity;
    private ImageView ivEyes;

    public ReaderCountsPopWindow(Activity activity, String readerCounts) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.reader_counts_popwindow, null);

        TextView tvReaderCounts = (TextView) view.findViewById(R.id.tv_reader_counts);
        ImageView eyesView = (ImageView) view.findViewById(R.id.iv_eyes);
        // The eye_animation drawable must be an animation list, because the next line casts it to
        // AnimationDrawable to start it.
        eyesView.setImageResource(R.drawable.eye_animation);
        ((AnimationDrawable) eyesView.getDrawable()).start();
        tvReaderCounts.setText(readerCounts);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so keys and outside touches still reach the activity; with clipping
        // disabled the popup may be placed partly off-screen.
        setFocusable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Attaching a window to a finishing activity fails, so the call is skipped silently.
        if (activity != null && !activity.isFinishing())
            super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (activity != null)
            super.dismiss();
    }

}
