/*
 * A slide-puzzle check dialog. The constructor sizes the window to 90% of the screen width,
 * decodes the Base64 background and piece images from the SlideCodeBean into two ImageViews, and
 * resets the seek bar. Dragging the seek bar widens an empty spacer view, which moves the piece.
 * On release, the spacer's share of the background width goes to SlideImageListener.touchUp for
 * the caller to check. The caller answers with showError, which turns the bar red and resets it
 * one second later, or with setImageCode and clear for a new puzzle. The back key is ignored and
 * outside taps do not cancel.
 */
package com.lanmevel.xdy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.SlideCodeBean;

public class SlideImageCodeDialog extends Dialog {

//滑动图片验证

    ImageView refreshImage, bigImage;

    /**
     * Any message restores the normal drawables, puts progress back to 0 and re-applies the 25 dp
     * margins. showError sends message 0 with a 1000 ms delay.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar));
            mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.bg_seekbar_thumb)); //设置进度条上的小圆点，也可以自定义一张图片

            mSeekBar.setProgress(0);
            mSeekBar.setThumbOffset(-1);  //设置进度条上小圆点左右滑动时的位置偏移
            mSeekBar.setPadding(1, 1, 1, 1);  //设置进度条的左右间距，不设置的话小圆球滑到最左或最右时有一部分会不显示

            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
            layoutParams1.leftMargin = DensityUtils.dp2px(getContext(), 25);
            layoutParams1.rightMargin = DensityUtils.dp2px(getContext(), 25);
            mSeekBar.setLayoutParams(layoutParams1);
        }
    };
    /**
     * May be null, in which case release and refresh taps do nothing.
     */
    SlideImageListener mSlideImageListener;

    ImageView smallImg;
    SlideCodeBean mImageCode;
    VerificationSeekBar mSeekBar;
    View emptyView;

    public void setSlideImageListener(SlideImageListener slideImageListener) {
        mSlideImageListener = slideImageListener;
    }

    public SlideImageCodeDialog(Context context, SlideCodeBean imageCode) {
        // setContentView runs here, before the views are found, because every later call in the
        // constructor needs them.
        super(context, R.style.NoBackGroundDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_slideimagecode);
        mSeekBar = findViewById(R.id.sb_progress);
        bigImage = findViewById(R.id.image_big);
        smallImg = findViewById(R.id.image_small);
        emptyView = findViewById(R.id.img_empty);
        refreshImage = findViewById(R.id.img_refresh);
        initView();
        setCanceledOnTouchOutside(false);
        setImageCode(imageCode);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) emptyView.getLayoutParams();

                // Progress is treated as a percentage of the free travel, the background width
                // minus the piece width. For example, a 600 px background, a 100 px piece and
                // progress 50 give a 250 px spacer.
                layoutParams.width = (int) ((bigImage.getWidth() - smallImg.getWidth()) * (progress / 100.0));
                emptyView.setLayoutParams(layoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mSlideImageListener != null) {
                    // Reports the spacer's laid-out width divided by the background width. With
                    // the numbers above, 250 / 600 ≈ 0.417.
                    mSlideImageListener.touchUp(emptyView.getWidth() * 1.0 / bigImage.getWidth());
                }
            }
        });

        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSlideImageListener != null) {
                    // Only asks the listener for a new puzzle. The caller is expected to pass the
                    // new data back through setImageCode.
                    mSlideImageListener.upDateImage();
                }
            }
        });
        clear();
    }

    public void setImageCode(SlideCodeBean imageCode) {
        mImageCode = imageCode;
        // Posted through a new Handler on the calling thread's Looper, so decoding and loading run
        // on a later message-loop pass. Base64.decode throws IllegalArgumentException on malformed
        // input.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                byte[] decode = Base64.decode(mImageCode.getOriginal(), Base64.DEFAULT);
                byte[] decode2 = Base64.decode(mImageCode.getSlide(), Base64.DEFAULT);
                //图片来源
                Glide.with(getContext()).load(decode).into(bigImage);
                Glide.with(getContext()).load(decode2).into(smallImg);

            }
        });

    }

    private void initView() {
        int screenWidth;
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The window width is 90% of the screen width; for a 1080 px screen that is 972 px.
        screenWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 0.9);
        layoutParams.width = screenWidth;
        window.setAttributes(layoutParams);

    }

    // 滑动验证失败
    public void showError() {
        //验证失败
        mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar_error));

        mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.mipmap.slidecode_e)); //设置进度条上的小圆点，也可以自定义一张图片

        // Queues the reset handled by mHandler, so the error look lasts about one second.
        mHandler.sendEmptyMessageDelayed(0, 1000);

        mSeekBar.setThumbOffset(-1);  //设置进度条上小圆点左右滑动时的位置偏移
        mSeekBar.setPadding(1, 1, 1, 1);  //设置进度条的左右间距，不设置的话小圆球滑到最左或最右时有一部分会不显示

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
        layoutParams1.leftMargin = DensityUtils.dp2px(getContext(), 25);
        layoutParams1.rightMargin = DensityUtils.dp2px(getContext(), 25);
        mSeekBar.setLayoutParams(layoutParams1);
    }

    /**
     * Also runs at the end of the constructor, so a fresh dialog starts with the thumb at the left
     * and the normal drawables.
     */
    public void clear() {
        //重置滑块
        mSeekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_forgotpassword_seekbar));

        mSeekBar.setThumb(ContextCompat.getDrawable(getContext(), R.drawable.bg_seekbar_thumb)); //设置进度条上的小圆点，也可以自定义一张图片
        mSeekBar.setProgress(0);
        mSeekBar.setThumbOffset(-1);  //设置进度条上小圆点左右滑动时的位置偏移
        mSeekBar.setPadding(1, 1, 1, 1);  //设置进度条的左右间距，不设置的话小圆球滑到最左或最右时有一部分会不显示

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mSeekBar.getLayoutParams();
        layoutParams1.leftMargin = DensityUtils.dp2px(getContext(), 25);
        layoutParams1.rightMargin = DensityUtils.dp2px(getContext(), 25);
        mSeekBar.setLayoutParams(layoutParams1);
    }

    public interface SlideImageListener {
        public void touchUp(double touchEnvent);

        public void upDateImage();
    }

    /**
     * Left empty so the back key cannot close the dialog. Together with
     * setCanceledOnTouchOutside(false), only code can dismiss it.
     */
    @Override
    public void onBackPressed() {
    }
}
