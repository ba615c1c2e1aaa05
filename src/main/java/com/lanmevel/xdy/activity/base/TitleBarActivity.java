/*
 * Wraps each screen layout in a shared title layout: getLayoutView inflates title_layout, wires
 * its CommonTitleBar's left text to finish the activity, then inflates the subclass layout into
 * the same container. The setters for title, right text and right icon all go through titleBar, so
 * they work only after getLayoutView has run with a non-zero layout id.
 */
package com.lanmevel.xdy.activity.base;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.view.CommonTitleBar;
import com.lanmevel.xdy.R;

/**
 * 具有titlebar 的activity
 */

public abstract class TitleBarActivity extends BaseFragmentActivity {
    public CommonTitleBar titleBar;

    @Override
    public View getLayoutView() {
        ViewGroup view = null;
        // A layout id of 0 returns null and leaves titleBar null, so none of the setters below may
        // be used in that case.
        if (getLayoutId() != 0) {
            view = (ViewGroup) getLayoutInflater().inflate(
                    R.layout.title_layout, null);
            bindTitleBar(view);
            // 添加子view
            getLayoutInflater().inflate(getLayoutId(), view, true);
        }
        return view;
    }

    /** 退出带动画 */
    public void exitWithAnimation() {
    }

    /**
     * 动态设置titlebar
     */
    private void bindTitleBar(View view) {
        titleBar = (CommonTitleBar) view.findViewById(R.id.titlebar);
        // The left text finishes without the slide animation used by BaseActivity.
        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 右方title name （抽取方法）
     */
    public void setRightText(String s, int padding) {
        titleBar.getRightTextView().setText(s);
        //按钮右边留白
        if (padding != 0) {
            padding = DensityUtils.dp2px(this, padding);
        }
        titleBar.getRightTextView().setPadding(0, 0, padding, 0);
    }

    /**
     * 设置标题
     *
     * @param s 标题文字
     */
    public void setTitle(String s) {
        // A null or empty title leaves the current center text unchanged.
        if (!TextUtils.isEmpty(s)) {
            titleBar.getCenterTextView().setText(s);
        }
    }

    /**
     * 设置右侧按钮为icon
     *
     * @param id,padding icon id ,拉伸padding
     */
    public void setRightIcon(int id, int padding) {
        // Puts the icon on the right side and clears any left, top or bottom drawable; right
        // padding follows the same dp rule as setRightText.
        titleBar.getRightTextView().setCompoundDrawablesWithIntrinsicBounds(0, 0, id, 0);
        //按钮右边留白
        if (padding != 0) {
            padding = DensityUtils.dp2px(this, padding);
        }
        titleBar.getRightTextView().setPadding(0, 0, padding, 0);
    }

}
