/*
 * Shows a list of AuthorizeData entries in a RecyclerView, one row per entry with a text and an
 * icon that Glide loads. The framework callbacks forward to createHolder and bindHolder, which
 * inflate the row and hand the entry at the bound position to AptitudeHolder.bind. The constructor
 * keeps the caller's list reference, so changes to that list show only after a notify call on the
 * adapter.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.AuthorizeData;

import java.util.List;

public class AptitudeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * getItemCount calls size() on this list directly, so it must be non-null before the adapter
     * is attached.
     */
    private List<AuthorizeData> items;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AptitudeHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AptitudeAdapter(Context context, List<AuthorizeData> items) {
        this.items = items;
        this.context = context;
    }

    public AptitudeHolder createHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent drops the row root's XML layout params, so RecyclerView gives
        // the row its default params.
        View view = View.inflate(context, R.layout.aptitude_item, null);
        return new AptitudeHolder(view);

    }

    public void bindHolder(AptitudeHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AptitudeHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private TextView contentText;

        public AptitudeHolder(View view) {
            super(view);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
        }

        public void bind(AuthorizeData data) {
            contentText.setText(data.getContent());
            // Glide is bound to the adapter's context, so the load follows that context's
            // lifecycle.
            Glide.with(context).load(data.getIcon()).into(iconView);
        }
    }
}
