/*
 * Shows one folder's image paths in a grid through ChildAdapter, which keeps the checked positions
 * and is handed the centre title view and the selection limit. Tapping the right title text "完成"
 * turns the checked positions into paths and returns them as "paths" with result 199, which
 * DirectoryActivity waits for.
 */
package com.lanmevel.xdy.activity.camera;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.ChildAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ShowImageActivity extends TitleBarActivity {

    private List<String> imagePaths;
    private int imageSize;
    private int imageMaxCount;
    GridView childGridView;
    private ChildAdapter childAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.show_image_activity;
    }

    @Override
    public void readIntentExtras() {
        imageSize = getIntent().getIntExtra("imageSize", 0);
        imageMaxCount = getIntent().getIntExtra("imageMaxCount", 6);
        imagePaths = getIntent().getStringArrayListExtra("data");
        // Uses childGridView and titleBar, so both must be bound before readIntentExtras runs.
        childAdapter = new ChildAdapter(this, imagePaths, childGridView, imageSize, titleBar.getCenterTextView(), imageMaxCount);
        childGridView.setAdapter(childAdapter);
    }

    @Override
    public void initTitle() {
        // 10 is padding in dp on the right of the text.
        setRightText("完成", 10);
    }

    @Override
    public void setListeners() {
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSelection();
            }
        });
    }

    @Override
    public void onViewsReady() {

    }

    @Override
    public void onClick(View v) {
    }

    private void submitSelection() {
        // Each checked position is an index into imagePaths, mapped in the order the adapter
        // returns them.
        List<Integer> checkedPositions = childAdapter.getCheckedPositions();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < checkedPositions.size(); i++) {
            paths.add(imagePaths.get(checkedPositions.get(i)));
        }
        Intent intent = new Intent();
        intent.putStringArrayListExtra("paths", (ArrayList<String>) paths);
        // 199 must match what DirectoryActivity checks before it forwards the paths.
        setResult(199,intent);
        finish();

    }

}
