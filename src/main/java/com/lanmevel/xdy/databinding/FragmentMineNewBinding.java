/*
 * Binds the fragment_mine_new layout, which has no includes and no variables: its 29 named views
 * are found by id and exposed as public final fields for other code to fill and listen on. The
 * constructor runs mapBindings over a 30-slot array, with slot 0 as the NestedScrollView root and
 * slots 1 to 29 as the ids in viewIndexMap, then casts each slot to its field. A single dirty flag
 * tracks whether a rebind is pending, and since nothing is bound from data, a rebind only clears
 * it.
 */
package com.lanmevel.xdy.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.view.HWLayout;

public class FragmentMineNewBinding extends ViewDataBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static {
        // Null tells mapBindings that this layout has no include tags, so every slot is either the
        // root or an id from viewIndexMap.
        includedLayouts = null;
    }

    private static final SparseIntArray viewIndexMap;

    static {
        // Each id maps to the array slot its view lands in; for example, R.id.tv_name goes to slot
        // 5, which the constructor casts to nameText. Adding an id needs an unused slot here, a
        // matching cast in the constructor and a larger size passed to mapBindings.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.rl_mine, 1);
        viewIndexMap.put(R.id.iv_head, 2);
        viewIndexMap.put(R.id.rl_grade, 3);
        viewIndexMap.put(R.id.ll_phone, 4);
        viewIndexMap.put(R.id.tv_name, 5);
        viewIndexMap.put(R.id.tv_grade_desc, 6);
        viewIndexMap.put(R.id.iv_setting, 7);
        viewIndexMap.put(R.id.iv_news, 8);
        viewIndexMap.put(R.id.rl_get_money, 9);
        viewIndexMap.put(R.id.tv_money_info, 10);
        viewIndexMap.put(R.id.tv_money_msg, 11);
        viewIndexMap.put(R.id.rl_coupon, 12);
        viewIndexMap.put(R.id.tv_coupon_count, 13);
        viewIndexMap.put(R.id.tv_coupon_message, 14);
        viewIndexMap.put(R.id.hw_super, 15);
        viewIndexMap.put(R.id.iv_super, 16);
        viewIndexMap.put(R.id.tv_max_order, 17);
        viewIndexMap.put(R.id.rl_identification, 18);
        viewIndexMap.put(R.id.iv_icon1, 19);
        viewIndexMap.put(R.id.tv_identification_status, 20);
        viewIndexMap.put(R.id.rl_client_setting, 21);
        viewIndexMap.put(R.id.iv_icon, 22);
        viewIndexMap.put(R.id.rl_help, 23);
        viewIndexMap.put(R.id.iv_icon3, 24);
        viewIndexMap.put(R.id.rl_invite, 25);
        viewIndexMap.put(R.id.iv_icon4, 26);
        viewIndexMap.put(R.id.tv_invite_msg, 27);
        viewIndexMap.put(R.id.tv_invite_right, 28);
        viewIndexMap.put(R.id.rv_activity, 29);
    }

    /**
     * The fields are grouped by type, not by slot; the constructor fixes which slot each one
     * reads.
     */
    public final HWLayout hwSuper;
    public final ImageView iconImage;
    public final ImageView icon1Image;
    public final ImageView icon3Image;
    public final ImageView icon4Image;
    public final ImageView superImage;
    public final ImageView avatarImage;
    public final ImageView newsImage;
    public final ImageView settingImage;
    public final LinearLayout phoneLayout;
    public final RelativeLayout clientSettingLayout;
    public final RelativeLayout couponLayout;
    public final RelativeLayout getMoneyLayout;
    public final RelativeLayout gradeLayout;
    public final RelativeLayout helpLayout;
    public final RelativeLayout identificationLayout;
    public final RelativeLayout inviteLayout;
    public final RelativeLayout mineLayout;
    public final RecyclerView activityList;
    public final TextView couponCountText;
    public final TextView couponMessageText;
    public final TextView gradeDescText;
    public final TextView identificationStatusText;
    public final TextView inviteMsgText;
    public final TextView inviteRightText;
    public final TextView maxOrderText;
    public final TextView moneyInfoText;
    public final TextView moneyMsgText;
    public final TextView nameText;
    private final NestedScrollView scrollRoot;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending even before invalidateAll
     * runs.
     */
    private long dirtyFlags = -1;

    public FragmentMineNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size, 30, must be greater than the highest slot, 29, or slot 29 has no place in the
        // array.
        final Object[] bindings = mapBindings(bindingComponent, root, 30, includedLayouts, viewIndexMap);
        // Each cast must match the view class in the layout, or construction fails with
        // ClassCastException.
        hwSuper = (HWLayout) bindings[15];
        avatarImage = (ImageView) bindings[2];
        iconImage = (ImageView) bindings[22];
        icon1Image = (ImageView) bindings[19];
        icon3Image = (ImageView) bindings[24];
        icon4Image = (ImageView) bindings[26];
        newsImage = (ImageView) bindings[8];
        settingImage = (ImageView) bindings[7];
        superImage = (ImageView) bindings[16];
        phoneLayout = (LinearLayout) bindings[4];
        this.scrollRoot = (NestedScrollView) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on it.
        this.scrollRoot.setTag(null);
        clientSettingLayout = (RelativeLayout) bindings[21];
        couponLayout = (RelativeLayout) bindings[12];
        getMoneyLayout = (RelativeLayout) bindings[9];
        gradeLayout = (RelativeLayout) bindings[3];
        helpLayout = (RelativeLayout) bindings[23];
        identificationLayout = (RelativeLayout) bindings[18];
        inviteLayout = (RelativeLayout) bindings[25];
        mineLayout = (RelativeLayout) bindings[1];
        activityList = (RecyclerView) bindings[29];
        couponCountText = (TextView) bindings[13];
        couponMessageText = (TextView) bindings[14];
        gradeDescText = (TextView) bindings[6];
        identificationStatusText = (TextView) bindings[20];
        inviteMsgText = (TextView) bindings[27];
        inviteRightText = (TextView) bindings[28];
        maxOrderText = (TextView) bindings[17];
        moneyInfoText = (TextView) bindings[10];
        moneyMsgText = (TextView) bindings[11];
        nameText = (TextView) bindings[5];
        setRootTag(root);
        // Marking the binding dirty here schedules its first rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero flag, including the starting -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and reset together under the lock, so an invalidateAll arriving meanwhile is not
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static FragmentMineNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag is refused with a RuntimeException.
        // Calling equals on the literal keeps a null tag from raising NullPointerException.
        if (!"layout/fragment_mine_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineNewBinding(bindingComponent, view);
    }

}
