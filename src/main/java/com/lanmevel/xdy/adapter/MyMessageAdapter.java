/*
 * Shows a list of messages in a RecyclerView, followed by one footer row that reports the paging
 * state. getItemViewType chooses each row's kind. The last position is the footer (type 1),
 * messages whose type is "SYS" get the expandable layout (type 2), and all other messages get the
 * plain layout with a picture and a detail link (type 0). onCreateViewHolder and onBindViewHolder
 * dispatch on those same codes. The footer's look comes from loadState, which setLoadState changes
 * before redrawing. Tapping a plain message's detail area opens a web page or an in-app screen,
 * chosen from the message's link fields.
 */
package com.lanmevel.xdy.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmevel.library.gjj.utils.TimeUitlYY;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.mycenter.RechargeMoneyActivity;
import com.lanmevel.xdy.activity.ticket.myTicketActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.interfaces.OrderAddRemarkClickListener;
import com.lanmevel.xdy.interfaces.OrderFinishInterface;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.interfaces.ResellInterface;
import com.lanmevel.xdy.model.response.MessageData;
import com.lanmevel.xdy.utils.RequestUtils;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.ExpandableTextView;

import java.util.ArrayList;

public class MyMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept by reference rather than copied. Message i is row i, and the
     * footer sits at position messages.size().
     */
    private ArrayList<MessageData.MessageList> messages;
    private RecycleItemClickListener itemClickListener = null;
    private ResellInterface resellListener = null;
    private OrderFinishInterface orderFinishListener = null;
    private OrderAddRemarkClickListener addRemarkListener = null;

    /**
     * Footer state read in onBindViewHolder. Only 0, 1 and 2 are handled; any other value leaves
     * the footer views as a previous bind left them.
     */
    private int loadState = 0;

    public MyMessageAdapter(Context context, ArrayList<MessageData.MessageList> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than 0, 1 or 2, and getItemViewType returns no
        // other value.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            // Inflating with no parent leaves the view without layout params, so full-width,
            // wrap-height params are set explicitly here and in the other two branches.
            View view = View.inflate(context, R.layout.message_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new MyHolder(view);
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.message_expand_item, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new MyExpandHolder(view);
        } else if (viewType == 1) {
            View view = View.inflate(context, R.layout.load_more_footview_layout, null);
            view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class. Only message holders read messages.get(position), because
        // the footer's position equals messages.size() and would be out of range.
        if (holder instanceof MyHolder) {
            ((MyHolder) holder).bindData(messages.get(position));
        } else if (holder instanceof MyExpandHolder) {
            ((MyExpandHolder) holder).bindData(messages.get(position));
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            switch (loadState) {
                // States 0 and 1 both show the spinner and hide the two line views; they differ
                // only in the text.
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
                // State 2 hides the spinner and shows the two line views on either side of the
                // closing text.
                case 2:
                    footerViewHolder.progressBar.setVisibility(View.GONE);
                    footerViewHolder.leftLine.setVisibility(View.VISIBLE);
                    footerViewHolder.rightLine.setVisibility(View.VISIBLE);
                    footerViewHolder.loadText.setText("你心里有底,我心里有你");
                    break;
            }
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView titleView;
        private TextView contentView;
        private TextView dateView;
        private RelativeLayout detailLayout;
        private ImageView pictureView;
        private TextView secondTitleView;

        public MyHolder(View view) {
            super(view);
            this.root = view;
            titleView = (TextView) root.findViewById(R.id.tv_title);
            contentView = (TextView) root.findViewById(R.id.tv_content);
            dateView = (TextView) root.findViewById(R.id.tv_data);
            detailLayout = (RelativeLayout) root.findViewById(R.id.rl_go_detail);
            pictureView = (ImageView) root.findViewById(R.id.iv_picture);
            secondTitleView = (TextView) root.findViewById(R.id.tv_second_title);

            // The listener is set once per holder and then reused for whichever message the holder
            // shows, so the position is read when the click happens, not when the holder is bound.
            detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not tied to a current adapter position, for
                    // example while a removal is pending, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    String linkType = messages.get(position).getLinkType();
                    String url = messages.get(position).getLinkUrl();
                    // "H5_LINK" passes linkUrl to the web activity as the "url" extra. For any
                    // other link type, linkUrl holds a code that names the in-app target.
                    if (linkType.equals("H5_LINK")) {
                        Intent intent = new Intent(context, JSBridgeWebActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } else {
                        // Only the coupon and recharge codes reach startActivity. The
                        // certification and grab-order codes hand off to helpers and return, and
                        // an unrecognised code does nothing.
                        Intent toIntent = new Intent();
                        if (url.equals("MESSAGE_LINK_COUPON")){
                            toIntent.setClass(context, myTicketActivity.class);
                        } else if (url.equals("MESSAGE_LINK_RECHARGE")){
                            toIntent.setClass(context, RechargeMoneyActivity.class);
                        } else if (url.equals("MESSAGE_LINK_CERTIFICATION")){
                            RequestUtils.checkCertification(context);
                            return;
                        } else if (url.equals("MESSAGE_LINK_GRAB_ORDER")){
                            Utility.openGrabOrder();
                            return;
                        } else {
                            return;
                        }
                        context.startActivity(toIntent);
                    }
                }
            });
        }

        public void bindData(MessageData.MessageList messageList) {
            titleView.setText(messageList.getTitle());
            contentView.setText(messageList.getContent());
            secondTitleView.setText(messageList.getLinkContent());
            // TextUtils.isEmpty covers both null and "", so the picture is hidden in either case.
            // Both branches set visibility, so a recycled holder never keeps the previous
            // message's picture state.
            if (!TextUtils.isEmpty(messageList.getImage())) {
                pictureView.setVisibility(View.VISIBLE);
                Glide.with(context).load(messageList.getImage()).into(pictureView);
            } else {
                pictureView.setVisibility(View.GONE);
            }
            // createTime is parsed from a numeric string. A value of 0 or below hides the date
            // row; a positive value is formatted with style 7.
            long time = Long.valueOf(messageList.getCreateTime());
            if (time > 0) {
                dateView.setText(TimeUitlYY.formatTime(7, Long.valueOf(time)));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holder for "SYS" messages: title, date and text in an ExpandableTextView, with no picture
     * and no click-through.
     */
    public class MyExpandHolder extends RecyclerView.ViewHolder {

        private View root;
        private TextView titleView;
        private ExpandableTextView contentView;
        private TextView dateView;

        public MyExpandHolder(View view) {
            super(view);
            this.root = view;
            titleView = (TextView) root.findViewById(R.id.tv_title);
            contentView = (ExpandableTextView) root.findViewById(R.id.tv_content);
            dateView = (TextView) root.findViewById(R.id.tv_data);

            contentView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {

                }
            });
        }

        public void bindData(MessageData.MessageList messageList) {
            titleView.setText(messageList.getTitle());
            contentView.setText(messageList.getContent());
            // Uses the same date rule as MyHolder.bindData: a parsed time of 0 or below hides the
            // date view.
            long time = Long.valueOf(messageList.getCreateTime());
            if (time > 0) {
                dateView.setText(TimeUitlYY.formatTime(7, Long.valueOf(time)));
                dateView.setVisibility(View.VISIBLE);
            } else {
                dateView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The fields have package access so that onBindViewHolder can switch their visibility and text
     * directly.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        ProgressBar progressBar;
        TextView loadText;
        LinearLayout loadLayout;
        View leftLine;
        View rightLine;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoad);
            loadText = (TextView) itemView.findViewById(R.id.tvLoadText);
            loadLayout = (LinearLayout) itemView.findViewById(R.id.loadLayout);
            leftLine = itemView.findViewById(R.id.view_left_line);
            rightLine = itemView.findViewById(R.id.view_right_line);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. An empty list gives a count of 1, with the footer alone at
        // position 0.
        return messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position){
        // Example: with 3 messages the count is 4. Position 3 gives 3 + 1 == 4, so it returns 1
        // (footer); position 1 returns 2 if that message's type is "SYS", otherwise 0.
        return (position + 1 == getItemCount()) ? 1 : (messages.get(position).getType().equals("SYS") ? 2 : 0);
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void setLoadState(int state) {
        this.loadState = state;
        notifyDataSetChanged();
    }
}
