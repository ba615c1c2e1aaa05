/*
 * Shows a bottom-anchored list of options and reports which one the user taps. Callers pass a list
 * with setData, plus an index and a code string that are echoed back unchanged. A tap sends both
 * echoed values, together with the tapped item's code and name, to the registered listener and
 * then closes the dialog. Cancel closes it without any callback.
 */
package com.lanmevel.xdy.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmevel.library.gjj.Base.BaseDialog;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.adapter.OptionAdapter;
import com.lanmevel.xdy.model.response.OptionList;

import java.util.ArrayList;

public class ClientOptionDialog extends BaseDialog implements View.OnClickListener {

    private ListView lvOption;

    private TextView tvCancel;

    private Context mContext;

    /**
     * This is the same list instance the adapter is given, so list positions in the view match
     * indexes here.
     */
    private ArrayList<OptionList.OptionItem> options = new ArrayList<>();

    private OptionAdapter optionAdapter;

    private onListClick listClick;

    /**
     * Caller-supplied tag stored by setData and returned as the first callback argument. It lets
     * one listener tell apart several fields that share this dialog.
     */
    private int number;

    private String nameCode;

    public ClientOptionDialog(Context context) {
        super(context, R.style.dim_dialog);
        mContext = context;
        initAdapter();
    }

    public ClientOptionDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.client_option_dialog;
    }

    @Override
    protected void findViews() {
        lvOption = (ListView) findViewById(R.id.lv_options);
        tvCancel = (TextView) findViewById(R.id.btn_cancel);
        tvCancel.setOnClickListener(this);
        lvOption.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, a tap only closes the dialog.
                if (listClick != null) {
                    // Example: after setData(list, 2, "city"), tapping row 0 sends (2, "city",
                    // list[0] code, list[0] name).
                    listClick.setClickResult(number, nameCode, options.get(position).getCode(), options.get(position).getName());
                }
                dismiss();
            }
        });
    }


    /**
     * lvOption must already have been assigned by findViews when this runs, or setAdapter fails.
     */
    protected void initAdapter() {
        optionAdapter = new OptionAdapter(mContext);
        lvOption.setAdapter(optionAdapter);
    }

    public void setData(ArrayList<OptionList.OptionItem> list, int i, String nameCode) {
        // Clears and refills the existing list rather than replacing it, so the reference the
        // adapter holds stays valid.
        options.clear();
        options.addAll(list);
        this.number = i;
        this.nameCode = nameCode;
        optionAdapter.setOptions(options);
    }

    @Override
    protected void setWindowParam() {
        // Full screen width with content height, pinned to the bottom edge.
        setWindowParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
    }

    public void setOnListClickListener(onListClick listClick) {
        this.listClick = listClick;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    public interface onListClick {
        void setClickResult(int i, String s1, String s2, String s3);
    }
}
