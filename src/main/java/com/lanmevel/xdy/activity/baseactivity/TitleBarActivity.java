/*
 * Builds every screen's content as a shared title-bar layout with the subclass layout inflated
 * inside it, and offers helpers to set the bar's right and centre text. createContentView sets the
 * titleBar field, so setRightText and setCenterTitle only work after it has run with a non-zero
 * layout id. The left text of the bar closes the activity.
 */
package com.lanmevel.xdy.activity.baseactivity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.library.gjj.view.CommonTitleBar;
import com.lanmevel.xdy.R;

/**
 * 带头部的Activity
 */
public abstract class TitleBarActivity extends BaseFragmentActivity{

    /**
     * Set in initTitleBar during createContentView; stays null if getLayoutId returns 0.
     */
    public CommonTitleBar titleBar;

    @Override
    public void onTitleBarReady()
    {

    }

    @Override
    public View createContentView()
    {
        ViewGroup parent = null;
        // A layout id of 0 means no content, so no title bar is built and null is returned.
        if (getLayoutId() != 0)
        {
            parent = (ViewGroup)getLayoutInflater().inflate(R.layout.title_layout, null);
            initTitleBar(parent);
            // Attaching with true appends the subclass layout to the title layout, below whatever
            // it already holds.
            getLayoutInflater().inflate(getLayoutId(), parent, true);
        }

        return parent;

    }

    private void initTitleBar(View parent)
    {
        titleBar = (CommonTitleBar)parent.findViewById(R.id.titlebar);
        titleBar.setLeftTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置标题栏右侧文字
     * @param rightText
     * @param rightPadding
     */
    public void setRightText(String rightText, int rightPadding){
        titleBar.getRightTextView().setText(rightText);
        // Zero skips conversion and gives no right padding; other values are dp, so 10 becomes 10
        // dp converted to px for the current display.
        if (rightPadding != 0) {
            rightPadding = DensityUtils.dpToPx(this,rightPadding);
        }
        titleBar.getRightTextView().setPadding(0,0,rightPadding,0);
    }

    /**
     * 设置标题栏中间文字
     * @param title
     */
    public void setCenterTitle(String title) {
        // Null or empty titles leave the text already in the bar.
        if (!TextUtils.isEmpty(title)) {
            titleBar.getCenterTextView().setText(title);
        }
    }
}
