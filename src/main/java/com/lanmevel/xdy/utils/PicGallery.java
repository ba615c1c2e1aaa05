/*
 * Shows pictures one per page in a Gallery and lets the selected picture, when it is a
 * MyImageViews, be pinch-zoomed and panned. A touch listener from the two-argument constructor
 * scales the picture from the two-finger spread. onScroll either pans an oversized picture or
 * passes the drag to the Gallery, and it queues a page change once the drag passes a quarter of
 * PictureViewFra.screenWidth. On ACTION_UP, onTouchEvent replays that page change as a D-pad key
 * and slides an oversized picture back toward the screen edges. selectedImage and pendingKeyCode
 * carry state between these callbacks.
 */
package com.lanmevel.xdy.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

import com.lanmevel.xdy.activity.camera.PictureViewFra;

public class PicGallery extends Gallery {
    /**
     * Optional extra detector set through setDetector; onTouchEvent feeds it every event before
     * the Gallery sees it, and skips it while null.
     */
    private GestureDetector gestureDetector;
    float[] matrixValues = new float[9];
    private MyImageViews selectedImage;
    /**
     * Queued page change: KEYCODE_DPAD_LEFT, KEYCODE_DPAD_RIGHT, or -1 for none. onTouchEvent
     * consumes and resets it on ACTION_UP, and onScroll clears it whenever the drag pans the
     * picture instead.
     */
    int pendingKeyCode = -1;

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        View view = getSelectedView();
        if (view instanceof MyImageViews) {
            float horizontalDistance = getHorizontalDistance(e1, e2);
            // Threshold example: with screenWidth 1080 it is 270, so a drag from x=100 to x=500
            // (400) queues a change and one to x=300 (200) does not.
            float horizontalFuzzDistance= PictureViewFra.screenWidth / 4.0f;
            // A finger moving right reveals the previous picture, so it maps to DPAD_LEFT, and
            // moving left maps to DPAD_RIGHT; the key is only stored here and sent at ACTION_UP.
            if (isScrollingRight(e1, e2) && horizontalDistance > horizontalFuzzDistance) {
                pendingKeyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else if (!isScrollingRight(e1, e2) && horizontalDistance > horizontalFuzzDistance) {
                pendingKeyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }

            selectedImage = (MyImageViews) view;
            Matrix matrix1=selectedImage.getImageMatrix();
            matrix1.getValues(matrixValues);

            float currentImageWidth = selectedImage.getScale() * selectedImage.getImageWidth();
            float currentImageHeight = selectedImage.getScale() * selectedImage.getImageHeight();

            // Panning applies only when scale times intrinsic size, truncated to int, exceeds the
            // screen in either direction; a picture that fits scrolls the Gallery.
            if ((int) currentImageWidth > PictureViewFra.screenWidth ||
                    (int) currentImageHeight > PictureViewFra.screenHeight) {
                // MTRANS_X is the picture's left edge and scrollRightX its right edge; for
                // example, width 1600 at MTRANS_X -300 ends at 1300.
                float scrollX = matrixValues[Matrix.MTRANS_X];
                float scrollRightX = scrollX + currentImageWidth;
                Rect rect = new Rect();
                selectedImage.getGlobalVisibleRect(rect);
                // distanceX is previous minus current x, so it is positive when the finger moves
                // left. The Gallery takes the drag if rect.left > 0 or the right edge is already
                // inside the screen; otherwise the picture pans, since an edge at 1300 on a 1080
                // screen still hides 220.
                if (distanceX > 0) {
                    //向左滚动
                    if (rect.left > 0 || scrollRightX < PictureViewFra.screenWidth) {
                        super.onScroll(e1, e2, distanceX, distanceY);
                    }else{
                        // Panning cancels any queued page change, so releasing after a pan does
                        // not also switch pictures; the distances are negated because they are old
                        // minus new position.
                        pendingKeyCode = -1;
                        selectedImage.translateBy(-distanceX, -distanceY);
                    }
                } else {
                    //向右滚动
                    if (rect.right < PictureViewFra.screenWidth || (scrollX > 0)) {
                        // Mirror case for a rightward finger: the Gallery scrolls if the view's
                        // right edge falls short of the screen or the picture's left edge is
                        // already past 0.
                        super.onScroll(e1, e2, distanceX, distanceY);
                    }else{
                        pendingKeyCode = -1;
                        selectedImage.translateBy(-distanceX, -distanceY);
                    }
                }
            } else {
                super.onScroll(e1, e2, distanceX, distanceY);
            }
        } else {
            super.onScroll(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    private float getHorizontalDistance(MotionEvent e1, MotionEvent e2) {
        return Math.abs(e2.getX() - e1.getX());
    }

    public PicGallery(Context context) {
        super(context);

    }

    public void setDetector(GestureDetector detector) {
        this.gestureDetector = detector;
    }

    public PicGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PicGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, which LayoutInflater uses for XML attributes, installs the
        // pinch-zoom listener.
        this.setOnTouchListener(new View.OnTouchListener() {
            // startDis is the finger spread when the pinch starts, with 0 meaning not yet
            // measured, and fromScale is the scale at ACTION_DOWN; every zoom is relative to both.
            float startDis = 0;
            float fromScale = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View selectedView = getSelectedView();
                if (selectedView instanceof MyImageViews) {
                    selectedImage = (MyImageViews) selectedView;
                    // Only a new touch resets these; adding a second finger later does not, so the
                    // first two-finger move sets the baseline.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        startDis = 0;
                        fromScale = selectedImage.getScale();
                    }
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (event.getPointerCount() == 2) {
                            float x = event.getX(0) - event.getX(1);
                            float y = event.getY(0) - event.getY(1);
                            float value = (float) Math.sqrt(x * x + y * y);// 计算两点的距离
                            if (startDis == 0) {
                                startDis = value;
                            } else {
                                // Target is spread ratio times starting scale: a spread going from
                                // 200 to 300 gives 1.5, and from scale 2 the target is 3. Since x
                                // and y are pointer 0 minus pointer 1, getX(1) + x/2 is the
                                // midpoint between the fingers.
                                float scale = value / startDis;// 得到缩放倍数
                                selectedImage.zoomTo(scale * fromScale, event.getX(1) + x / 2, event.getY(1) + y / 2);
                            }
                        }
                    }
                }
                // Returning false lets the event continue to onTouchEvent, so scrolling and the
                // release logic still run.
                return false;
            }
        });
    }

    /**
     * super is not called, so the Gallery's own fling never runs; pictures switch only through
     * pendingKeyCode on release.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (gestureDetector != null){
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                View view = getSelectedView();
                if (view instanceof MyImageViews) {
                    // The queued change is replayed as a D-pad key press so the Gallery moves its
                    // selection, then cleared so the next gesture starts with none.
                    if (pendingKeyCode != -1) {
                        // 滑动使用快速点击事件
                        onKeyDown(pendingKeyCode, null);
                        pendingKeyCode = -1;
                    }

                    selectedImage = (MyImageViews) view;
                    float currentImageWidth = selectedImage.getScale() * selectedImage.getImageWidth();
                    float currentImageHeight = selectedImage.getScale() * selectedImage.getImageHeight();

                    if ((int) currentImageWidth > PictureViewFra.screenWidth ||
                            (int) currentImageHeight > PictureViewFra.screenHeight) { // 当前压缩后的高度或者宽度大于屏幕宽高的时候进行判断
                        float[] f = new float[9];
                        Matrix m = selectedImage.getImageMatrix();
                        m.getValues(f);

                        // 图片竖直方向有偏移量
                        float deltaY = f[Matrix.MTRANS_Y];
                        // For an oversized picture, an edge dragged inward is pulled back. On a
                        // 1920-high screen, height 2400 at MTRANS_Y -600 ends at 1800, so it
                        // slides down 120; a top at 50 with its bottom at 2450 slides up 50.
                        float marginBottom = deltaY + currentImageHeight;

                        if (deltaY < 0 && marginBottom < PictureViewFra.screenHeight) { // 向下拉
                            selectedImage.smoothTranslateY(PictureViewFra.screenHeight - marginBottom, 200);
                        }

                        if (deltaY > 0 && marginBottom > PictureViewFra.screenHeight) { // 向上拉
                            selectedImage.smoothTranslateY(-deltaY, 200);
                        }

                        // 图片水平方向有偏移量
                        float deltaX = f[Matrix.MTRANS_X];
                        // The same rule applies horizontally against screenWidth, with MTRANS_X as
                        // the left edge.
                        float marginRight = deltaX + currentImageWidth;
                        if (deltaX <  0 && marginRight < PictureViewFra.screenWidth) { // 向右拉
                            selectedImage.smoothTranslateX(PictureViewFra.screenWidth - marginRight, 200);
                        }
                        if (deltaX > 0 && marginRight > PictureViewFra.screenWidth) { // 向左拉
                            selectedImage.smoothTranslateX(-deltaX, 200);
                        }
                    }
                }

                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
