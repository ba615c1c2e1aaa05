/*
 * Replaces the scanning overlay of the ID card capture screen with a custom layout. The intent
 * extra "type" chooses front or reverse guidance: a MyDrawView gets the matching image and tip
 * text, the scan frame from getCardScanFrame() and the screen size, and is added to the layout's
 * rl_ocr container. The cancel text closes the screen; it is placed beside the scan frame and then
 * hidden.
 */
package com.lanmevel.xdy.activity.ocr;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.linkface.idcard.IDCardActivity;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.view.MyDrawView;

/**
 * 说明:自定义提示试图
 */
public class MyIDCardActivity extends IDCardActivity {
    /**
     * Built on the first createOverlayView call; later calls return this same view without
     * rebuilding it.
     */
    private View overlayView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("跳转到MyIDCardActivity时间：",""+System.currentTimeMillis());
    }

    @Override
    protected View createOverlayView() {
        // The parent's overlay is still created, but its returned view is discarded and only the
        // custom overlay is returned.
        super.createOverlayView();
        if (overlayView == null) {
            overlayView = LayoutInflater.from(this).inflate(R.layout.activity_my_idcard, null);
            RelativeLayout rlOcr= (RelativeLayout) overlayView.findViewById(R.id.rl_ocr);
            TextView tvCancel=(TextView) overlayView.findViewById(R.id.tv_cancel);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            String type=getIntent().getStringExtra("type");
            WindowManager wm = this.getWindowManager();
            MyDrawView drawView=new MyDrawView(this);
            // Only the exact value "front" shows the front-side guide; any other value falls
            // through to the reverse side.
            if(type.equals("front")){
                drawView.setShowBitmap(true, BitmapFactory.decodeResource(getResources(), R.drawable.idcard_img_upside));//设置背景图和提示文案
                drawView.setTips("请将身份证正面整齐放入扫描框内，尽量避免反光、倾斜。");
            }else{
                drawView.setShowBitmap(true, BitmapFactory.decodeResource(getResources(), R.drawable.idcard_img_nagetive));
                drawView.setTips("请将身份证反面整齐放入扫描框内，尽量避免反光、倾斜。");
            }
            drawView.guideRect = getCardScanFrame();//设置扫描框位置
            drawView.screenWidth = wm.getDefaultDisplay().getWidth();
            drawView.screenHeight = wm.getDefaultDisplay().getHeight();
            rlOcr.addView(drawView);

            RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 因为不知道对方按钮的高度,所以需要知道当前控件的大小
            //0,0分别是为了让系统重新测量出当前控件的大小,而当前控件是不需要指定大小的
            tvCancel.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec
                    .UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Places the button 30 px right of the scan frame, with its bottom on the frame's
            // bottom edge. For example, a frame right of 900, a bottom of 600 and a measured
            // height of 40 give margins of 930 and 560.
            btnParams.leftMargin=getCardScanFrame().right+30;
            btnParams.topMargin = getCardScanFrame().bottom - tvCancel.getMeasuredHeight();
            tvCancel.setLayoutParams(btnParams);
            tvCancel.setVisibility(View.GONE);
            Log.e("加载完MyIDCardActivity时间：",""+System.currentTimeMillis());
        }
        return overlayView;
    }
}
