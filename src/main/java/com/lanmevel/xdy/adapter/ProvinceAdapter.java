/*
 * Lists provinces, and each one can expand in place to show its sub-cities. When a row is bound,
 * it either hides its arrow (its code is in hiddenCityCodes) and acts as a directly selectable
 * entry, or it queries the city DAO for rows whose ParentId equals its code and fills a nested
 * SecondAdapter list with them. Tapping an expandable row animates the nested list open or closed,
 * in step with the arrow rotation. Tapping a selectable row, or any sub-city, reports a HotCity
 * through the same CityItemListener. expandedHeight is shared adapter state and is overwritten on
 * every expand.
 */
package com.lanmevel.xdy.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevel.xdy.R;
import com.lanmevel.xdy.db.gen.CitiesNewDao;
import com.lanmevel.xdy.dbmanager.EntityManagerNew;
import com.lanmevel.xdy.interfaces.CityItemListener;
import com.lanmevel.xdy.model.db.CitiesNew;
import com.lanmevel.xdy.model.response.HotCity;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private Context context;
    private List<CitiesNew> cities;
    /**
     * Measured height of the most recently expanded sub-city list. The expand animation's
     * interpolator reads it on every frame.
     */
    private int expandedHeight;

    private CityItemListener cityItemListener = null;
    /**
     * Codes of provinces shown as single selectable entries with no sub-city list.
     */
    private List<String> hiddenCityCodes;

    public ProvinceAdapter(Context context, List<CitiesNew> cities, List<String> hiddenCityCodes) {
        this.context = context;
        this.cities = cities;
        this.hiddenCityCodes = hiddenCityCodes;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCityViewHolder(parent, viewType);
    }

    public CityViewHolder createCityViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.province_item, null);
        rootView.setOnClickListener(this);
        return new CityViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCityViewHolder((CityViewHolder) holder, position);
    }

    public void bindCityViewHolder(final CityViewHolder holder, final int position) {
        holder.cityNameView.setText(cities.get(position).getName());
        holder.rootView.setTag(position);
        String cityCode = cities.get(position).getCode();
        // Holders are recycled, so the collapsed state and arrow angle are reset on every bind.
        // Without this, a reused row could show another province's open list or a rotated arrow.
        holder.secondCityLayout.setVisibility(View.GONE);
        holder.arrowView.setRotation(0f);
        if(hiddenCityCodes.contains(cities.get(position).getCode())) {
            holder.arrowView.setVisibility(View.GONE);
        }else {
            holder.arrowView.setVisibility(View.VISIBLE);
            // Runs a database query on every bind of an expandable row and builds a new
            // SecondAdapter each time. An empty result gives an empty nested list while the arrow
            // still shows.
            List<CitiesNew> secondCities = EntityManagerNew.getInstance().getCitiesNewDao(context).queryBuilder().where(CitiesNewDao.Properties.ParentId.eq(cityCode)).list();
            setupSecondCities(secondCities, holder.secondCityList);
        }
        holder.provinceItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow visibility, set during bind, decides the row's role: visible means
                // expandable, and hidden means the tap selects the province itself.
                if(holder.arrowView.getVisibility() == View.VISIBLE) {
                    // The nested layout's GONE or VISIBLE state is the only record of whether the
                    // row is open; the collapse animation sets it back to GONE when it ends.
                    if(holder.secondCityLayout.getVisibility() == View.GONE) {
                        expandSecondCities(holder.secondCityLayout, holder.arrowView);
                    }else {
                        collapseSecondCities(holder.secondCityLayout, holder.arrowView);
                    }
                } else {
                    if(cityItemListener != null) {
                        HotCity city = new HotCity();
                        // Uses the position captured at bind time, not the holder's current
                        // adapter position.
                        city.setCity(cities.get(position).getName());
                        city.setCityCode(cities.get(position).getCode());
                        cityItemListener.onCityItemClick(v, city);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities != null ? cities.size() : 0;
    }

    public class CityViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView cityNameView;
        private ImageView arrowView;
        private LinearLayout secondCityLayout;
        private RecyclerView secondCityList;
        private RelativeLayout provinceItemLayout;

        public CityViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            cityNameView = (TextView)rootView.findViewById(R.id.tv_city);
            arrowView = (ImageView)rootView.findViewById(R.id.iv_arrow_right);
            secondCityLayout = (LinearLayout)rootView.findViewById(R.id.ll_second_city);
            secondCityList = (RecyclerView)rootView.findViewById(R.id.rv_second_city);
            provinceItemLayout = (RelativeLayout)rootView.findViewById(R.id.rl_province_item);
        }
    }

    public void setCityItemListener(CityItemListener cityItemListener) {
        this.cityItemListener = cityItemListener;
    }

    public void setupSecondCities(List<CitiesNew> secondCities, RecyclerView secondCityList) {
        // The nested list never scrolls on its own. Because auto-measure is enabled, it sizes to
        // its content and the outer list does all the scrolling.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        secondCityList.setLayoutManager(layoutManager);
        SecondAdapter secondAdapter = new SecondAdapter(context, secondCities);
        secondCityList.setAdapter(secondAdapter);
        // Re-emits sub-city clicks through this adapter's listener. The field is read at click
        // time, so a listener set after binding still receives them.
        secondAdapter.setCityItemListener(new CityItemListener() {
            @Override
            public void onCityItemClick(View v, HotCity city) {
                if(cityItemListener != null) {
                    cityItemListener.onCityItemClick(v, city);
                }
            }
        });
    }

    private void collapseSecondCities(final LinearLayout secondCityLayout, final ImageView arrowView) {
        // Kept VISIBLE while the animation runs so the shrinking height can be seen; GONE is
        // applied only when the animation ends.
        secondCityLayout.setVisibility(View.VISIBLE);
        // The current on-screen height is the starting point that the interpolator scales down
        // from.
        final int startHeight = secondCityLayout.getHeight();
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", -180f, 0f);
        // Shrinks the sub-city list height along with the arrow rotation
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                ViewGroup.LayoutParams params = secondCityLayout.getLayoutParams();
                // Example: with startHeight 400, time 0.25 gives a height of 300, and time 1 gives
                // 0.
                params.height = (int) (startHeight * (1 - time));
                secondCityLayout.setLayoutParams(params);
                // Returning the input unchanged keeps the arrow rotation linear; the interpolator
                // serves only as a per-frame hook for the height.
                return time;
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                secondCityLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void expandSecondCities(final LinearLayout secondCityLayout, final ImageView arrowView) {
        // measure(0, 0) passes UNSPECIFIED specs, so the layout reports its full content height
        // even while it is still GONE.
        secondCityLayout.measure(0, 0);
        expandedHeight = secondCityLayout.getMeasuredHeight();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", 0f, -180f);
        // Grows the sub-city list height along with the arrow rotation
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float time) {
                // Below 0.1 the layout keeps its collapsed state, so the list first appears at a
                // tenth of the full height. Example: with an expandedHeight of 400, it first shows
                // at 40px.
                if(time >= 0.1) {
                    ViewGroup.LayoutParams params = secondCityLayout.getLayoutParams();
                    params.height = (int) (expandedHeight * time);
                    secondCityLayout.setLayoutParams(params);
                    // At time 1 the height equals expandedHeight, and the layout keeps that fixed
                    // pixel height after the animation rather than wrapping its content.
                    secondCityLayout.setVisibility(View.VISIBLE);
                }
                return time;
            }
        });
        animator.start();

    }
}
