/*
 * Shows three aircraft-size tabs (max, mid, min), each page a PlaneListFragment, and keeps the
 * shared order request's plane set to the choice on the visible page. mMenuList and
 * mPlaneFragmentList are built in the same order, and mPosition, updated on each page change,
 * indexes both. Selections reported by child lists are accepted only when their type matches the
 * visible tab's value, and switching pages takes the plane from the new page's fragment or clears
 * it. Confirm opens the schedule screen with the updated request and closes this one.
 */
package com.melrenex.flyprimaair.view.plane;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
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
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.presenter.BasePresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.view.schedule.ScheduleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 飞机列表 fragment
 */
public class PlaneFragment extends BaseFragment<BasePresenter<IBaseView>> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plane;
    }

    @Override
    protected BasePresenter<IBaseView> createPresenter() {
        // No presenter is used; each page's plane data is loaded by its own list fragment.
        return null;
    }

    private ViewPager2 mViewPager = null;
    private ViewPager2Adapter mViewPager2Adapter = null;
    private TabLayoutMediator mTabLayoutMediator = null;

    /**
     * Shared with every child list and with the schedule screen; its plane is replaced on each
     * page change, selection and unselection.
     */
    private OrderRequestBean mOrderRequestBean;
    private Button mBtnConfirm;
    /**
     * Index of the visible page. It indexes mMenuList and mPlaneFragmentList alike, so both lists
     * must keep the same order.
     */
    private int mPosition;
    private List<MenuBean> mMenuList = null;
    private List<Fragment> mPlaneFragmentList;

    /**
     * @param orderRequestBean 订单请求参数
     */
    public PlaneFragment(OrderRequestBean orderRequestBean) {
        mOrderRequestBean = orderRequestBean;
    }

    @Override
    protected void initView() {
        mViewPager = mRootView.findViewById(R.id.view_pager);
        // The pager adapter is built on the current activity rather than on this fragment.
        mViewPager2Adapter = new ViewPager2Adapter(MyApplication.getCurrentActivity());
        mViewPager.setAdapter(mViewPager2Adapter);
        mViewPager.registerOnPageChangeCallback(mOnPageChangeListener);

        TabLayout tabLayout = mRootView.findViewById(R.id.table_layout);
        tabLayout.addOnTabSelectedListener(mOnTabSelectedListener);

        // Created here but attached only in showMenu, after the adapter has pages and mMenuList
        // exists, because the strategy reads mMenuList for every tab.
        mTabLayoutMediator = new TabLayoutMediator(tabLayout, mViewPager, mTabConfigurationStrategy);
        mBtnConfirm = mRootView.findViewById(R.id.btn_confirm_plane);
        mBtnConfirm.setOnClickListener(mOnConfirmClickListener);
    }

    @Override
    protected void initData() {
        showMenu();
    }

    // 标签列表
    private void showMenu() {
        mMenuList = new ArrayList<>();

        MenuBean maxMenuBean = new MenuBean();
        maxMenuBean.setName(getString(R.string.plane_max));
        maxMenuBean.setValue(Constant.MenuType.AIRCRAFT_MODEL_MAX);
        mMenuList.add(maxMenuBean);

        MenuBean midMenuBean = new MenuBean();
        midMenuBean.setName(getString(R.string.plane_mid));
        midMenuBean.setValue(Constant.MenuType.AIRCRAFT_MODEL_MID);
        mMenuList.add(midMenuBean);

        MenuBean minMenuBean = new MenuBean();
        minMenuBean.setName(getString(R.string.plane_min));
        minMenuBean.setValue(Constant.MenuType.AIRCRAFT_MODEL_MIN);
        mMenuList.add(minMenuBean);

        mPlaneFragmentList = new ArrayList<>();
        for (MenuBean menuBean : mMenuList) {
            // Every page gets the shared request, its menu value as type and the same listener, so
            // the listener tells pages apart by type alone.
            mPlaneFragmentList.add(new PlaneListFragment(mOrderRequestBean, menuBean.getValue(), mOnPlaneItemClickListener));
        }
        mViewPager2Adapter.setData(mPlaneFragmentList);
        // A limit equal to the page count (3) keeps all pages alive, so each page's remembered
        // plane is still there when its tab is selected again.
        mViewPager.setOffscreenPageLimit(mMenuList.size());
        mTabLayoutMediator.attach();
    }

    private final ViewPager2.OnPageChangeCallback mOnPageChangeListener = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            mPosition = position;
            // The cast holds because showMenu fills the list only with PlaneListFragment
            // instances.
            PlaneResponseBean.PlaneBean planeBean = ((PlaneListFragment) mPlaneFragmentList.get(position)).getPlaneBean();
            // With nothing picked on the new page, an empty bean replaces the request's plane and
            // confirm is disabled.
            if (planeBean == null) {
                planeBean = new PlaneResponseBean.PlaneBean();
                mBtnConfirm.setEnabled(false);
            } else {
                mBtnConfirm.setEnabled(true);
                // The tab name is written onto the bean the page returned; for example a plane
                // picked on the mid tab gets the plane_mid string as its type name.
                planeBean.setTypeName(mMenuList.get(position).getName());
            }
            mOrderRequestBean.setPlaneDTO(planeBean);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private final TabLayout.OnTabSelectedListener mOnTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // The custom view is set by the configuration strategy; the check covers a tab that
            // has none yet.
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

    // 标签列表配置
    private final TabLayoutMediator.TabConfigurationStrategy mTabConfigurationStrategy =
            (tab, position) -> {
                // Inflated with no parent because the tab attaches it itself once set as the
                // custom view.
                @SuppressLint("InflateParams") View view = LayoutInflater.from(getContext()).inflate(R.layout.item_table, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);

                MenuBean menuBean = mMenuList.get(position);
                tvTitle.setText(menuBean.getName());

                tab.setCustomView(view);
            };

    private final PlaneListFragment.OnItemClickListener mOnPlaneItemClickListener = new PlaneListFragment.OnItemClickListener() {
        @Override
        public void onItemSelected(PlaneResponseBean.PlaneBean planeBean, int type) {

            // Only a selection whose type equals the visible tab's value changes the request; a
            // selection on any other page is picked up from its getPlaneBean when that page is
            // selected.
            if (type == mMenuList.get(mPosition).getValue()) {
                mBtnConfirm.setEnabled(true);
                // Five fields are copied into a new bean, so setting the type name does not alter
                // the object the list holds.
                PlaneResponseBean.PlaneBean tempPlaneBean = new PlaneResponseBean.PlaneBean();
                tempPlaneBean.setId(planeBean.getId());
                tempPlaneBean.setName(planeBean.getName());
                tempPlaneBean.setOrderPrice(planeBean.getOrderPrice());
                tempPlaneBean.setDownPayment(planeBean.getDownPayment());
                tempPlaneBean.setSeat(planeBean.getSeat());
                tempPlaneBean.setTypeName(mMenuList.get(mPosition).getName());
                mOrderRequestBean.setPlaneDTO(tempPlaneBean);
            }
        }

        @Override
        public void onItemUnSelected(String planeId, int type) {
            if (type == mMenuList.get(mPosition).getValue()) {
                mBtnConfirm.setEnabled(false);
                // An empty bean rather than null is stored, the same way onPageSelected clears the
                // plane.
                mOrderRequestBean.setPlaneDTO(new PlaneResponseBean.PlaneBean());
            }
        }
    };

    private final View.OnClickListener mOnConfirmClickListener = view -> {
        // The schedule screen is opened with the updated request before this screen closes.
        openFragment(new ScheduleFragment(mOrderRequestBean, false));
        closeCurrentFragment();
    };
}
