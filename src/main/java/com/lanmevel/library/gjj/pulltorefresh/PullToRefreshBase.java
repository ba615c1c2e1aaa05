/*
 * Turns touch input into a pull gesture and a small state machine. onInterceptTouchEvent watches
 * moves while the wrapped view sits at an end and claims the gesture once the finger passes the
 * touch slop along the scroll axis. onTouchEvent then feeds each move to pullEvent, which scrolls
 * this layout and steps state between RESET, PULL_TO_REFRESH and RELEASE_TO_REFRESH, informing the
 * loading layout of currentMode. Lifting the finger goes to REFRESHING or RESET, and both animate
 * through one SmoothScrollRunnable at a time. The constructor calls
 * getPullToRefreshScrollDirection and createRefreshableView, so their overrides run before a
 * subclass's own field initializers.
 */
package com.lanmevel.library.gjj.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanmevel.library.R;
import com.lanmevel.library.gjj.internal.FlipLoadingLayout;
import com.lanmevel.library.gjj.internal.LoadingLayout;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps a scrolling view (the refreshable view) between two loading layouts. When the view is at
 * its start and is pulled further, the header is revealed; letting go past the header's size starts
 * a refresh and calls onPullDownToRefresh. The same at the end with the footer calls
 * onPullUpToRefresh. The layouts stay shown until onRefreshComplete().
 *
 * The loading layouts sit outside the visible area (negative padding) and are revealed by
 * scrolling this layout.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which ends can be pulled.
     */
    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        /**
         * Values of the gjj_ptrMode attribute, in declaration order.
         */
        static Mode mapIntToValue(int value) {
            // The attribute's integer is read as this enum's ordinal, so 0 is DISABLED and 3 is
            // BOTH; out-of-range values such as -1 or 4 fall back to PULL_FROM_START, the same as
            // the default 1 passed in init.
            Mode[] modes = values();
            return value >= 0 && value < modes.length ? modes[value] : PULL_FROM_START;
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        /**
         * DISABLED shows neither layout, so refreshLoadingViewsSize then sets no negative padding
         * at either end.
         */
        boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Scroll direction of the refreshable view.
     */
    public enum Orientation {
        VERTICAL,
        HORIZONTAL
    }

    /**
     * One callback per end: pulled from the start (down) or from the end (up).
     */
    public interface OnRefreshListener2<V extends View> {

        /**
         * Called as a refresh from the header starts, right after the scroll to the open position
         * has been posted; the refresh lasts until onRefreshComplete().
         */
        public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * REFRESHING is entered only on release in onTouchEvent, RESET on release or from
     * onRefreshComplete, and the two pull states only from pullEvent.
     */
    private enum State {
        RESET,
        PULL_TO_REFRESH,
        RELEASE_TO_REFRESH,
        REFRESHING
    }

    /**
     * The layout moves by the finger's distance divided by this, so pulling feels heavy.
     */
    private static final float FRICTION = 2.0f;

    /**
     * Length of every smooth scroll, whatever the distance covered.
     */
    private static final int SMOOTH_SCROLL_DURATION_MS = 200;

    /**
     * Delay between two steps of a smooth scroll, about one frame.
     */
    private static final int SMOOTH_SCROLL_FRAME_MS = 16;

    private T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private LoadingLayout headerLayout;
    private LoadingLayout footerLayout;

    /**
     * Used when no gjj_ptrMode attribute is given: only the header can be pulled.
     */
    private Mode mode = Mode.PULL_FROM_START;
    /**
     * The end being pulled or refreshed now; never BOTH.
     */
    private Mode currentMode;
    private State state = State.RESET;

    /**
     * Distance in pixels a finger must move before a drag starts, scaled to the screen density.
     */
    private int touchSlop;
    /**
     * Set on down and when a drag starts, then on every move while dragging; the initial values
     * stay at the down point, and pullEvent measures from them.
     */
    private float lastMotionX, lastMotionY;
    private float initialMotionX, initialMotionY;
    /**
     * True from the move that passes the slop test until up, cancel or a reset.
     */
    private boolean isBeingDragged = false;

    private OnRefreshListener2<T> onRefreshListener2;

    /**
     * The animation running now, kept so that a new smooth scroll stops it first and two never
     * move the scroll position at once.
     */
    private SmoothScrollRunnable currentSmoothScrollRunnable;
    private final Interpolator scrollAnimationInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Shows or hides the loading layouts for the ends the new mode allows.
     */
    public final void setMode(Mode mode) {
        // A change re-adds the layouts, redoes the padding and resets currentMode, with BOTH
        // becoming PULL_FROM_START.
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
        }
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    /**
     * Ends a refresh: the loading layout scrolls away and its label and image are reset. Does
     * nothing when no refresh runs.
     */
    public final void onRefreshComplete() {
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * Texts of the header (includeStart) and/or the footer (includeEnd). A setter on the result
     * changes every layout included.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A set, so asking for the same layout twice changes it once; a layout the mode hides
        // still takes the new texts and shows them if setMode adds it later.
        final Set<LoadingLayout> layouts = new HashSet<LoadingLayout>();
        if (includeStart) {
            layouts.add(headerLayout);
        }
        if (includeEnd) {
            layouts.add(footerLayout);
        }
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setPullLabel(pullLabel);
                }
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setRefreshingLabel(refreshingLabel);
                }
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (LoadingLayout layout : layouts) {
                    layout.setReleaseLabel(releaseLabel);
                }
            }
        };
    }

    /**
     * Creates the view to wrap. attrs are those given to this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its very start, so that pulling further reveals the
     * header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view shows its very end.
     */
    protected abstract boolean isReadyForPullEnd();

    public abstract Orientation getPullToRefreshScrollDirection();

    private void init(Context context, AttributeSet attrs) {
        // This layout's own orientation follows the scroll direction, so header, wrapper and
        // footer stack along the axis being pulled.
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The same TypedArray also gives both loading layouts their optional gjj_ptrDrawable, so
        // it is recycled only after both are built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gjj_PullToRefresh);
        if (a.hasValue(R.styleable.gjj_PullToRefresh_gjj_ptrMode)) {
            mode = Mode.mapIntToValue(a.getInteger(R.styleable.gjj_PullToRefresh_gjj_ptrMode, 1));
        }

        // The refreshable view fills a FrameLayout wrapper; the wrapper, not the view, is this
        // layout's child and the one onSizeChanged resizes.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Both layouts are built whatever the mode, so setMode can show either later; only
        // updateUIForMode adds them as children.
        headerLayout = new FlipLoadingLayout(context, Mode.PULL_FROM_START, getPullToRefreshScrollDirection(), a);
        footerLayout = new FlipLoadingLayout(context, Mode.PULL_FROM_END, getPullToRefreshScrollDirection(), a);
        a.recycle();

        updateUIForMode();
    }

    /**
     * A loading layout spans the cross axis; its extent along the pull axis is set by
     * refreshLoadingViewsSize.
     */
    private LinearLayout.LayoutParams getLoadingLayoutLayoutParams() {
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void updateUIForMode() {
        // A view can have only one parent, so a shown layout is removed before it may be added
        // again; the header goes at index 0 and the footer at the end, around the wrapper.
        if (this == headerLayout.getParent()) {
            removeView(headerLayout);
        }
        if (mode.showHeaderLoadingLayout()) {
            super.addView(headerLayout, 0, getLoadingLayoutLayoutParams());
        }
        if (this == footerLayout.getParent()) {
            removeView(footerLayout);
        }
        if (mode.showFooterLoadingLayout()) {
            super.addView(footerLayout, -1, getLoadingLayoutLayoutParams());
        }
        refreshLoadingViewsSize();
        // BOTH is resolved to the header until a drag picks an end in onInterceptTouchEvent.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_FROM_START;
    }

    /**
     * The furthest this layout scrolls while pulled: half of its size (vertical: height).
     */
    private int getMaximumPullScroll() {
        // Example: a 1000-pixel-tall layout gives round(1000 / 2) = 500.
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            return Math.round(getWidth() / FRICTION);
        }
        return Math.round(getHeight() / FRICTION);
    }

    /**
     * Each shown loading layout is as large as the maximum pull, and a negative padding of that
     * size keeps it outside the visible area until this layout scrolls.
     */
    private void refreshLoadingViewsSize() {
        // Example: height 1000 gives a maximum pull of 500 and a layout size and padding of
        // (int)(500 * 1.2) = 600, so even a full pull leaves the far part of the layout hidden.
        // Before the first layout pass the height is 0, so sizes and padding stay 0 until
        // onSizeChanged runs this again.
        final int maximumPullScroll = (int) (getMaximumPullScroll() * 1.2f);
        boolean horizontal = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL;

        setLoadingLayoutSize(headerLayout, maximumPullScroll, horizontal);
        setLoadingLayoutSize(footerLayout, maximumPullScroll, horizontal);
        // An end the mode hides gets no negative padding, so nothing sits outside the visible area
        // there.
        int start = mode.showHeaderLoadingLayout() ? -maximumPullScroll : 0;
        int end = mode.showFooterLoadingLayout() ? -maximumPullScroll : 0;

        if (horizontal) {
            setPadding(start, getPaddingTop(), end, getPaddingBottom());
        } else {
            setPadding(getPaddingLeft(), start, getPaddingRight(), end);
        }
    }

    private static void setLoadingLayoutSize(LoadingLayout layout, int size, boolean horizontal) {
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        // A layout not added as a child has no layout params and is skipped; updateUIForMode calls
        // this again right after adding it.
        if (lp == null) {
            return;
        }
        if (horizontal) {
            // requestLayout only when the size really changes, since this runs on every size
            // change and mode change.
            if (lp.width != size) {
                lp.width = size;
                layout.requestLayout();
            }
        } else if (lp.height != size) {
            lp.height = size;
            layout.requestLayout();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        refreshLoadingViewsSize();

        // The wrapper keeps exactly this layout's size, so the loading layouts stay outside.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) refreshableViewWrapper.getLayoutParams();
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            if (lp.width != w) {
                lp.width = w;
                refreshableViewWrapper.requestLayout();
            }
        } else if (lp.height != h) {
            lp.height = h;
            refreshableViewWrapper.requestLayout();
        }

        // Sizes changed during layout take effect in the next pass.
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    /**
     * Decides only whether a gesture may begin; which end is pulled is chosen later from the
     * direction of the move.
     */
    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }

        final int action = event.getAction();
        // Up or cancel ends any drag and is never claimed here.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag is claimed, later events of the gesture are claimed at once, so the children
        // receive a cancel and the rest of the gesture goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While a refresh runs the list scrolls as usual and no new pull starts.
                if (isRefreshing()) {
                    return false;
                }
                if (isReadyForPull()) {
                    final float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff;
                    if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
                        // lastMotion still holds the down point here, so diff is the total
                        // movement since the finger touched, not just since the last move.
                        diff = x - lastMotionX;
                        oppositeDiff = y - lastMotionY;
                    } else {
                        diff = y - lastMotionY;
                        oppositeDiff = x - lastMotionX;
                    }
                    final float absDiff = Math.abs(diff);

                    // A drag starts past the touch slop and along the scroll direction only.
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
                        // diff is positive when the finger moves down or right, which pulls the
                        // header, and negative for the footer; with BOTH and both ends ready, the
                        // direction alone picks the end.
                        if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_START;
                        } else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            lastMotionX = x;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_FROM_END;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Records the down point that both the slop test and pullEvent measure from;
                // isBeingDragged is cleared so the new gesture starts undecided.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            }
        }

        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!mode.permitsPullToRefresh()) {
            return false;
        }
        // A down that begins on a screen edge is not handled here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    pullEvent();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // Returning true on down keeps later events of the gesture coming here when no
                // child took the down.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = initialMotionX = event.getX();
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Let go past the release point: refresh. Otherwise the layout scrolls back.
                    if (state == State.RELEASE_TO_REFRESH && onRefreshListener2 != null) {
                        setState(State.REFRESHING);
                        return true;
                    }
                    if (isRefreshing()) {
                        smoothScrollTo(0);
                        return true;
                    }
                    setState(State.RESET);
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Follows the finger: scrolls this layout and moves between the pull and release states.
     */
    private void pullEvent() {
        final float initialMotionValue, lastMotionValue;
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            initialMotionValue = initialMotionX;
            lastMotionValue = lastMotionX;
        } else {
            initialMotionValue = initialMotionY;
            lastMotionValue = lastMotionY;
        }

        final int newScrollValue;
        final int itemDimension;
        if (currentMode == Mode.PULL_FROM_END) {
            // Example, vertical header pull: down at y=100, now at y=400 gives min(100 - 400, 0) /
            // 2 = -150, revealing 150 pixels of header. The min and max keep the value on the side
            // of the end being pulled, so moving back past the down point gives 0, never the other
            // end.
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = footerLayout.getContentSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
            itemDimension = headerLayout.getContentSize();
        }

        setHeaderScroll(newScrollValue);

        if (newScrollValue != 0 && !isRefreshing()) {
            // With a header content size of 120, the -150 above gives 150 / 120 = 1.25; a content
            // size of 0, before layout, counts as a full pull.
            float scale = itemDimension > 0 ? Math.abs(newScrollValue) / (float) itemDimension : 1f;
            if (currentMode == Mode.PULL_FROM_END) {
                footerLayout.onPull(scale);
            } else {
                headerLayout.onPull(scale);
            }

            // The -150 against 120 moves PULL_TO_REFRESH to RELEASE_TO_REFRESH, and going back to
            // 120 or less returns to PULL_TO_REFRESH. RELEASE_TO_REFRESH is entered only from
            // PULL_TO_REFRESH, so a pull still in RESET must first be seen within the content
            // size.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /**
     * Negative values reveal the header, positive the footer; clamped to the maximum pull.
     */
    private void setHeaderScroll(int value) {
        // Example: with a maximum of 500, a value of -800 scrolls to -500.
        final int maximumPullScroll = getMaximumPullScroll();
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        if (getPullToRefreshScrollDirection() == Orientation.HORIZONTAL) {
            scrollTo(value, 0);
        } else {
            scrollTo(0, value);
        }
    }

    /**
     * state is stored before any layout is told, and the two pull states update only the layout of
     * currentMode.
     */
    private void setState(State state) {
        this.state = state;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                if (currentMode == Mode.PULL_FROM_END) {
                    footerLayout.pullToRefresh();
                } else {
                    headerLayout.pullToRefresh();
                }
                break;
            case RELEASE_TO_REFRESH:
                if (currentMode == Mode.PULL_FROM_END) {
                    footerLayout.releaseToRefresh();
                } else {
                    headerLayout.releaseToRefresh();
                }
                break;
            case REFRESHING:
                onRefreshing();
                break;
        }
    }

    /**
     * Holds the pulled layout open at its content size, shows its refreshing state and calls the
     * listener for that end.
     */
    private void onRefreshing() {
        // With BOTH, both layouts show their refreshing text, though only the one for currentMode
        // is scrolled into view.
        if (mode.showHeaderLoadingLayout()) {
            headerLayout.refreshing();
        }
        if (mode.showFooterLoadingLayout()) {
            footerLayout.refreshing();
        }

        if (currentMode == Mode.PULL_FROM_END) {
            smoothScrollTo(footerLayout.getContentSize());
        } else {
            smoothScrollTo(-headerLayout.getContentSize());
        }

        // The scroll is only posted, so the listener runs while the layout is still opening.
        if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                onRefreshListener2.onPullUpToRefresh(this);
            } else {
                onRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * Both layouts are reset, shown or not, before the scroll back to 0.
     */
    private void onReset() {
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int newScrollValue) {
        // Any running animation is stopped first, even when no new one is needed because the
        // scroll already sits at the target.
        if (currentSmoothScrollRunnable != null) {
            currentSmoothScrollRunnable.stop();
        }

        // Starts from the actual scroll position, so an animation cut off halfway continues from
        // where it stopped.
        final int oldScrollValue = getPullToRefreshScrollDirection() == Orientation.HORIZONTAL ? getScrollX() : getScrollY();
        if (oldScrollValue != newScrollValue) {
            currentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, newScrollValue);
            post(currentSmoothScrollRunnable);
        }
    }

    /**
     * Moves the scroll from one value to another over SMOOTH_SCROLL_DURATION_MS, one step per
     * frame.
     */
    private final class SmoothScrollRunnable implements Runnable {

        private final int scrollFromY;
        private final int scrollToY;
        private boolean continueRunning = true;
        /**
         * -1 marks a runnable not yet run; the first run records the start and draws fraction 0,
         * the starting position.
         */
        private long startTime = -1;

        SmoothScrollRunnable(int fromY, int toY) {
            scrollFromY = fromY;
            scrollToY = toY;
        }

        @Override
        public void run() {
            if (!continueRunning) {
                return;
            }
            float fraction = 0f;
            if (startTime == -1) {
                startTime = SystemClock.uptimeMillis();
            } else {
                long elapsed = SystemClock.uptimeMillis() - startTime;
                fraction = Math.min(1f, elapsed / (float) SMOOTH_SCROLL_DURATION_MS);
            }
            // Example: from -120 to 0 halfway through, fraction 0.5, the decelerate curve gives 1
            // - 0.5 * 0.5 = 0.75, so the scroll is -120 - round(-120 * 0.75) = -30.
            int currentY = scrollFromY - Math.round((scrollFromY - scrollToY) * scrollAnimationInterpolator.getInterpolation(fraction));
            setHeaderScroll(currentY);

            // The last step runs at fraction 1, so the scroll lands on scrollToY before the
            // runnable stops posting itself.
            if (fraction < 1f) {
                postDelayed(this, SMOOTH_SCROLL_FRAME_MS);
            }
        }

        /**
         * removeCallbacks drops a step still waiting in the queue, and the flag stops a step
         * already taken from it.
         */
        void stop() {
            continueRunning = false;
            removeCallbacks(this);
        }
    }
}
