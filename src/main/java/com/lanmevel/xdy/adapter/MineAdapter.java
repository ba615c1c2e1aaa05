/*
 * Renders MyCenterDataMsgBO.LinkData entries as RecyclerView rows with a title, a description and
 * an icon that Glide loads. A tap on a row opens that entry's URL in JSBridgeWebActivity. The
 * framework callbacks forward to createHolder and bindHolder, which inflate the row and fill it
 * through MineHolder.bind. The click listener is attached once per holder in its constructor, and
 * it looks up the entry by adapter position at tap time. This keeps the lookup correct when a
 * holder is reused for another row.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.model.MyCenterDataMsgBO;

import java.util.List;

public class MineAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<MyCenterDataMsgBO.LinkData> links;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MineHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MineAdapter(Context context, List<MyCenterDataMsgBO.LinkData> linkDatas) {
        this.links = linkDatas;
        this.context = context;
    }

    public MineHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the row root's XML layout params, and RecyclerView
        // applies its defaults.
        View view = View.inflate(context, R.layout.item_mine_activity, null);
        return new MineHolder(view);
    }

    public void bindHolder(MineHolder holder, int position) {
        holder.bind(links.get(position));
    }

    @Override
    public int getItemCount() {
        // links is not null-checked, so it must be non-null before the adapter is attached.
        return links.size();
    }

    public class MineHolder extends RecyclerView.ViewHolder {

        private TextView descText;
        private ImageView iconView;
        private TextView titleText;
        private RelativeLayout itemLayout;

        public MineHolder(View view) {
            super(view);
            descText = (TextView) view.findViewById(R.id.tv_content);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            titleText = (TextView) view.findViewById(R.id.tv_title);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);

            // Attached once per holder rather than per bind, because the entry is found at tap
            // time instead of being captured.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, JSBridgeWebActivity.class);
                    // Reads the holder's current position, so a row that moved since its last bind
                    // still opens its own entry.
                    intent.putExtra("url" , links.get(getAdapterPosition()).getUrl());
                    // Starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK, which is not set here, so context needs to be an
                    // Activity.
                    context.startActivity(intent);
                }
            });
        }

        public void bind(MyCenterDataMsgBO.LinkData linkData) {

            // Only text and the icon load change per bind; the click listener set in the
            // constructor stays the same.
            descText.setText(linkData.getDesc());
            Glide.with(context).load(linkData.getIcon()).into(iconView);
            titleText.setText(linkData.getTitle());
        }
    }
}
