/*
 * Shows a tabbed pager with one flight list page per menu entry: a preference page and a business
 * page. initView creates the ViewPager2, its adapter and a TabLayoutMediator, but leaves the
 * mediator unattached. initData then builds mMenuList, gives the adapter one FlightListFragment
 * per entry, and only afterwards attaches the mediator, because the tab strategy reads mMenuList
 * by position. A tab selection listener bolds the selected tab's title and restores the normal
 * face on the tab being left, and onDestroy detaches the mediator.
 */
package com.melrenex.flyprimaair.view.indulgence;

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
import com.melrenex.flyprimaair.contract.IndulgenceContract;
import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.presenter.IndulgencePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.flight.FlightListFragment;

import java.util.ArrayList;
import java.util.List;

public class IndulgenceFragment extends BaseFragment<IndulgencePresenter> implements IndulgenceContract.View {

    private ViewPager2 mViewPager = null;
    private ViewPager2Adapter mViewPager2Adapter = null;
    private TabLayoutMediator mTabLayoutMediator = null;
    /**
     * Filled in showFlightType; the tab strategy reads it by page position, so entry i must
     * describe adapter page i.
     */
    private List<MenuBean> mMenuList = null;

    @Override
    protected IndulgencePresenter createPresenter() {
        return new IndulgencePresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_indulgence;
    }

    @Override
    protected void initView() {
        mViewPager = mRootView.findViewById(R.id.view_pager);
        mViewPager2Adapter = new ViewPager2Adapter(MyApplication.getCurrentActivity());
        mViewPager.setAdapter(mViewPager2Adapter);
        TabLayout tabLayout = mRootView.findViewById(R.id.table_layout);
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);
        // Not attached yet: attach builds the tabs through mTabConfigurationStrategy, which needs
        // mMenuList, so attaching waits for showFlightType.
        mTabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager,
                mTabConfigurationStrategy);
    }

    @Override
    protected void initData() {
        showFlightType();
    }

    @Override
    public void onDestroy() {
        // Relies on initView having created the mediator; detaching unhooks it from the tab layout
        // and the pager.
        mTabLayoutMediator.detach();
        super.onDestroy();
    }

    private void showFlightType() {
        mMenuList = new ArrayList<>();
        MenuBean preferenceMenuBean = new MenuBean();
        preferenceMenuBean.setName(getString(R.string.indulgence_preference));
        preferenceMenuBean.setValue(Constant.MenuType.PREFERENCE);
        mMenuList.add(preferenceMenuBean);
        MenuBean businessMenuBean = new MenuBean();
        businessMenuBean.setName(getString(R.string.indulgence_business));
        businessMenuBean.setValue(Constant.MenuType.BUSINESS);
        mMenuList.add(businessMenuBean);
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (MenuBean bean : mMenuList) {
            // Each page gets its menu value, so page 0 is built for PREFERENCE and page 1 for
            // BUSINESS, in the same order as the tabs.
            fragmentList.add(new FlightListFragment(bean.getValue()));
        }
        mViewPager2Adapter.setData(fragmentList);
        // With two entries the limit is 2, so both pages stay created while the user switches tabs
        // instead of being rebuilt.
        mViewPager.setOffscreenPageLimit(mMenuList.size());
        mTabLayoutMediator.attach();
    }


    /**
     * Only tabs with a custom view are restyled, which are the ones made by
     * mTabConfigurationStrategy; reselecting a tab changes nothing.
     */
    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener =
            new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null && tab.getCustomView() != null) {
                        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
                        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };

    /**
     * Runs once per page when the mediator attaches: it inflates item_table without a parent, sets
     * its tv_title from the menu entry at the same position, and installs it as the tab view so
     * the selection listener can find tv_title later.
     */
    private final TabLayoutMediator.TabConfigurationStrategy mTabConfigurationStrategy =
            (tab, position) -> {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.item_table, null);
                TextView titleTv = view.findViewById(R.id.tv_title);
                titleTv.setText(mMenuList.get(position).getName());
                tab.setCustomView(view);
            };
}
