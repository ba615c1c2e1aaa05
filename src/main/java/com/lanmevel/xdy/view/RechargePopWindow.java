/*
 * Full-width popup that inflates the recharge coupon selection layout and keeps references to its
 * tab bar, back icon and pager. It uses the same activity-state guards as the reader-count popup.
 */
package com.lanmevel.xdy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.RechargeAvailableRP;

import java.util.List;

public class RechargePopWindow extends PopupWindow {
    private TabLayout tabLayout;
    private ImageView ivBack;
    private ViewPager viewPager;
    private Activity activity;

    public RechargePopWindow(Activity activity, List<RechargeAvailableRP> rechargeAvailables, List<RechargeAvailableRP> couponList) {
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_recharge_coupon_view, null);

        tabLayout = (TabLayout) view.findViewById(R.id.tl_tab_layout);
        ivBack = (ImageView) view.findViewById(R.id.iv_back);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager_ticket);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable, so the popup does not consume the back key or outside touches.
        setFocusable(false);
        setClippingEnabled(false);
        // The backdrop colour comes from the alpha_50_black resource, resolved through
        // ContextCompat for this activity.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, R.color.alpha_50_black)));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Skips showing while the activity is finishing, because attaching a popup to a closing
        // window fails.
        if (activity != null && !activity.isFinishing()) {
            super.showAtLocation(parent, gravity, x, y);
        }
    }

    @Override
    public void dismiss() {
        // activity is set only in the constructor, so this check passes whenever a non-null
        // activity was given.
        if (activity != null) {
            super.dismiss();
        }
    }
}
