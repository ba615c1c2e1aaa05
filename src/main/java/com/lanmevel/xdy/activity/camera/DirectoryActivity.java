/*
 * Lists device image folders for picking photos. A background thread queries MediaStore for JPEG
 * and PNG images and groups their paths by parent folder name into folderImages, then posts
 * message 1, and the handler builds one ImageBean per folder for the grid on the main thread.
 * Tapping a folder opens ShowImageActivity with that folder's paths and request code 199; a result
 * with code 199 is passed back to this activity's caller as result 2 with the "paths" list.
 */
package com.lanmevel.xdy.activity.camera;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.GroupAdapter;
import com.lanmevel.xdy.model.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 目录选择
 */

public class DirectoryActivity extends TitleBarActivity {

    GridView groupGridView;

    private GroupAdapter groupAdapter;

    /**
     * Read from the intent only to pass on to ShowImageActivity; imageMaxCount defaults to 6.
     */
    private int imageSize;
    private int imageMaxCount;

    private ProgressDialog progressDialog;

    //key- 文件夹名称，value- 该文件夹下的所有图像的路径
    private HashMap<String, List<String>> folderImages = new HashMap<>();

    /**
     * Rebuilt in the handler and indexed by grid position in the click listener, so its order must
     * match the adapter's.
     */
    private List<ImageBean> images = new ArrayList<>();


    /**
     * Created on the main thread, so its messages run there and the views can be touched after the
     * worker finishes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://图片加载完成
                    progressDialog.dismiss();
                    // The assignment inside the call gives the adapter and the click listener the
                    // same list.
                    groupAdapter = new GroupAdapter(DirectoryActivity.this, images = buildImageList(folderImages), groupGridView);
                    groupGridView.setAdapter(groupAdapter);
                    break;
            }
        }
    };


    @Override
    public int getLayoutId() {
        return R.layout.activity_directory;
    }

    @Override
    public void readIntentExtras() {
        imageSize = getIntent().getIntExtra("imageSize", 0);
        imageMaxCount = getIntent().getIntExtra("imageMaxCount", 6);

        // Loading starts as soon as the extras are read.
        loadImages();
    }

    @Override
    public void initTitle() {
        setTitle("选择照片");
    }

    @Override
    public void setListeners() {
        groupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the full path list by the tapped folder's name; the cast below holds
                // because loadImages builds every list as an ArrayList.
                List<String> data = folderImages.get(images.get(position).getFolderName());
                Intent intent = new Intent(DirectoryActivity.this, ShowImageActivity.class);
                intent.putStringArrayListExtra("data",(ArrayList<String>)data);
                intent.putExtra("imageSize", imageSize);
                intent.putExtra("imageMaxCount", imageMaxCount);
                startActivityForResult(intent, 199);
            }
        });
    }

    @Override
    public void onViewsReady() {

    }

    @Override
    public void onClick(View v) {
    }

    private void loadImages() {
        //判断sd卡是否存在
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Toast.makeText(DirectoryActivity.this, "暂无外部存储", Toast.LENGTH_SHORT).show();
            return;
        }

        progressDialog = ProgressDialog.show(this, null, "正在加载...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri =  MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                // Sorting by date_modified DESC keeps each folder's list newest first.
                Cursor cursor = contentResolver.query(uri,null,"mime_type=? or mime_type=?",new String[]{"image/jpeg","image/png"},"date_modified DESC");

                while (cursor.moveToNext()) {
                    //获取图片路径
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //获取该图片的父路径
                    String parentName = new File(path).getParentFile().getName();
                    if (!folderImages.containsKey(parentName)) {//没有包含该目录
                        List<String> list = new ArrayList<String>();
                        list.add(path);
                        folderImages.put(parentName, list);
                    } else {
                        List<String> list = folderImages.get(parentName);
                        list.add(path);
                    }
                }
                cursor.close();

                //通过handler告诉主线程，数据准备完毕
                handler.sendEmptyMessage(1);
            }
        }).start();
    }

    private List<ImageBean> buildImageList(HashMap<String,List<String>> folderImages) {
        List<ImageBean> list;
        // An empty map gives an empty list and an empty grid.
        if (folderImages.size() == 0) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            Iterator<Map.Entry<String, List<String>>> iterator = folderImages.entrySet().iterator();
            // HashMap iteration order is not defined, so folder order in the grid is arbitrary.
            while (iterator.hasNext()) {
                ImageBean imageBean = new ImageBean();
                Map.Entry<String, List<String>> entry = iterator.next();

                // 键是文件夹的名字，值是该文件夹下所有的图片
                String key = entry.getKey();
                List<String> values = entry.getValue();

                imageBean.setFolderName(key);
                imageBean.setImageCounts(values.size());
                // Every list has at least one path because loadImages creates it with its first
                // entry; with the newest-first sort this is the latest image, e.g. "Camera" with 3
                // paths shows count 3 and its newest photo.
                imageBean.setTopImagePath(values.get(0));// 获取该组的第一张图片

                list.add(imageBean);
            }
        }
        return list;
    }

    /**
     * 接受ShowImageActivity里面返回的list
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the selection from ShowImageActivity, which sets result 199, is forwarded; other
        // results are ignored.
        if (requestCode == 199 && resultCode ==199) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("paths",data.getStringArrayListExtra("paths"));
            setResult(2, intent);
            finish();
        }
    }
}
