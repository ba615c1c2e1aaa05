/*
 * Collects a refund request for an order: a written reason shown against a 50-character counter,
 * plus photo proofs taken with the camera or picked from the album. The order id, loan user id,
 * remaining refund count and notice page URL come from the Intent in initData. Images are kept in
 * imagePaths, which the grid adapter also holds. Both onActivityResult and the reason TextWatcher
 * call updateSubmitEnabled, so the send button is enabled only when there is a reason and at least
 * one image. Submitting compresses every image, Base64-encodes the results and posts them with the
 * reason as JSON.
 */
package com.lanmevel.xdy.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.utils.FileUtils;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.camera.DirectoryActivity;
import com.lanmevel.xdy.activity.mycenter.adapter.ItemOffsetDecoration;
import com.lanmevel.xdy.activity.web.WebViewActivity;
import com.lanmevel.xdy.adapter.ImageAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.view.BottomViewDialog;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class ApplyChargeBack extends TitleBarActivity {
    EditText reasonEdit;
    TextView numberText;
    RecyclerView photoRecycler;
    TextView sendView;
    TextView changesView;
    LinearLayout maxSizeLayout;
    /**
     * Created in initData and attached to reasonEdit; it keeps the counter and the send button in
     * step with each edit.
     */
    protected TextWatcher textWatcher;
    private Context context;
    private ImageAdapter imageAdapter;
    /**
     * Shared with ImageAdapter, which receives this same list in its constructor and again through
     * setImages.
     */
    private ArrayList<String> imagePaths;
    private int pendingRequestCode = -1;
    private List<String> selectedPaths;
    private String refundCount;
    private String orderId;
    private String loanUserId;
    /**
     * Path of the camera photo relative to external storage; it is set when the camera is launched
     * and read back when the result arrives.
     */
    private String photoPath;
    private BottomViewDialog bottomDialog;
    private int uploadCount = 0;
    /**
     * Base64 text of each compressed image, rebuilt on every submit.
     */
    private ArrayList<String> base64Proofs = new ArrayList<>();
    private String refundMsgUrl;

    @Override
    public int getLayoutId() {
        return R.layout.apply_charge_back_activity;
    }

    @Override
    public void initView() {
        setTitle("申请退单");
        // Tiny must be initialised before submitRefund compresses any images.
        Tiny.getInstance().init(app);
        setRightText("退单须知", 10);
        // Stays disabled until updateSubmitEnabled finds both a reason and a photo.
        sendView.setEnabled(false);
        context = this;
    }

    @Override
    public void initExtra() {

    }

    @Override
    public void initData() {
        refundCount = getIntent().getStringExtra("refundCount");
        orderId = getIntent().getStringExtra("orderId");
        loanUserId = getIntent().getStringExtra("loanUserId");
        refundMsgUrl = getIntent().getStringExtra("refundMsg");
        UACountUtil.trackEvent("5020191400000", "", "申请退单详情页", context);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the hint only when the text is exactly 50 characters long; this watcher
                // does not cut longer text.
                if (reasonEdit.length() == 50) {
                    ToastUtils.show(context, "字数不能超过50");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After 12 characters the counter reads 12/50.
                numberText.setText(String.valueOf(reasonEdit.length()) + "/50");
                updateSubmitEnabled();
            }
        };

        bottomDialog = new BottomViewDialog(this, R.style.dim_dialog);
        Display d = ApplyChargeBack.this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = bottomDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The dialog offsets are half the screen size in pixels: on a 1080x1920 screen, x is -540
        // and y is 960, and the width is the full display width.
        p.x = -(DensityUtils.getScreenWidth(this) / 2);
        p.y = DensityUtils.getScreenHeight(this) / 2;
        p.width = d.getWidth();
        imagePaths = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        reasonEdit.addTextChangedListener(textWatcher);
        // The adapter receives the dialog and its layout params, the send button, the max-size
        // layout and bottomClickListener, which handles the camera and album choices.
        imageAdapter = new ImageAdapter(context, imagePaths, bottomClickListener, bottomDialog, p, sendView, maxSizeLayout);
        // Only refundCount varies; it is shown in a highlight colour between two grey phrases.
        changesView.setText(Html.fromHtml("<font color=\"#666666\">本月您还有</font>" +
                "<font color=\"#FF9F69\">" + refundCount + "次</font>" +
                "<font color=\"#666666\">退单申请机会</font>"));

        // Must run after imageAdapter is created, because the grid is given that adapter.
        initPhotoGrid();
        sendView.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRefund();
            }
        });

        // The title bar's right-hand text opens the refund notice page in WebViewActivity, using
        // the URL passed in as refundMsg.
        titleBar.setRightTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UACountUtil.trackEvent("5020191410000", "", "退款须知", context);
                Intent intent = new Intent(ApplyChargeBack.this, WebViewActivity.class);
                intent.putExtra("url", refundMsgUrl);
                startActivity(intent);
            }
        });
    }

    /**
     * 拍照 相册 返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match bottomClickListener: 1 is the camera and 2 is the album picker;
        // resultCode is not checked.
        switch (requestCode) {
            case 1:
                String sdCard = Environment.getExternalStorageDirectory().getPath();
                // photoPath starts with a slash, so the joined path has a doubled separator, which
                // File treats as a single one.
                String fileName = sdCard + "/" + photoPath;
                File mFile = new File(fileName);
                // A cancelled capture leaves no file, and length() returns 0 for a missing file,
                // so no path is added in that case.
                if (mFile.length() != 0) {
                    imagePaths.add(fileName);
                    imageAdapter.setImages(imagePaths);
                    updateSubmitEnabled();
                }
                break;
            case 2:
                if (data != null) {
                    // Album picks arrive as full paths in the paths extra and are appended after
                    // the images already chosen.
                    ArrayList<String> arrayList = data.getStringArrayListExtra("paths");
                    imagePaths.addAll(arrayList);
                    imageAdapter.setImages(imagePaths);
                    updateSubmitEnabled();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

    }

    protected void updateSubmitEnabled() {
        // Enables when the reason is non-empty and at least one photo exists; otherwise
        // disables the button.
        if (!TextUtils.isEmpty(reasonEdit.getText().toString()) && imagePaths.size() > 0) {
            sendView.setEnabled(true);
        } else {
            sendView.setEnabled(false);
        }
    }

    /**
     * Handles the bottom dialog choice: id 1 launches the camera and id 2 the in-app album, while
     * any other id only dismisses the dialog.
     */
    public BottomViewDialog.BottomClick bottomClickListener = new BottomViewDialog.BottomClick() {
        @Override
        public void clickItem(int id) {
            bottomDialog.dismiss();
            switch (id) {
                case 1:
                    // The camera writes to external storage, so capture is offered only when that
                    // storage is mounted.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        File filePath = new File(Environment.getExternalStorageDirectory() + "/credit/");
                        if (!filePath.exists()) {
                            // mkdir creates only the credit folder, whose parent is the external
                            // storage root.
                            filePath.mkdir();
                        }
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                        // The file name is the current local time, with hyphens in place of colons
                        // in the time part.
                        photoPath = "/credit/" + format.format(new Date()) + ".jpg";
                        // The content URI uses the package name as the FileProvider authority,
                        // which must match the app's declared provider; the camera writes the
                        // full-size image to that URI.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName(), new File(Environment.getExternalStorageDirectory(), photoPath)));
                        startActivityForResult(intent, 1);
                    } else {
                        ToastUtils.show(context, "没有存储卡，无法拍照，请求相册选择图片！");
                    }
                    break;

                case 2:
                    // 打开相册
                    Intent intent = new Intent(context, DirectoryActivity.class);
                    // Tells the picker how many images are already chosen and that the total cap
                    // is 6.
                    intent.putExtra("imageSize", imagePaths.size());
                    intent.putExtra("imageMaxCount", 6);
                    startActivityForResult(intent, 2);
                    break;
            }
        }
    };


    //提交图片和申请
    public void submitRefund() {
        // Shows the loading dialog; in this method it is dismissed only when compression returns
        // no output.
        app.showDialog(-1, true, this);
        // Cleared first so that a repeated submit does not send earlier images twice.
        base64Proofs.clear();
        String[] paths = imagePaths.toArray(new String[imagePaths.size()]);
        Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
        // Compresses all images in one batch with default options, and the callback receives the
        // output file paths.
        Tiny.getInstance().source(paths)
                .asFile()
                .withOptions(compressOptions).compress(new FileBatchCallback() {
            @Override
            public void callback(boolean isSuccess, String[] outfile, Throwable t) {
                // Only a null output array counts as failure; isSuccess and the Throwable are not
                // checked.
                if (outfile != null) {
                    List<String> temp = Arrays.asList(outfile);
                    int tempSize = temp.size();
                    for (int i = 0; i < tempSize; i++) {
                        try {
                            // Base64.DEFAULT breaks lines every 76 characters, and an image that
                            // cannot be read is skipped, so there can be fewer proofs than photos.
                            base64Proofs.add(Base64.encodeToString(FileUtils.readBytes(temp.get(i)), Base64.DEFAULT));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("orderId", orderId);
                    params.put("loanUserId", loanUserId);
                    params.put("reason", reasonEdit.getText().toString());
                    // The proofs are sent as one JSON array string of Base64 texts, in the order
                    // of the compressor's output.
                    params.put("proofJson", JSONObject.toJSONString(base64Proofs));

                    OkHttpUtil.basePostResults((Activity) context, ConstantURL.REFUND_APPLY_URL, params, true, new DataResponseIsHaveInterface() {
                        @Override
                        public void parseResponse(String result) throws JSONException {

                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            ToastUtils.show(context, "退单申请成功");
                            UACountUtil.trackEvent("5020191411000", "", "提交申请", context);
                            openActivity(RefundResult.class);
                            finish();
                        }
                    });
                } else {
                    ToastUtils.show(context, "图片异常");
                    app.dismissDialog();
                }
            }
        });
    }

    /**
     * 初始化九宫格
     */
    public void initPhotoGrid() {
        // Shows four images per row; ItemOffsetDecoration then adds a gap above and to the right
        // of each cell.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setAdapter(imageAdapter);
        // Converts 5dp to pixels for the current screen density.
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(DensityUtils.dip2px(context, 5));
        photoRecycler.addItemDecoration(itemDecoration);
    }
}
