// Stand-in for youth banner 1.4.x's com.youth.banner.listener.OnBannerListener.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the page at this position of the image list. */
    void OnBannerClick(int position);
}
