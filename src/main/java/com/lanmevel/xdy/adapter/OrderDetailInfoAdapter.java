/*
 * Lists an order's assets, each as either a fixed info row or a foldable section. getItemViewType
 * returns 2 for assets flagged as fold and 0 otherwise, and each holder shows a title, content and
 * an optional icon. A section's open state lives on the asset itself through isShow and setShow.
 * bindData restores that state without animation, while tapping the header flips it, records an
 * analytics event and animates the arrow and the content height. collapse() shrinks from the
 * height that expand() measured, so within one holder the height it uses comes from the most
 * recent expand() call.
 */
package com.lanmevel.xdy.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.OrderDetailNewBean;

import java.util.List;

public class OrderDetailInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int selectedIndex = 0;
    private Context context;
    /**
     * Kept by reference. Each asset's fold flag picks its layout, and its show flag holds a
     * foldable section's open state.
     */
    private List<OrderDetailNewBean.Asset> assets;
    private Typeface typeface;

    public OrderDetailInfoAdapter(Context context, List<OrderDetailNewBean.Asset> assets) {
        this.assets = assets;
        this.context = context;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINMittelschrift.otf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only types 0 and 2 are created, matching the two values getItemViewType returns.
        if (viewType == 0) {
            View view = View.inflate(context, R.layout.order_detial_top_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new MyHolder(view);
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.order_detail_info_expand_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ExpandHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).bindData(assets.get(position));
        } else if (holder instanceof ExpandHolder) {
            ((ExpandHolder) holder).bindData(assets.get(position));
        }
    }


    public class MyHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView contentView;
        private ImageView iconView;

        public MyHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_info_title);
            contentView = (TextView) view.findViewById(R.id.tv_info_content);
            iconView = (ImageView) view.findViewById(R.id.tv_info_icon);
        }

        public void bindData(OrderDetailNewBean.Asset asset) {
            titleView.setText(asset.getTitle());
            contentView.setText(asset.getContent());
            // The icon is hidden when its URL is null or empty. Both branches set visibility so
            // recycled rows do not keep a stale icon.
            if (!TextUtils.isEmpty(asset.getIcon())) {
                iconView.setVisibility(View.VISIBLE);
                Glide.with(context).load(asset.getIcon()).into(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public class ExpandHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private ImageView expandIcon;
        private TextView contentView;
        private TextView statusView;
        private LinearLayout contentLayout;
        private RelativeLayout titleLayout;
        private ImageView arrowView;

        public ExpandHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tv_expand_title);
            expandIcon = (ImageView) view.findViewById(R.id.iv_expand_icon);
            contentView = (TextView) view.findViewById(R.id.tv_expand_content);
            statusView = (TextView) view.findViewById(R.id.tv_expand_status);
            contentLayout = (LinearLayout) view.findViewById(R.id.ll_expand_content);
            titleLayout = (RelativeLayout) view.findViewById(R.id.rl_expand_title);
            arrowView = (ImageView) view.findViewById(R.id.iv_expand_right);
        }

        /**
         * The asset is final so the click listener can read and flip its show flag. The listener
         * is replaced on every bind, so it refers to the asset currently bound to this recycled
         * holder.
         */
        public void bindData(final OrderDetailNewBean.Asset asset) {
            titleView.setText(asset.getTitle());
            contentView.setText(asset.getContent());
            if (!TextUtils.isEmpty(asset.getIcon())){
                expandIcon.setVisibility(View.VISIBLE);
                Glide.with(context).load(asset.getIcon()).into(expandIcon);
            } else {
                expandIcon.setVisibility(View.GONE);
            }
            // Open state without animation. The height is reset to WRAP_CONTENT because an earlier
            // animation leaves a fixed pixel height in the layout params.
            if (asset.isShow()) {
                statusView.setText("收起");
                statusView.setTextColor(context.getResources().getColor(R.color.blue_3f86ff));
                arrowView.setRotation(-180);
                ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
                contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                contentLayout.setLayoutParams(contentParams);
                contentLayout.setVisibility(View.VISIBLE);
            } else {
                statusView.setText("展开");
                statusView.setTextColor(context.getResources().getColor(R.color.text_bbs_black));
                arrowView.setRotation(0);
                contentLayout.setVisibility(View.GONE);
            }

            titleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The header text and colour change at once, and collapse() animates the
                    // content away. The event name is a fixed prefix joined with the asset title.
                    if (asset.isShow()){
                        statusView.setText("展开");
                        statusView.setTextColor(context.getResources().getColor(R.color.text_bbs_black));
                        collapse();
                        asset.setShow(false);
                        UACountUtil.trackEvent("5010182120000+" + asset.getTitle(), "", "收起", context);
                    }else {
                        UACountUtil.trackEvent("5010182110000+" + asset.getTitle(), "", "展开", context);
                        statusView.setText("收起");
                        statusView.setTextColor(context.getResources().getColor(R.color.blue_3f86ff));
                        expand();
                        asset.setShow(true);
                    }
                }
            });
        }

        // Measured height of this item's content, used to animate its collapse
        private int expandedHeight;

        public void expand() {
            // The content is measured within its parent's width so wrapped text gets its full
            // natural height. That height is kept for collapse().
            View parent = (View) contentLayout.getParent();
            int availableWidth = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            contentLayout.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            expandedHeight = contentLayout.getMeasuredHeight();
            // The interpolator doubles as a per-frame hook: each frame sets the content height to
            // expandedHeight × fraction. Example: with a measured height of 200 px, a fraction of
            // 0.5 gives 100 px. Frames below 0.1 change nothing, so the content first appears at
            // about 20 px, and a final fraction of 1.0 leaves exactly 200 px.
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0, -180);
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    if (input >= 0.1) {
                        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                        layoutParams.height = (int) (expandedHeight * input);
                        contentLayout.setLayoutParams(layoutParams);
                        contentLayout.setVisibility(View.VISIBLE);
                    }

                    return input;
                }
            });
            animator.start();
        }

        /**
         * The content is made visible first so the shrink can be seen. Each frame sets the height
         * to expandedHeight × (1 − fraction), for example 200 px at 0.25 gives 150 px, reaching 0
         * at the end.
         */
        public void collapse() {
            contentLayout.setVisibility(View.VISIBLE);
            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", -180, 0);
            animator.setInterpolator(new TimeInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
                    layoutParams.height = (int) (expandedHeight * (1 - input));
                    contentLayout.setLayoutParams(layoutParams);
                    return input;
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE at the end matches what bindData sets for a closed asset, so the
                    // section takes no space once the animation finishes.
                    contentLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Foldable assets use the expandable layout (2); all others use the plain info row (0).
        return assets.get(position).isFold() ? 2 : 0;
    }
}
