/*
 * Shows a screen whose button starts a new download setup on each tap. The builder gets a fixed
 * apk name, a URL, the breakpoint, visibility and wifi-only flags, and a result callback, and
 * build() is called last.
 */
package com.zh.downloadversion.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zh.downloadversion.R;
import com.zh.downloadversion.impl.DownLoadResultImpl;
import com.zh.downloadversion.utils.DownLoadUtils;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each click makes a fresh builder and instance, so repeated taps configure separate
        // downloads.
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is read from the JVM system property "download.url" when it is set;
                // otherwise the local default address is used.
                new DownLoadUtils.Builder(MainActivity.this).setApkName("123.apk")
                        .setDownloadUrl(System.getProperty("download.url", "http://127.0.0.1:8080/files/123.apk"))
                        .setBreakpointEnabled(true)
                        .setVisibilityVisible(true)
                        .setWifiOnly(true)
                        .setResultCallback(new DownLoadResultImpl() {
                            @Override
                            public void onProgress(float progress) {

                            }

                            @Override
                            public void onSuccess(String localPath) {

                            }

                            @Override
                            public void onFailure(String status) {

                            }
                        }).build();
            }
        });
    }
}
