/*
 * Lists the child rows of one parent region from the local Cities table, chosen by the parentCode
 * extra, and returns the tapped row's name to the calling screen. initData does all of the work in
 * order: it runs the query, builds the adapter, sets a vertical layout manager, then adds the
 * click listener that sets the result and finishes. rvCities is filled by the view injector and is
 * used in initData, so injection has to happen first.
 */
package com.lanmevel.xdy.activity.city;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.activity.base.TitleBarActivity;
import com.lanmevel.xdy.adapter.CitiesAdapter;
import com.lanmevel.xdy.db.gen.CitiesDao;
import com.lanmevel.xdy.dbmanager.EntityManager;
import com.lanmevel.xdy.interfaces.RecycleItemClickListener;
import com.lanmevel.xdy.model.db.Cities;

import java.util.List;

public class ChooseCityActivity extends TitleBarActivity {
    private Context context;
    private List<Cities> cities;
    /**
     * Package-private rather than private so the generated view injector in the same package can
     * assign it.
     */
    RecyclerView rvCities;
    private CitiesAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_city;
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
        // Only rows whose PARENT_CODE equals this value are kept; a code with no children gives an
        // empty list.
        String parentCode = getIntent().getStringExtra("parentCode");
        cities = EntityManager.getInstance().getCitiesDao(context).queryBuilder()
                .where(CitiesDao.Properties.PARENT_CODE.eq(parentCode)).list();

        Log.d("cityList", parentCode + "***********" + JSONObject.toJSONString(cities).toString());
        adapter = new CitiesAdapter(context, cities);
        rvCities.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvCities.setAdapter(adapter);

        adapter.setItemClickListener(new RecycleItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // position indexes the same cities list the adapter was built from, so the
                // returned name matches the tapped row; only the name goes back, under the key
                // city.
                intent.putExtra("city", cities.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onPostInit() {

    }

    @Override
    public void onClick(View view) {

    }
}
