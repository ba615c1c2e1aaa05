package com.lanmevel.xdy.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanmevel.xdy.activity.camera.PreView;
import com.lanmevel.xdy.common.SystemParams;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 拍照预览控件：surface 建好后打开后置摄像头并竖屏预览，surface 销毁时释放摄像头。
 * takePicture writes the JPEG to the given path and then opens PreView for SystemParams.code3000
 * from the hosting activity, which relays PreView's code3001 answer to its own caller. A touch on
 * the preview, and each preview start, asks the IAutoFocus host to focus.
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "ClipCamera";

    private Camera camera;
    private IAutoFocus mIAutoFocus;

    public ClipCamera(Context context) {
        this(context, null);
    }

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.mIAutoFocus = iAutoFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay failed", e);
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        camera.stopPreview();
        Camera.Parameters parameters = camera.getParameters();
        // The back camera's sensor lies sideways, so a portrait view of width x height matches a
        // landscape size of height x width.
        float ratio = (float) height / width;
        Camera.Size previewSize = chooseSize(parameters.getSupportedPreviewSizes(), ratio);
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        Camera.Size pictureSize = chooseSize(parameters.getSupportedPictureSizes(), ratio);
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        // 竖屏：预览和照片都转 90 度
        parameters.setRotation(90);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
        camera.startPreview();
        if (mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mIAutoFocus != null) {
            mIAutoFocus.autoFocus();
        }
        return true;
    }

    /**
     * 对焦
     */
    public void setAutoFocus() {
        if (camera == null) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            // Thrown when the preview is not running.
            Log.e(TAG, "autoFocus failed", e);
        }
    }

    /**
     * 闪光灯常亮或关闭；没有闪光灯时不做任何事
     */
    public void isFlashlightSet(boolean open) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = open ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * 拍照，照片存到 filePath 后打开预览界面
     */
    public void takePicture(final String filePath) {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Taking a picture stops the preview; it runs again for a retake.
                camera.startPreview();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(filePath);
                    out.write(data);
                } catch (IOException e) {
                    Log.e(TAG, "saving " + filePath + " failed", e);
                    return;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                showPreView();
            }
        });
    }

    /**
     * PreView reads the picture back from the same fixed path and answers code3001 with it.
     */
    private void showPreView() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(context, PreView.class), SystemParams.code3000);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The largest size whose width / height is closest to ratio.
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, float ratio) {
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    /**
     * 对焦回调：宿主在这里调用 setAutoFocus()
     */
    public interface IAutoFocus {
        void autoFocus();
    }
}
