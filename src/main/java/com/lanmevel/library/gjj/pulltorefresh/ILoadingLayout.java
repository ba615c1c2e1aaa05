package com.lanmevel.library.gjj.pulltorefresh;

/**
 * Texts of a loading layout, one per state of the pull.
 */
public interface ILoadingLayout {

    /**
     * Shown while the layout is being pulled, before the release point.
     */
    public void setPullLabel(CharSequence pullLabel);

    /**
     * Shown while the refresh runs.
     */
    public void setRefreshingLabel(CharSequence refreshingLabel);

    /**
     * Shown once the pull has passed the point where letting go starts a refresh.
     */
    public void setReleaseLabel(CharSequence releaseLabel);
}
