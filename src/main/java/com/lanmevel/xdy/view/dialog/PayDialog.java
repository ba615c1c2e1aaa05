package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.adapter.payFragmentPageAdapter;
import com.lanmevel.xdy.fragment.PayFragment;
import com.lanmevel.xdy.fragment.SelectTicketFragment;
import com.lanmevel.xdy.interfaces.PayDialogInterface;

import java.util.ArrayList;

/**
 * 购票订单确认
 */
public class PayDialog extends BaseDialog implements View.OnClickListener {
    private ViewPager viewPager;
    private PayFragment payFragment;
    private SelectTicketFragment selectTicketFragment;
    private ArrayList<Fragment> mFragments;
    private payFragmentPageAdapter payFragmentPageAdapter;
    private FragmentManager fragmentManager;
    private Context context;

    public PayDialog(Context context) {
        super(context);
    }

    public PayDialog(Context context, int theme, FragmentManager fragmentManager) {
        super(context, theme);
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public PayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData uses viewPager, which findViews assigns, so it must run after findViews has been
        // called.
        setData();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_dialog;
    }

    public void setDataCallBack(PayDialogInterface dataCallBack) {
    }

    @Override
    protected void findViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    protected void setData() {
        payFragment = new PayFragment();
        selectTicketFragment = new SelectTicketFragment();
        // Page order: index 0 is PayFragment, index 1 is SelectTicketFragment.
        mFragments = new ArrayList<>();
        mFragments.add(payFragment);
        mFragments.add(selectTicketFragment);
        // Only the (context, theme, fragmentManager) constructor sets fragmentManager. The other
        // constructors leave it null here.
        payFragmentPageAdapter = new payFragmentPageAdapter(fragmentManager, mFragments);
        viewPager.setAdapter(payFragmentPageAdapter);
    }

    @Override
    protected void setWindowParam() {
        // Full width, height fitted to content, anchored to the bottom of the screen.
        setWindowParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }
}
