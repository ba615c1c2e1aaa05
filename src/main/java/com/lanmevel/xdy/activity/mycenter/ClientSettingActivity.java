/*
 * Lets the user edit order preferences loaded from the server and post them back. loadClientData
 * fills two parallel lists from one response: optionList feeds the list adapter and drops the last
 * server entry, while itemList keeps every entry, the last holding the push switch as ON or OFF.
 * Row clicks open a province picker (row 0) or an option dialog, and each writes the choice into
 * the same index of both lists. The finish button posts itemList as JSON, and the push switch
 * first checks system notification permission through showPushDialog.
 */
package com.lanmevel.xdy.activity.mycenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.library.gjj.Base.BaseApplication;
import com.lanmevel.library.gjj.pulltorefresh.NoScrollListView;
import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.XDYNewMainActivity;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.activity.city.ProvinceActivity;
import com.lanmevel.xdy.adapter.ClientSettingAdapter;
import com.lanmevel.xdy.common.ConstantURL;
import com.lanmevel.xdy.interfaces.AlertDialogDoubleInterface;
import com.lanmevel.xdy.interfaces.DataResponseIsHaveInterface;
import com.lanmevel.xdy.model.response.ClientData;
import com.lanmevel.xdy.model.response.ItemListData;
import com.lanmevel.xdy.model.response.OptionList;
import com.lanmevel.xdy.network.OkHttpUtil;
import com.lanmevel.xdy.utils.Utility;
import com.lanmevel.xdy.view.dialog.AlertDialogUtil;
import com.lanmevel.xdy.view.dialog.ClientOptionDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

public class ClientSettingActivity extends TitleBarActivity {
    TextView autoText;
    NoScrollListView lvSetting;
    SwitchCompat switchCompat;

    TextView tvFinish;
    private ClientSettingAdapter adapter;
    /**
     * Rows shown by the adapter; once loaded it is one entry shorter than itemList.
     */
    private ArrayList<OptionList> optionList = new ArrayList<OptionList>();
    /**
     * Save payload with one entry per server option, using the option code as its name.
     */
    private ArrayList<ItemListData> itemList = new ArrayList<ItemListData>();
    private Context context;
    private ClientOptionDialog optionDialog;
    /**
     * Set when the user leaves for notification settings after turning the switch on, so onResume
     * can check the switch once on return.
     */
    private boolean pushEnabled =false;

    @Override
    public int getLayoutId() {
        return R.layout.client_setting_activity;
    }

    @Override
    public void initView() {
        setTitle("订单偏好设置");
    }

    @Override
    public void initOther() {


    }

    @Override
    public void initData() {
        context = this;

        // The adapter keeps this optionList instance, so later changes to the list appear after
        // notifyDataSetChanged.
        adapter = new ClientSettingAdapter(context, optionList);
        lvSetting.setAdapter(adapter);

        optionDialog = new ClientOptionDialog(context);

        loadClientData();
        UACountUtil.trackEvent("5030190000000", "", "我的客户设置", context);
        tvFinish.setOnClickListener(this);
        switchCompat.setOnClickListener(this);
        // Called without a switch, so the permission dialog may appear at start but pushEnabled is
        // never set from here.
        showPushDialog(false,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from system settings; the switch is checked only if data has
        // loaded, and the flag is cleared so later resumes do not repeat it.
        if(pushEnabled){
            if(itemList.size()>0){
                switchCompat.setChecked(true);
                pushEnabled=false;
            }
        }
    }

    @Override
    public void initListener() {
        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the city preference, picked in ProvinceActivity and handled under
                // request code 101 in onActivityResult.
                if (position == 0) {
                    Intent intent = new Intent(context, ProvinceActivity.class);
                    startActivityForResult(intent, 101);
                } else {
                    // Other rows pass their items, row index and code, so the dialog reports its
                    // choice back with the same index.
                    optionDialog.setData(optionList.get(position).getOptionItemList(), position,optionList.get(position).getCode());
                    optionDialog.show();
                }
            }
        });

        optionDialog.setOnListClickListener(new ClientOptionDialog.onListClick() {
            @Override
            public void setClickResult(int currentPosition, String currentSelectedSLX, String currentSelectedValue, String currentSelectedName) {
                // Only indexes below the last itemList entry are written, because that entry is
                // the push setting and has no row in optionList; with 5 server options itemList
                // holds 5 and optionList 4, so positions 0 to 3 pass.
                if (itemList.size() - 1 > currentPosition) {
                    itemList.get(currentPosition).setValue(currentSelectedValue);
                    itemList.get(currentPosition).setName(currentSelectedSLX);
                    itemList.get(currentPosition).setItemName(currentSelectedName);
                    optionList.get(currentPosition).setItemName(currentSelectedName);
                    optionList.get(currentPosition).setValue(currentSelectedValue);
                    adapter.notifyDataSetChanged();
                }
            }

        });

        switchCompat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Only turning the switch on needs the check; if notifications are off,
               // showPushDialog unchecks the switch again and offers the settings screen.
               if(switchCompat.isChecked()){
                   showPushDialog(true,switchCompat);
               }
            }
        });

        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the switch into the last itemList entry as 开/ON or 关/OFF; before data
                // loads there is no entry to update.
                if (itemList.size() > 0) {
                    String itemName;
                    String value;
                    if (isChecked) {
                        itemName = "开";
                        value = "ON";
                    } else {
                        itemName = "关";
                        value = "OFF";
                    }
                    itemList.get(itemList.size() - 1).setItemName(itemName);
                    itemList.get(itemList.size() - 1).setValue(value);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                if (itemList.size() > 0) {
                    // Sends one tracking event for each entry whose choice is not 不限制, then saves;
                    // with an empty itemList nothing is sent.
                    for (int i = 0, k = itemList.size(); i < k; i++) {
                        if (!itemList.get(i).getItemName().equals("不限制")) {
                            UACountUtil.trackEvent("5030191000000+" + itemList.get(i).getItemName(), "", "设置项+选择项", context);
                        }
                    }
                    saveSettings();
                }

                break;

        }
    }

    /**
     * 加载订单偏好列表
     */
    protected void loadClientData() {
        HashMap<String, String> params = new HashMap<>();
        OkHttpUtil.baseGetResults(this, ConstantURL.ORDER_OPTION_URL, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String jsonStr) throws JSONException {
                ClientData data = JSONObject.parseObject(jsonStr, ClientData.class);
                optionList.clear();
                autoText.setText(data.getTitle());
                // With no options, optionList stays cleared while itemList keeps whatever it held
                // before.
                if (data.getOptionList().size() > 0) {
                    optionList.addAll(data.getOptionList());
                    // The last server entry is the push setting, shown by the switch rather than
                    // as a row.
                    optionList.remove(optionList.size() - 1);
                    adapter.notifyDataSetChanged();
                    // Setting the switch can fire the checked-change listener against the old
                    // itemList, but itemList is rebuilt right after, so the server value is what
                    // ends up in the last entry.
                    if (data.getOptionList().get(data.getOptionList().size() - 1).getValue().equals("ON")) {
                        switchCompat.setChecked(true);
                    } else {
                        switchCompat.setChecked(false);
                    }
                    itemList.clear();
                    // Copies every server entry, push entry included, so itemList index i matches
                    // optionList index i for all rows.
                    for (int i = 0, k = data.getOptionList().size(); i < k; i++) {
                        ItemListData item = new ItemListData();
                        item.setItemName(data.getOptionList().get(i).getItemName());
                        item.setName(data.getOptionList().get(i).getCode());
                        item.setValue(data.getOptionList().get(i).getValue());
                        itemList.add(item);
                    }
                }

            }

            @Override
            public void onFailure(String msg) {

            }

        });
    }

    /**
     * 保存订单偏好
     */
    protected void saveSettings() {
        HashMap<String, String> params = new HashMap<>();
        // The whole itemList goes as a single JSON string parameter.
        params.put("itemListJson", JSONObject.toJSONString(itemList));
        OkHttpUtil.basePostResults(this, ConstantURL.ORDER_OPTION_SAVE_URL, params, true, new DataResponseIsHaveInterface() {
            @Override
            public void parseResponse(String jsonStr) throws JSONException {

            }

            @Override
            public void onFailure(String msg) {
                UACountUtil.trackEvent("5030191100000", "", "完成设置", context);
                ToastUtils.showToast(context, "用户优选设置保存成功");
                // Closes every activity except the root first, so the check below sees the
                // activity left on top and shows the rob tab if it is the main screen.
                BaseApplication.finishAllExceptRoot();
                if (BaseApplication.getTopActivity() instanceof XDYNewMainActivity) {
                    ((XDYNewMainActivity) BaseApplication.getTopActivity()).showRobTab();
                }
                finish();
            }

        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both lists unchanged.
        if (resultCode == RESULT_OK) {
            String province;
            String city;
            switch (requestCode) {
                case 101:
                    province = data.getStringExtra("province");
                    city = data.getStringExtra("city");
                    // Entry 0's value is the city name, so the pick is what gets saved.
                    itemList.get(0).setItemName(city);
                    itemList.get(0).setValue(city);
                    optionList.get(0).setItemName(city);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    private void showPushDialog(boolean isChecked,SwitchCompat switchCompat){
        // The permission check runs only on API 19 and above; older devices never see the dialog.
        if(Build.VERSION.SDK_INT>=19) {
            if (!Utility.isNotificationEnabled(context)) {
                // Null when called from initData, so only a switch click gets unchecked here.
                if(switchCompat!=null) {
                    switchCompat.setChecked(false);
                }
                AlertDialogUtil.getInstance().customDialogDouble(context, "开启推送", "开启推送后可以接收到每一条最新贷款订单消息",
                        "取消", "立即开启", false, new AlertDialogDoubleInterface() {
                            @Override
                            public void onPositive(Object object) {
                                if(isChecked) {
                                    // Only a switch click sets pushEnabled; the settings screen
                                    // opens either way.
                                    pushEnabled=true;
                                }
                                Utility.openSettings(context);
                            }

                            @Override
                            public void onNegative(Object object) {

                            }
                        });
            }
        }
    }
}
