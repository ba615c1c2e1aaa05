/*
 * Shows promotion items in a RecyclerView. Each row inflates one layout, sizes its picture from
 * the screen width once when the holder is created, shows a count text, and loads the item's
 * picture URL through Glide with a rounded transform. Row clicks go to an optional
 * OnItemClickListener along with the holder's adapter position at click time. The list is held by
 * reference, so the item count follows whatever the caller later puts in it once the adapter is
 * notified.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.PromoteBusinessRP;
import com.lanmevel.xdy.utils.GlideRoundTransform;

import java.util.List;

public class PromoteHomeAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private Context context;
    private List<PromoteBusinessRP> businesses;
    /**
     * Null until setOnItemClickListener is called; clicks are dropped while it is null.
     */
    private OnItemClickListener onItemClickListener = null;

    public PromoteHomeAdapter(Context context,List<PromoteBusinessRP> businesses) {
        this.context = context;
        this.businesses = businesses;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHomeViewHolder(parent, viewType);
    }

    public HomeViewHolder createHomeViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.promote_business_item, null, false);
        // bind() sets a new listener on this same root view, which replaces this one, so once a
        // row is bound only the handler from bind() runs.
        rootView.setOnClickListener(this);
        return new HomeViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHomeViewHolder((HomeViewHolder) holder, position);
    }

    public void bindHomeViewHolder(final HomeViewHolder holder, final int position) {
        holder.bind(businesses.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before the data arrives.
        return businesses != null ? businesses.size() : 0;
    }

    /**
     * Holds the views of one row. The picture size depends only on the screen, so it is computed
     * once per holder rather than on every bind.
     */
    class HomeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView pictureView;
        private TextView useNumberView;

        public HomeViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            pictureView = (ImageView)rootView.findViewById(R.id.iv_promote_picture);
            useNumberView = (TextView)rootView.findViewById(R.id.tv_use_number);

            // Four pictures share the screen width minus 45dp; height keeps a 41:60 ratio
            pictureView.measure(0, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
            // Example: if getScreenWidth returns 1080 and dp2px returns 135, the width is (1080 -
            // 135) / 4 = 236.25, which the cast cuts to 236.
            params.width = (int) ((DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 45.0f)) / 4.0f);
            // Continuing the example, 236 / 41 * 60 = 345.37, so the height becomes 345.
            params.height = (int) ((float) params.width / 41.0f * 60.0f);
            pictureView.setLayoutParams(params);
        }

        public void bind(PromoteBusinessRP bean){
            // The tag records the position as of this bind, while the click handler below reads
            // getAdapterPosition when the click happens.
            rootView.setTag(getAdapterPosition());
            useNumberView.setText(bean.getCountMsg());
            // Glide loads asynchronously into the picture view and replaces any earlier request
            // for that view, so a recycled holder does not end up showing the previous item's
            // image.
            Glide.with(context).load(bean.getUrl()).transform(new GlideRoundTransform(context,7)).into(pictureView);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null) {
                        // getAdapterPosition is NO_POSITION (-1) if the item was removed before
                        // the click is handled, and that value is passed on unchanged.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Callback for row clicks. It receives the clicked row view and its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
