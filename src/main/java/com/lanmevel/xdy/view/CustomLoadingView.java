/*
 * A loading dialog that plays an animated GIF. Both constructors apply the dialog style and keep
 * the context. The content view is inflated lazily in onStart the first time the dialog starts.
 */
package com.lanmevel.xdy.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lanmevel.xdy.R;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class CustomLoadingView extends Dialog {
    private Context context;
    private View view;

    public CustomLoadingView(Context context){
        // The context is kept in a field because inflation is delayed until onStart.
        super(context, R.style.dialog );
        this.context=context;
    }

    public CustomLoadingView(Context context, String mMession){
        super(context, R.style.dialog );
        this.context=context;
    }

    @Override
    protected void onStart(){
        super.onStart();
        // The null check means the layout is inflated and the GIF loaded only once per instance,
        // even if the dialog is shown many times.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.pop_loading,null);
            setContentView(view);
            GifImageView gifImageView = (GifImageView) findViewById(R.id.gifImageView);

            // If the GIF resource fails to load, the error is printed and the dialog still shows
            // its layout, just without the animation.
            try {
                GifDrawable gifDrawable = new GifDrawable(context.getResources(),R.drawable.loading_icon);
                gifImageView.setImageDrawable(gifDrawable);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
