/*
 * Hosts the app's main tabs: a ViewPager2 of five fragments that only a bottom navigation bar
 * drives. Selecting a nav item moves the pager to the page whose index equals the item's order.
 * Each page change checks the menu item at that position, so menu order and list order must agree.
 * initData stores this fragment in the global bean once.
 */
package com.melrenex.flyprimaair.view.base;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.melrenex.flyprimaair.MyApplication;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.ViewPager2Adapter;
import com.melrenex.flyprimaair.contract.IBaseView;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.view.flow.FlowFragment;
import com.melrenex.flyprimaair.view.home.HomeFragment;
import com.melrenex.flyprimaair.view.indulgence.IndulgenceFragment;
import com.melrenex.flyprimaair.view.mine.MineFragment;
import com.melrenex.flyprimaair.view.trip.TripFragment;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment<BasePresenter<IBaseView>> {
    private ViewPager2 mViewPager;
    private BottomNavigationView mNavigationView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        // There is no presenter, so BaseFragment leaves mPresenter null.
        return null;
    }

    @Override
    protected void initView() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new FlowFragment());
        fragmentList.add(new TripFragment());
        fragmentList.add(new HomeFragment());
        fragmentList.add(new IndulgenceFragment());
        fragmentList.add(new MineFragment());

        mViewPager = mRootView.findViewById(R.id.view_pager);
        ViewPager2Adapter adapter = new ViewPager2Adapter(MyApplication.getCurrentActivity());
        adapter.setData(fragmentList);
        mViewPager.setAdapter(adapter);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeListener);
        // A limit equal to the page count keeps all five pages created instead of rebuilding them
        // on each switch.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Swiping is off, so pages change only through the navigation bar.
        mViewPager.setUserInputEnabled(false);

        mNavigationView = mRootView.findViewById(R.id.nav_view);
        mNavigationView.setOnItemSelectedListener(mOnNavigationItemSelectedListener);
        // This triggers the selection listener, which opens the page at the home item's order, so
        // it must run after the listener is set for the pager to follow.
        mNavigationView.setSelectedItemId(R.id.navigation_home);
    }

    @Override
    protected void initData() {
        MyApplication.getGlobalBean().setMainFragment(this);
    }

    private final ViewPager2.OnPageChangeCallback mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mNavigationView.getMenu().getItem(position).setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    private final NavigationBarView.OnItemSelectedListener mOnNavigationItemSelectedListener = item -> {
        mViewPager.setCurrentItem(item.getOrder(), false);
        // Returning false leaves the item unchecked here; onPageSelected checks it once the pager
        // reports the page.
        return false;
    };
}
