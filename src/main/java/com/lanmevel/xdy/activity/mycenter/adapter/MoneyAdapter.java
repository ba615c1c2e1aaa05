/*
 * Shows a list of ConfigListBean entries as RecyclerView rows, each with option text, a bonus
 * amount and a price, and reports row taps to one registered listener. The adapter itself is the
 * click listener on every inflated row. Binding stores the row position in the view's tag, and
 * onClick reads it back before calling OnItemClickListener. No rows appear until setItems supplies
 * a non-null list.
 */
package com.lanmevel.xdy.activity.mycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.model.UserCapitalIndexMsgBO;

import java.util.List;

public class MoneyAdapter extends RecyclerView.Adapter implements View.OnClickListener {


    private Context context;
    private List<UserCapitalIndexMsgBO.ConfigListBean> items;
    private OnItemClickListener clickListener = null;

    public MoneyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list reference as is and redraws every row; passing null empties the list
     * because getItemCount then reports 0.
     */
    public void setItems(List<UserCapitalIndexMsgBO.ConfigListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMoneyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MoneyViewHolder) holder, position);
    }

    public MoneyViewHolder createMoneyViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's XML layout_width and layout_height
        // are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.money_adapter_item, null, false);
        // One listener is shared by all rows, and each row is told apart only by the position tag
        // set in bindViewHolder.
        view.setOnClickListener(this);
        LinearLayout _layout = (LinearLayout) view.findViewById(R.id.ll_total_layout);
        _layout.setBackgroundResource(R.drawable.money_adapter_shape);
        TextView _pay = (TextView) view.findViewById(R.id.tv_pay);
        _pay.setBackgroundResource(R.drawable.money_adapter_bot_shape);
        return new MoneyViewHolder(view);
    }

    public void bindViewHolder(MoneyViewHolder holder, int position) {
        // The position is stored at bind time, so onClick reports the index from this row's most
        // recent bind.
        holder.view.setTag(position);
        holder.optionText.setText(items.get(position).getOption());
        // Wraps the bonus amount in fixed text, so a give value of 20 becomes 再送20币; the price
        // gets a ￥ prefix on the next line.
        holder.giveText.setText("再送"+items.get(position).getGive()+"币");
        holder.moneyText.setText("￥"+items.get(position).getMoney());
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class MoneyViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView optionText;
        private TextView giveText;
        private TextView moneyText;
        public MoneyViewHolder(View view) {
            super(view);
            this.view = view;
            optionText = (TextView) view.findViewById(R.id.tv_option);
            // The price goes into tv_pay, the same view that createMoneyViewHolder gives the
            // bottom background shape.
            moneyText = (TextView) view.findViewById(R.id.tv_pay);
            giveText = (TextView) view.findViewById(R.id.tv_give_money);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View view) {
        if(null!=clickListener){
            // Unboxes the Integer tag written in bindViewHolder; when no listener is set, taps do
            // nothing.
            clickListener.onItemClick(view,(int)view.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.clickListener = clickListener;
    }
}
