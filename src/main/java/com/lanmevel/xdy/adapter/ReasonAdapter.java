/*
 * Shows a list of reason texts, one row per ReasonListData, and reports row taps to a
 * RecycleItemClickListener along with the tapped position. Every position has its own view type,
 * so a holder is never reused for a different position.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.response.ReasonData;

import java.util.ArrayList;

public class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private RecycleItemClickListener listener;
    private Context context;
    private int  selectedPosition=0;

    private ArrayList<ReasonData.ReasonListData> reasons;
    public ReasonAdapter(Context context,ArrayList<ReasonData.ReasonListData> reasons) {

        this.reasons=reasons;
        this.context=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(context, R.layout.reason_item, null);
        // View.inflate with a null parent leaves the root without layout params, so they are set
        // here; MATCH_PARENT width makes each row span the list.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Every holder created here is a MyHolder, so every row passes this check and gets bound.
        if(holder instanceof MyHolder){
            ((MyHolder)holder).bind(reasons.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // reasons must not be null, because size() is called without a check.
        return reasons.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes each row its own type. The recycled-view pool
        // therefore never gives one row's holder to another position, for example row 2's holder
        // to row 5.
        return position;
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        private TextView reasonView;
        private ImageView selectIconView;
        private LinearLayout itemLayout;
        public MyHolder(View itemView) {
            super(itemView);
            reasonView = (TextView)itemView.findViewById(R.id.tv_reason);
            selectIconView = (ImageView)itemView.findViewById(R.id.iv_select);
            itemLayout=(LinearLayout)itemView.findViewById(R.id.ll_item);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnItemClickListener is called. The position comes
                    // from getAdapterPosition at the moment of the tap.
                    if(listener!=null)
                    listener.onItemClick(v,getAdapterPosition());
                }
            });
        }

        public void bind(ReasonData.ReasonListData data){
            reasonView.setText(data.getReason());
        }
    }

    public void setOnItemClickListener(RecycleItemClickListener listener) {
        this.listener=listener;
    }
}
