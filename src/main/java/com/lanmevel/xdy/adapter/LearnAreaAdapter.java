/*
 * Lists LearnListRp titles in a RecyclerView and adds one footer row after them that shows the
 * paging state. getItemCount reserves one slot past the items, and getItemViewType marks that last
 * slot as type 1. onCreateViewHolder therefore builds a FooterViewHolder for the footer slot and a
 * LearnViewHolder for every other slot. setLoadState stores a state code and rebinds all rows, and
 * onBindViewHolder turns the code into the footer's progress bar, divider lines and text. Item
 * taps go to an outside OnItemClickListener with the holder's adapter position read at tap time.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.LearnListRp;

import java.util.List;

public class LearnAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private Context context;
    private List<LearnListRp> items;
    private OnItemClickListener listener = null;
    /**
     * Footer state code: 0 prompts to pull up, 1 shows loading, 2 shows the end-of-list text with
     * lines. The switch has no other case, so any other value leaves the footer views as they
     * were.
     */
    private int loadState = 0;

    public LearnAreaAdapter(Context context, List<LearnListRp> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type other than 0 or 1, but getItemViewType returns only those
        // two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.learning_area_item, null, false);
            // The view is inflated without a parent, so its width is set here to fill the row and
            // its height to wrap its content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setOnClickListener(this);
            view.setLayoutParams(params);
            holder = new LearnViewHolder(view);
        } else if (viewType == 1){
            View view = View.inflate(context, R.layout.load_more_footview_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer sits at items.size(), one past the last item, so items.get is only reached
        // for real item positions.
        if (holder instanceof LearnViewHolder) {
            ((LearnViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState){

                case 0://上拉加载
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("上拉加载更多...");
                    break;
                case 1://加载更多
                    footerViewHolder.progressBar.setVisibility(View.VISIBLE);
                    footerViewHolder.leftLine.setVisibility(View.GONE);
                    footerViewHolder.rightLine.setVisibility(View.GONE);
                    footerViewHolder.loadText.setText("正加载更多...");
                    break;
                case 2: //没有加载更多
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                    footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("你心里有底,我心里有你");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows, not even the footer, and an empty list shows the footer
        // alone. For example, 3 items give 4 rows: positions 0 to 2 hold the items and position 3
        // holds the footer.
        return items != null ? items.size()+1 : 0;
    }

    // the last position holds the footer
    @Override
    public int getItemViewType(int position) {
        // With 3 items the count is 4, so only position 3 satisfies position + 1 == 4 and gets
        // type 1.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        // notifyDataSetChanged rebinds every row, not only the footer, so that the new state
        // reaches the screen.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class LearnViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View rootView;

        public LearnViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            titleText = (TextView) rootView.findViewById(R.id.tv_learn_title);
        }

        public void bind(LearnListRp rp) {
            titleText.setText(rp.getTitle());
            // The listener is replaced on each bind. getAdapterPosition is read at tap time, so
            // later inserts or removals are reflected, and it returns RecyclerView.NO_POSITION
            // while the row has no adapter position.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout progressLayout;
        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine;
        View rightLine;

        public FooterViewHolder(View view) {
            super(view);
            // The holder is not yet attached here, so getAdapterPosition returns
            // RecyclerView.NO_POSITION and the tag is -1.
            view.setTag(getAdapterPosition());
            progressBar = (ProgressBar)view.findViewById(R.id.pbLoad);
            loadText = (TextView)view.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout)view.findViewById(R.id.loadLayout);
            leftLine = view.findViewById(R.id.view_left_line);
            rightLine = view.findViewById(R.id.view_right_line);
            progressLayout = (RelativeLayout) view.findViewById(R.id.rl_progress);
            // The progress container is made visible once per holder; binding then toggles only
            // the bar, the lines and the text.
            progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
