/*
 * Shows three trip-type pages (single, round trip, multiple trips) in a ViewPager2 with a linked
 * TabLayout, each page a TripListFragment holding that type's legs. initView creates the pager,
 * adapter, tab mediator and buttons, and showMenu needs them, because it fills the adapter and
 * attaches the mediator. mMenuList, mTripFragmentList and the pager share indices, and mPosition
 * picks the current entry in both lists. Page changes and leg edits reported through
 * mOnChangeListener re-run checkButtonEnable to gate Confirm. Confirm stamps the current page's
 * legs and opens PlaneFragment with a request built from them.
 */
package com.melrenex.flyprimaair.view.trip;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.ViewPager2Adapter;
import com.melrenex.flyprimaair.contract.IBaseView;
import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.plane.PlaneFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TripFragment extends BaseFragment<BasePresenter<IBaseView>> implements View.OnClickListener {

    /**
     * Index of the selected page, used on both mMenuList and mTripFragmentList, so the two lists
     * must keep the same order; it stays 0 until onPageSelected first fires.
     */
    private int mPosition;
    private ViewPager2 mViewPager = null;
    private ViewPager2Adapter mViewPager2Adapter = null;
    private TabLayoutMediator mTabLayoutMediator = null;
    private Button mBtnAddTrip = null;
    private Button mBtnConfirmTrip = null;
    /**
     * Tab entries in page order; each entry's value is the trip type passed to the matching
     * TripListFragment.
     */
    private List<MenuBean> mMenuList = null;
    private ArrayList<Fragment> mTripFragmentList = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_trip;
    }

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mViewPager = mRootView.findViewById(R.id.view_pager);

        mViewPager2Adapter = new ViewPager2Adapter(MyApplication.getCurrentActivity());
        mViewPager.setAdapter(mViewPager2Adapter);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeListener);

        TabLayout tabLayout = mRootView.findViewById(R.id.table_layout);
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        // Only created here; showMenu attaches it once the adapter has data, and that attach
        // builds the tabs through mTabConfigurationStrategy.
        mTabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, mTabConfigurationStrategy);

        mBtnAddTrip = mRootView.findViewById(R.id.btn_add_trip);
        mBtnAddTrip.setOnClickListener(this);

        mBtnConfirmTrip = mRootView.findViewById(R.id.btn_confirm_trip);
        mBtnConfirmTrip.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        showMenu();
    }

    private final ViewPager2.OnPageChangeCallback mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stored before checkButtonEnable runs, so the check reads the newly selected page's
            // legs.
            mPosition = position;
            // Only the multiple-trips page, with value TRIP_MULTIPLE_TRIPS, lets the user add more legs.
            if (Constant.MenuType.TRIP_MULTIPLE_TRIPS == mMenuList.get(position).getValue()) {
                mBtnAddTrip.setVisibility(View.VISIBLE);
            } else {
                mBtnAddTrip.setVisibility(View.GONE);
            }

            // For example, moving from a fully filled single-trip page to an untouched round-trip
            // page disables Confirm, because that page's two legs are still blank.
            mBtnConfirmTrip.setEnabled(checkButtonEnable());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Only tabs that carry a custom view, as set by mTabConfigurationStrategy, have a
            // title to restyle.
            if (tab == null || tab.getCustomView() == null) return;

            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab == null || tab.getCustomView() == null) return;

            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Called by the mediator once per page; position indexes mMenuList, so tab titles follow the
     * menu order.
     */
    private final TabLayoutMediator.TabConfigurationStrategy mTabConfigurationStrategy = (tab, position) -> {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_table, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(mMenuList.get(position).getName());

        tab.setCustomView(view);
    };

    @Override
    public void onDestroy() {
        // Undoes the attach made in showMenu, unlinking the tabs from the pager.
        mTabLayoutMediator.detach();
        super.onDestroy();
    }

    /**
     * Given to every page, and it always re-checks the selected page, not necessarily the page
     * that reported the change.
     */
    private final TripListFragment.OnChangeListener mOnChangeListener = () -> mBtnConfirmTrip.setEnabled(checkButtonEnable());

    @Override
    public void onClick(View v) {
        // Taps for which FastClickUtils.isFastClick() returns true are dropped.
        if (FastClickUtils.isFastClick()) return;

        int id = v.getId();
        // onPageSelected shows this button only on the multiple-trips page, so the cast targets
        // that page's TripListFragment.
        if (R.id.btn_add_trip == id) {
            ((TripListFragment) mTripFragmentList.get(mPosition)).addOrderTrip();
        } else if (R.id.btn_confirm_trip == id) {
            confirmTrip();
        }
    }

    /**
     * Builds the menu in a fixed order (single, round trip, multiple trips) and one
     * TripListFragment per entry at the same index.
     */
    private void showMenu() {
        mMenuList = new ArrayList<>();

        MenuBean singleBean = new MenuBean();
        singleBean.setName(getString(R.string.trip_single));
        singleBean.setValue(Constant.MenuType.TRIP_SINGLE);
        mMenuList.add(singleBean);

        MenuBean roundTripBean = new MenuBean();
        roundTripBean.setName(getString(R.string.trip_round_trip));
        roundTripBean.setValue(Constant.MenuType.TRIP_ROUND_TRIP);
        mMenuList.add(roundTripBean);

        MenuBean multipleTripsBean = new MenuBean();
        multipleTripsBean.setName(getString(R.string.trip_multiple_trips));
        multipleTripsBean.setValue(Constant.MenuType.TRIP_MULTIPLE_TRIPS);
        mMenuList.add(multipleTripsBean);

        mTripFragmentList = new ArrayList<>();
        for (MenuBean menuBean : mMenuList) {
            mTripFragmentList.add(new TripListFragment(menuBean.getValue(), mOnChangeListener));
        }
        mViewPager2Adapter.setData(mTripFragmentList);
        // With a limit equal to the page count (3), every page stays alive, so legs entered on one
        // tab survive switching to another.
        mViewPager.setOffscreenPageLimit(mMenuList.size());

        // Attached last, after the adapter has its fragments, so one tab is made per page.
        mTabLayoutMediator.attach();
    }

    /**
     * Returns false while the page has no list yet, or when any leg has an empty city or airport,
     * one still equal to the placeholder text, or a seat value of 0. An empty list passes the loop
     * and returns true. Example: a leg whose toAirport still reads the trip_select_airport string
     * returns false.
     */
    private boolean checkButtonEnable() {
        List<OrderRequestBean.OrderTrip> orderTripList = ((TripListFragment) mTripFragmentList.get(mPosition)).getOrderTripList();
        if (orderTripList == null) return false;

        for (OrderRequestBean.OrderTrip orderTrip : orderTripList) {
            String fromCity = orderTrip.getFromCity();
            if (TextUtils.isEmpty(fromCity) || Objects.equals(getString(R.string.trip_select_city), fromCity)) return false;

            String fromAirport = orderTrip.getFromAirport();
            if (TextUtils.isEmpty(fromAirport) || Objects.equals(getString(R.string.trip_select_airport), fromAirport)) return false;

            String toCity = orderTrip.getToCity();
            if (TextUtils.isEmpty(toCity) || Objects.equals(getString(R.string.trip_select_city), toCity)) return false;

            String toAirport = orderTrip.getToAirport();
            if (TextUtils.isEmpty(toAirport) || Objects.equals(getString(R.string.trip_select_airport), toAirport)) return false;

            if (0 == orderTrip.getSeat()) return false;
        }

        return true;
    }

    /**
     * Edits the same leg objects the page holds, so the page keeps the stamped fields. The
     * departure date joins start date and time with one space: startDate "A" and startTime "B"
     * give "A B".
     */
    private void confirmTrip() {
        List<OrderRequestBean.OrderTrip> orderTripList = ((TripListFragment) mTripFragmentList.get(mPosition)).getOrderTripList();
        for (OrderRequestBean.OrderTrip orderTrip : orderTripList) {
            orderTrip.setDepartureDate(orderTrip.getStartDate() + " " + orderTrip.getStartTime());
            // The trip type (TRIP_*) is stamped on every leg and also on the request itself.
            orderTrip.setTripType(mMenuList.get(mPosition).getValue());
        }

        OrderRequestBean orderRequest = new OrderRequestBean();
        orderRequest.setTripType(mMenuList.get(mPosition).getValue());
        // The request takes the page's own list, not a new one.
        orderRequest.setOrderTripDTOS(orderTripList);

        openFragment(new PlaneFragment(orderRequest));
    }
}
