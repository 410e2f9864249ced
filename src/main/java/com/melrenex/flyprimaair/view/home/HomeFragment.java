/*
 * Builds the home screen's flight-type tabs. initView sets up an empty pager and a tab mediator
 * but does not attach the mediator. initData asks the presenter for flight types, and
 * showGetFlightType turns the reply into one FlightListFragment per type, fills the pager and only
 * then attaches the mediator. Attaching runs the configuration strategy, which inflates each tab
 * and labels it from mFlightTypeList, so that list must be set first. The selection listener bolds
 * the selected tab's title and sets other titles back to normal.
 */
package com.melrenex.flyprimaair.view.home;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.ViewPager2Adapter;
import com.melrenex.flyprimaair.contract.HomeContract;
import com.melrenex.flyprimaair.model.response.FlightTypeResponseBean;
import com.melrenex.flyprimaair.presenter.HomePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.flight.FlightListFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.View {
    private ViewPager2 mViewPager = null;
    private ViewPager2Adapter mViewPager2Adapter = null;
    private TabLayoutMediator mTabLayoutMediator = null;
    /**
     * Tab labels in pager order, with recommendations first; the tab configuration strategy reads
     * them.
     */
    private List<FlightTypeResponseBean.FlightTypeBean> mFlightTypeList = null;


    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        mViewPager = mRootView.findViewById(R.id.view_pager);
        mViewPager2Adapter = new ViewPager2Adapter(MyApplication.getCurrentActivity());
        mViewPager.setAdapter(mViewPager2Adapter);

        TabLayout tabLayout = mRootView.findViewById(R.id.table_layout);
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        mTabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, mTabConfigurationStrategy);
    }

    @Override
    protected void initData() {
        mPresenter.getFlightType();
    }

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tabs without a custom view are skipped, because the title TextView lives inside it.
            if (tab == null || tab.getCustomView() == null) return;
            TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (tab == null || tab.getCustomView() == null) return;
            TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    public void onDestroy() {
        // Detaches the mediator while the pager and tab layout still exist, before BaseFragment
        // clears its state.
        mTabLayoutMediator.detach();
        super.onDestroy();
    }

    private final TabLayoutMediator.TabConfigurationStrategy mTabConfigurationStrategy = (tab, position) -> {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_table, null);
        TextView tv = view.findViewById(R.id.tv_title);
        // position indexes mFlightTypeList, in the same order used to create the pages.
        tv.setText(mFlightTypeList.get(position).getName());
        tab.setCustomView(view);

    };

    // Interface
    @Override
    public void showGetFlightType(List<FlightTypeResponseBean.FlightTypeBean> flightTypeList) {
        // A null reply is treated as empty, which leaves only the recommendations tab.
        if (flightTypeList == null) flightTypeList = new ArrayList<>();

        // Extra "recommendations" tab placed before the server-provided types
        FlightTypeResponseBean.FlightTypeBean bean = new FlightTypeResponseBean.FlightTypeBean();
        bean.setName(getString(R.string.home_recommendations));
        bean.setValue(Constant.MenuType.RECOMMENDATIONS);
        // Inserts into the list passed in, so index 0 is recommendations; a reply of three types
        // gives four tabs and four pages.
        flightTypeList.add(0, bean);
        mFlightTypeList = flightTypeList;

        List<Fragment> fragmentList = new ArrayList<>();
        for (FlightTypeResponseBean.FlightTypeBean flight : flightTypeList) {
            fragmentList.add(new FlightListFragment(flight.getValue()));
        }
        mViewPager2Adapter.setData(fragmentList);
        // Keeps every page alive; with four tabs the limit is four.
        mViewPager.setOffscreenPageLimit(flightTypeList.size());
        // Must follow the assignment of mFlightTypeList and the setData call, because attaching
        // runs the strategy for each page.
        mTabLayoutMediator.attach();
    }

    @Override
    public void showGetFlightTypeFail() {

    }
}
