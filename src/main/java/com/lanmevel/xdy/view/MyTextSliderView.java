/*
 * Builds one slider page from the render_type_text layout. It sets the description text and makes
 * the description strip's background transparent. It then passes the page and its image view to
 * the base class, which binds events and shows the picture.
 */
package com.lanmevel.xdy.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.lanmevel.xdy.R;

public class MyTextSliderView extends BaseSliderView {
    public MyTextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.render_type_text,null);
        ImageView target = (ImageView)v.findViewById(R.id.daimajia_slider_image);
        TextView description = (TextView)v.findViewById(R.id.description);
        LinearLayout descLL = (LinearLayout)v.findViewById(R.id.description_layout);
        // The leading 00 is the alpha byte of the ARGB string, so the strip is fully transparent.
        descLL.setBackgroundColor(Color.parseColor("#00ffffff"));
        description.setText(getDescription());
        bindEventAndShow(v, target);
        return v;
    }
}
