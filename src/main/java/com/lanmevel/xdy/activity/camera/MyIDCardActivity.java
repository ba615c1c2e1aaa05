/*
 * Full-screen camera screen with an ID-card border and hint overlay drawn over a ClipCamera
 * preview. On Android M and above it requests camera and storage permissions first and builds the
 * views only when the camera is granted; below M it builds them at once. Shoot saves to test.jpg
 * in the external storage root, the light button switches the flash, and a code3000 request that
 * returns code3001 is passed back to the caller with its "filePath".
 */
package com.lanmevel.xdy.activity.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.common.SystemParams;
import com.lanmevel.xdy.view.ClipCamera;

/**
 * 带有头像框的拍照
 */
public class MyIDCardActivity extends AppCompatActivity implements View.OnClickListener,ClipCamera.IAutoFocus {
    private ClipCamera clipCamera;
    private Button shootButton;
    private Button cancelButton;
    private Button lightButton;
    private ImageView borderImage;
    private ImageView hintImage;
    private Context context;
    /**
     * Starts true and tracks the light button's icon; each tap flips it and sends the new value to
     * ClipCamera.
     */
    private boolean flashlightOn = true;
    /**
     * Kept as a string, compared with "1" to pick the front or back card images.
     */
    private String imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        context = this;
        // On M and above the layout is deferred until onRequestPermissionsResult, so every view
        // field stays null until then.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, 22);
        } else {
            setContentView(R.layout.camera_font_id_card_activity);
            initViews();
        }
    }

    /**初始化控件*/
    private void initViews() {
        // The int extra defaults to 0, so only an extra of 1 picks the first image set; 0 and any
        // other value pick the second.
        imageType = String.valueOf(getIntent().getIntExtra("imageType",0));
        clipCamera = (ClipCamera) findViewById(R.id.surface_view);
        shootButton = (Button) findViewById(R.id.btn_shoot);
        cancelButton = (Button) findViewById(R.id.btn_cancle);
        lightButton = (Button) findViewById(R.id.btn_light);
        borderImage = (ImageView) findViewById(R.id.iv_border);
        hintImage = (ImageView) findViewById(R.id.iv_hint);

        shootButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Lets ClipCamera call back into autoFocus on this activity.
        clipCamera.setIAutoFocus(this);
        lightButton.setOnClickListener(this);

        setupBorderImage();

    }

    /**背景图片编辑*/
    private void setupBorderImage() {
        if (imageType.equals("1")) {
            hintImage.setBackgroundResource(R.drawable.rz_sfz_font_zm);
            borderImage.setBackgroundResource(R.drawable.rz_sfz_img_zm);
        } else {
            hintImage.setBackgroundResource(R.drawable.rz_sfz_font_bm);
            borderImage.setBackgroundResource(R.drawable.rz_sfz_img_bm);
        }

        borderImage.measure(0,0);
        // The cast requires the border to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) borderImage.getLayoutParams();
        // Width is 60% of screen width and height 1.6 times that: on a 1080 px screen 648 by 1036
        // px, since 1036.8 is truncated.
        layoutParams.width = (int) (DensityUtils.getScreenWidth(context) * 0.6);
        layoutParams.height = (int) (DensityUtils.getScreenWidth(context) * 0.6 * 1.6);
        borderImage.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_shoot:
                /**拍摄图片*/
                takePhoto();
                break;
            case R.id.btn_cancle:
                /**取消*/
                finish();
                break;
            case R.id.btn_light:
                /**灯*/
                if (flashlightOn) {
                    lightButton.setBackgroundResource(R.drawable.rz_icon_light_close);
                    flashlightOn = false;
                    clipCamera.isFlashlightSet(false);
                } else {
                    lightButton.setBackgroundResource(R.drawable.rz_icon_light_open);
                    flashlightOn = true;
                    clipCamera.isFlashlightSet(true);
                }
                break;
        }
    }

    /**照相*/
    public void takePhoto() {
        String path = Environment.getExternalStorageDirectory().getPath();
        String filePath = path + "/" +"test.jpg";
        // Uses the same path that PreView reads back and returns.
        clipCamera.takePicture(filePath);
    }

    @Override
    public void autoFocus() {
        // Called by ClipCamera through IAutoFocus; it simply tells the camera to focus again.
        clipCamera.setAutoFocus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 22 matches the request made in onCreate.
        if (requestCode == 22) {
            for (int i = 0; i < permissions.length; i++) {
                // Only a granted camera builds the views; denied storage does not stop it, and a
                // denied camera leaves the screen without content.
                if (permissions[i].equals(Manifest.permission.CAMERA) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    setContentView(R.layout.camera_font_id_card_activity);
                    initViews();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches PreView's finish button, which returns code3001 with "filePath".
        if (requestCode == SystemParams.code3000 && resultCode == SystemParams.code3001) {
            String filePath = data.getStringExtra("filePath");
            Intent intent = new Intent();
            intent.putExtra("filePath",filePath);
            setResult(SystemParams.code3001,intent);
            finish();
        }
    }
}
