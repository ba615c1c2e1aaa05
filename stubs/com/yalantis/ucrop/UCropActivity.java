// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity), which cannot be had here.
// Shows the picture it is given and a done button; done writes that picture, uncropped, to the
// output Uri and returns it as UCrop.getOutput reads it (RESULT_OK), or UCrop.RESULT_ERROR with
// the error when it can't be read or written. Back cancels.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        final Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView picture = new ImageView(this);
        try (InputStream in = getContentResolver().openInputStream(input)) {
            picture.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException | RuntimeException e) {
            // nothing to show; done reports the error
        }
        layout.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    copy(input, output);
                    setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
                } catch (IOException e) {
                    setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
                }
                finish();
            }
        });
        layout.addView(done);
        setContentView(layout);
    }

    private void copy(Uri from, Uri to) throws IOException {
        if (from == null || to == null) {
            throw new IOException("no input or output Uri");
        }
        try (InputStream in = getContentResolver().openInputStream(from);
             OutputStream out = "file".equals(to.getScheme())
                     ? new FileOutputStream(to.getPath()) : getContentResolver().openOutputStream(to)) {
            if (in == null || out == null) {
                throw new IOException("can't open " + from + " or " + to);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
