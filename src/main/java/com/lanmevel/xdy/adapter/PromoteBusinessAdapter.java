/*
 * Shows promoted items with a paging footer after them. Every position except the last is a
 * PromoteHolder showing an image, a count message and, for positions 0 to 2, a marker view. The
 * last position is a footer whose look follows loadState. Item clicks go to the adapter's own
 * onClick, which passes on the position that bindData stored in the row's tag, so a row must have
 * been bound before its click is handled.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lanmevel.library.gjj.utils.DensityUtils;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.PromoteBusinessRP;
import com.lanmevel.xdy.utils.GlideRoundTransform;

import java.util.List;

public class PromoteBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private Context context;

    /**
     * Footer state: 0, 1, 2 and 4 are handled in onBindViewHolder, and any other value leaves the
     * footer as it was.
     */
    private int loadState = 0;

    private List<PromoteBusinessRP> items;
    private OnItemClickListener itemClickListener=null;

    public PromoteBusinessAdapter(Context context, List<PromoteBusinessRP> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The adapter is the click listener for every item root, so a single onClick serves all
        // rows and tells them apart by tag.
        if (viewType == 0){
        View view = LayoutInflater.from(context).inflate(R.layout.promote_business_item, null, false);
        view.setOnClickListener(this);
        holder = new PromoteHolder(view);
        }else if (viewType == 1) {
            View view = View.inflate(context, R.layout.load_more_footview_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PromoteHolder){
            ((PromoteHolder) holder).bindData(items.get(position));
        } else if (holder instanceof FooterViewHolder){
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                // States 0 and 1 do not touch progressLayout or historyLayout. Those keep whatever
                // the constructor or an earlier state set; for example, after state 4 both stay
                // hidden.
                case 0:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1:
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                // State 2 is the only state that shows progressLayout, which the constructor
                // hides.
                case 2:
                    footerViewHolder.progressLayout.setVisibility(View.VISIBLE);
                    footerViewHolder.historyLayout.setVisibility(View.GONE);
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                    footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("你心里有底，我心里有你");
                    break;
                // State 4 hides both footer layouts and leaves the spinner, lines and text
                // untouched.
                case 4:
                    footerViewHolder.progressLayout.setVisibility(View.GONE);
                    footerViewHolder.historyLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows nothing, not even the footer. Otherwise, for example, 5 items give 6
        // rows, with the footer at position 5.
        return items != null ? items.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position){
        // The last position is the footer (1), and every other position is an item (0).
        return (position + 1 == getItemCount()) ? 1 : 0;
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void setLoadState(int state){
        loadState = state;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the adapter position recorded at the row's last bind.
        if (itemClickListener!=null){
            //将position保存在itemView的Tag中，以便点击时进行获取
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    //创建ViewHolder
    class PromoteHolder extends RecyclerView.ViewHolder {
        private View root;
        private ImageView pictureView;
        private TextView useCountView;
        private View promoteView;

        public PromoteHolder(View view) {
            super(view);
            this.root = view;


            pictureView = (ImageView) root.findViewById(R.id.iv_promote_picture);
            useCountView = (TextView) root.findViewById(R.id.tv_use_number);
            promoteView = root.findViewById(R.id.vw_promote);

            pictureView.measure(0, 0);
            RelativeLayout.LayoutParams layoutParams  =  (RelativeLayout.LayoutParams) pictureView.getLayoutParams();
            // The width is the screen width minus 60 dp, split into thirds, and the height keeps a
            // 105:152 ratio. Example: a 1080 px screen where 60 dp is 180 px gives (1080 − 180) /
            // 3 = 300 px wide and (int)(300 / 105 × 152) = 434 px tall. This is computed once per
            // holder.
            int width = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60)) / 3;
            layoutParams.width = width;
            int height = (int) (width / 105f * 152);
            layoutParams.height = height;
            pictureView.setLayoutParams(layoutParams);

        }

        public void bindData(PromoteBusinessRP promoteBusinessRP){
            // The position is stored on the root view for the adapter's onClick to read back.
            root.setTag(getAdapterPosition());
            useCountView.setText(promoteBusinessRP.getCountMsg());
            // The image is loaded through GlideRoundTransform, created with the value 4.
            Glide.with(context).load(promoteBusinessRP.getUrl())
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(context,4)}).into(pictureView);
            // Only positions 0, 1 and 2 show the marker. Both branches set visibility so a
            // recycled holder never keeps the previous row's marker.
            if (getAdapterPosition() < 3){
                promoteView.setVisibility(View.VISIBLE);
            }else {
                promoteView.setVisibility(View.GONE);
            }
        }

    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine;
        View rightLine;
        RelativeLayout progressLayout;
        RelativeLayout historyLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
            leftLine = itemView.findViewById(R.id.view_left_line);
            rightLine = itemView.findViewById(R.id.view_right_line);
            progressLayout = (RelativeLayout) itemView.findViewById(R.id.rl_progress);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_history);

            // progressLayout starts hidden and is shown only by state 2.
            progressLayout.setVisibility(View.GONE);
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    /**
     * Callback for item taps, taking the tapped view and the position stored in its tag.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

}
