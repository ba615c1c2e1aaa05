/*
 * Shows a centered, full-width dialog asking for one material photo, with a camera choice, a
 * pick-photo choice and a close icon. The String constructor keeps the prompt and calls
 * initExample, which picks the title and example image for seven known prompts. show() resizes the
 * example image to a 53:30 shape after the window is shown. A choice reports 0 or 1 through a
 * listener of type SendMaterialDialog.onButtonClick, so one listener implementation can serve both
 * dialog classes.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;

/**
 * 发送材料照片对话框
 */
public class SendMaterialDialogN extends BaseDialog implements View.OnClickListener {
    private Context mContext;
    private Button tvCamera, tvPickPhoto;
    private ImageView ivCancel, ivExample;
    private String type;
    /**
     * Typed as SendMaterialDialog.onButtonClick, not as this class's own nested interface; may be
     * null.
     */
    private SendMaterialDialog.onButtonClick buttonClick;
    private TextView tvTitle;


    /**
     * Leaves type null and skips initExample, so the layout's default title and image stay;
     * calling initExample afterwards throws NullPointerException from the switch on a null String.
     */
    public SendMaterialDialogN(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public SendMaterialDialogN(Context context, String type) {
        super(context, R.style.dim_dialog);
        mContext = context;
        this.type = type;
        initExample();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.send_material_dialog;
    }

    @Override
    protected void findViews() {
        tvCamera = (Button) findViewById(R.id.btn_camera);
        tvPickPhoto = (Button) findViewById(R.id.btn_pick_photo);
        ivCancel = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivExample = (ImageView) findViewById(R.id.iv_example);
        tvCamera.setOnClickListener(this);
        tvPickPhoto.setOnClickListener(this);
        ivCancel.setOnClickListener(this);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // An outside tap closes the dialog without reporting any choice.
        setCanceledOnTouchOutside(true);

    }

    @Override
    public void show() {
        super.show();
        // The cast needs iv_example's parent to be a LinearLayout. measure(0, 0) uses an
        // UNSPECIFIED spec, giving an unconstrained width instead of the laid-out one.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivExample.getLayoutParams();
        ivExample.measure(0, 0);
        //按53:30的宽高比设置示例图的高度
        int height = (int) (ivExample.getMeasuredWidth() / 53d * 30);
        // Example: a measured width of 265 px gives 265 / 53 * 30 = 150 px; non-integer results
        // are truncated toward zero.
        params.height = height;
        ivExample.setLayoutParams(params);
    }

    public void initExample() {
        // A type outside the seven cases falls through with no change to title or image.
        switch (type) {
            case "请上传身份证正面":
                tvTitle.setText("请上传身份证正面");
                ivExample.setBackgroundResource(R.drawable.img_id_card_zhen);
                break;
            case "请上传身份证背面":
                tvTitle.setText("请上传身份证背面");
                ivExample.setBackgroundResource(R.drawable.img_id_card_fan);
                break;
            case "请上传本人手持身份证":
                tvTitle.setText("请上传本人手持身份证");
                ivExample.setBackgroundResource(R.drawable.img_hold_sfz);
                break;
            case "请上传本人的工牌":
                tvTitle.setText("请上传本人的工牌");
                ivExample.setBackgroundResource(R.drawable.img_work_number);
                break;
            case "请上传本人的名片":
                tvTitle.setText("请上传本人的名片");
                ivExample.setBackgroundResource(R.drawable.img_ming_pian);
                break;
            case "请上传合同签字页":
                tvTitle.setText("请上传合同签字页");
                ivExample.setBackgroundResource(R.drawable.img_tetong);
                break;
            case "请上传与公司logo合照":
                tvTitle.setText("请上传与公司logo合照");
                ivExample.setBackgroundResource(R.drawable.img_company_logo);
                break;
        }
    }

    /**
     * Only a SendMaterialDialog.onButtonClick can be registered; an object implementing just this
     * class's onButtonClick does not fit this parameter.
     */
    public void setOnPhotoClickListener(SendMaterialDialog.onButtonClick buttonClick) {
        this.buttonClick = buttonClick;
    }


    public interface onButtonClick {
        public void setClickResult(int i);
    }


    @Override
    public void onClick(View v) {
        // The close icon only dismisses; each choice calls the listener if present and then
        // dismisses.
        switch (v.getId()) {
            case R.id.iv_close:
                this.dismiss();
                break;
            case R.id.btn_camera:
                if (buttonClick != null) {
                    buttonClick.setClickResult(0);
                }
                this.dismiss();
                break;
            case R.id.btn_pick_photo:
                if (buttonClick != null) {
                    buttonClick.setClickResult(1);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }


}
