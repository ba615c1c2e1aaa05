/*
 * Mutable holder that lets code share one Activity and two loading indicators. The setters
 * overwrite without null checks, so each getter returns null until its setter has run.
 */
package com.lanmevel.xdy.model;

import android.app.Activity;

import com.lanmevel.xdy.view.CustomLoadingView;
import com.lanmevel.xdy.view.popWindow.GifLoadingPopWindow;

//一些全局对象
public class ApplicationBean {
    /**
     * Keeps a strong reference to the Activity until it is replaced, so the Activity stays
     * reachable for as long as this holder is reachable.
     */
    private Activity activity;
    private CustomLoadingView customLoadingView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private GifLoadingPopWindow gifLoadingPopWindow;

    public GifLoadingPopWindow getGifLoadingPopWindow() {
        return gifLoadingPopWindow;
    }

    public void setGifLoadingPopWindow(GifLoadingPopWindow gifLoadingPopWindow) {
        this.gifLoadingPopWindow = gifLoadingPopWindow;
    }

    public CustomLoadingView getCustomLoadingView() {
        return customLoadingView;
    }

    public void setCustomLoadingView(CustomLoadingView customLoadingView) {
        this.customLoadingView = customLoadingView;
    }
}
