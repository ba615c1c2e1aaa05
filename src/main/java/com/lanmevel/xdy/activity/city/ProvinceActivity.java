/*
 * First step of a two-level region picker: lists the level-1 rows of the local Cities table and
 * returns a province and city to the caller through setResult. There are three exits. Tapping the
 * current-location text runs useCurrentLocation. Tapping a row whose code is in provinceCodes
 * returns it directly. Tapping any other row opens ChooseCityActivity for that row's children and
 * forwards that screen's pick in onActivityResult. selectedProvince carries the tapped name across
 * that round trip.
 */
package com.lanmevel.xdy.activity.city;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanmevel.library.gjj.utils.ToastUtils;
import com.lanmevel.uamodule.util.UACountUtil;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.CitiesAdapter;
import com.lanmevel.xdy.common.LocationAddress;
import com.lanmevel.xdy.db.gen.CitiesDao;
import com.lanmevel.xdy.dbmanager.EntityManager;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.db.Cities;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区
 */
public class ProvinceActivity extends TitleBarActivity {
    private Context context;
    TextView tvCurrentArea;
    RecyclerView rvProvince;
    private CitiesAdapter adapter;
    private List<Cities> cities;
    /**
     * Set on every list tap and read in onActivityResult to pair the province with the city chosen
     * on the child screen.
     */
    private String selectedProvince;
    //不允许二级选择的City列表的code
    private List<String> provinceCodes;

    @Override
    public int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        context = this;
        setTitle("地区");
        if (isLocationSet()) {
            // The static LocationAddress.address fields are read only after isLocationSet()
            // returns true.
            tvCurrentArea.setText(LocationAddress.address.province + "-" + LocationAddress.address.city);
        } else {
            tvCurrentArea.setText("请打开定位服务");
        }
        // Rows with LEVEL 1 make up this list; each row's code becomes the parentCode for the
        // child query.
        cities = EntityManager.getInstance().getCitiesDao(context).queryBuilder()
                .where(CitiesDao.Properties.LEVEL.eq(1)).list();
        adapter = new CitiesAdapter(context, cities);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        rvProvince.setLayoutManager(layoutManager);
        rvProvince.setHasFixedSize(true);
        rvProvince.setNestedScrollingEnabled(false);

        rvProvince.setAdapter(adapter);
        rvProvince.setFocusable(false);
        // Rows whose code is in this list end the flow at the first level. The list is rebuilt on
        // each initData call.
        provinceCodes = new ArrayList<>();
        provinceCodes.add("110000");
        provinceCodes.add("120000");
        provinceCodes.add("310000");
        provinceCodes.add("500000");
        provinceCodes.add("710000");
        provinceCodes.add("810000");
        provinceCodes.add("820000");


        adapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String code = cities.get(position).getCode();
                selectedProvince = cities.get(position).getName();
                // For a listed code, the row name is returned as city and province is an empty
                // string, so a caller reading city gets a value on either path.
                if (provinceCodes.contains(code)) {
                    UACountUtil.trackEvent("5010101200000", "", "自主选择点击下方一级城市", context);
                    Intent intent = new Intent();
                    intent.putExtra("province", "");
                    intent.putExtra("city", selectedProvince);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent(context, ChooseCityActivity.class);
                    intent.putExtra("parentCode", code);
                    // Request code 101 must match the case in onActivityResult; a different code
                    // would leave the child's pick unhandled.
                    startActivityForResult(intent, 101);
                }

            }
        });


    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Called from the current-area view through the injector. It returns the located province and
     * city. Without a location it only shows a toast, and the screen stays open.
     */
    void useCurrentLocation() {
        if (isLocationSet()) {
            UACountUtil.trackEvent("5010101000000", "", "点击当前定位信息", context);
            Intent intent = new Intent();
            intent.putExtra("province", LocationAddress.address.province);
            intent.putExtra("city", LocationAddress.address.city);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            UACountUtil.trackEvent("5010101100000", "", "定位信息获取失败，点击重新获取", context);
            ToastUtils.showToast(context, "并未定位到您当前所在城市，请从下列城市中选择");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result falls through and leaves this screen open, so the user can pick
        // again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    UACountUtil.trackEvent("5010101200000", "", "自主选择点击下方一级城市", context);
                    String select = data.getStringExtra("city");
                    Intent intent = new Intent();
                    // Pairs the name saved when the row was tapped with the child screen's city
                    // extra, so tapping a province and then one of its cities returns both names.
                    intent.putExtra("province", selectedProvince);
                    intent.putExtra("city", select);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    }
}
