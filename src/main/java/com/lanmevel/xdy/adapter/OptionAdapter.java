/*
 * Lists option names in single text rows. setOptions replaces the contents of the adapter's own
 * list and refreshes the list, and getView reuses rows through a holder stored in each view's tag.
 */
package com.lanmevel.xdy.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.response.OptionList;

import java.util.ArrayList;

public class OptionAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reassigned on every getView call and used only within that call, so it carries nothing
     * between rows.
     */
    private ViewHolder viewHolder;
    /**
     * Owned by the adapter. setOptions copies entries into it, so later changes to the caller's
     * list don't show here.
     */
    private ArrayList<OptionList.OptionItem> items = new ArrayList<>();
    public OptionAdapter(Context context) {
        this.context = context;
    }
    public void setOptions(ArrayList<OptionList.OptionItem> options) {
        this.items.clear();
        // addAll throws a NullPointerException for a null list, and that happens after clear has
        // already emptied the old options.
        this.items.addAll(options);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the OptionItem, and getItemId does the same.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent without attaching keeps the row layout's own params.
            convertView = LayoutInflater.from(context).inflate(R.layout.option_item,
                    parent, false);
            viewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).getName());
        return convertView;
    }

    class ViewHolder {
        TextView nameView;
    }
}
