/*
 * Previews the photo saved as test.jpg in the external storage root. Retake simply closes this
 * screen, while Finish returns result code3001 with the file path.
 */
package com.lanmevel.xdy.activity.camera;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.common.SystemParams;

/**
 * 拍照预览界面
 */
public class PreView extends AppCompatActivity {

    private ImageView previewImage;
    private TextView takePhotoButton;
    private TextView finishButton;
    String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_view);

        initViews();
        bindListeners();
    }

    private void initViews() {
        String path = Environment.getExternalStorageDirectory().getPath();
        // The same path MyIDCardActivity.takePhoto writes to.
        filePath = path + "/" +"test.jpg";

        previewImage = (ImageView) findViewById(R.id.imageView);
        takePhotoButton = (TextView) findViewById(R.id.tv_take_photo);
        finishButton = (TextView) findViewById(R.id.tv_finish);

        // decodeFile gives null when the file cannot be decoded, leaving the image view blank.
        previewImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
    }

    private void bindListeners() {
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without a result returns to the camera screen for another shot.
                finish();
            }
        });
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("filePath",filePath);
                // code3001 is the result code MyIDCardActivity waits for before passing the path
                // on.
                setResult(SystemParams.code3001,intent);
                finish();
            }
        });
    }

}
