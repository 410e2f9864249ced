/*
 * Lists the planes of one size type for the shared order's trips, loading them through the
 * presenter on start, on pull-to-refresh and when the adapter asks for more. It remembers the one
 * plane selected in its list and reports selections and unselections, tagged with its type, to the
 * listener given by the parent. The parent reads the remembered plane back through getPlaneBean
 * when this page becomes visible. Presenter results return through showModelList for a full
 * refresh, updateModelList for later pages and showGetModelListFail.
 */
package com.melrenex.flyprimaair.view.plane;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.PlaneAdapter;
import com.melrenex.flyprimaair.contract.PlaneListContract;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.presenter.PlaneListPresenter;
import com.melrenex.flyprimaair.view.base.BaseFragment;
import com.melrenex.flyprimaair.widget.SpacesItemDecoration;

import java.util.List;
import java.util.Objects;

/**
 * 飞机列表 fragment
 */
public class PlaneListFragment extends BaseFragment<PlaneListPresenter> implements PlaneListContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_plane_list;
    }

    @Override
    protected PlaneListPresenter createPresenter() {
        return new PlaneListPresenter();
    }

    private SwipeRefreshLayout mRefreshLayout = null;
    private PlaneAdapter mPlaneAdapter = null;

    private final OnItemClickListener mOnItemClickListener;

    private OrderRequestBean mOrderRequestBean;
    /**
     * Sent with every load and every callback; the parent compares it with the visible tab's
     * value.
     */
    private int mType;
    /**
     * Null until a plane is selected, and set back to null when that same plane is unselected.
     */
    private PlaneResponseBean.PlaneBean mPlaneBean;

    /**
     * @param orderRequestBean 订单请求参数
     * @param type             飞机类型
     */
    public PlaneListFragment(OrderRequestBean orderRequestBean, int type, final OnItemClickListener onItemClickListener) {
        mOrderRequestBean = orderRequestBean;
        mType = type;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected void initView() {
        mRefreshLayout = mRootView.findViewById(R.id.layout_swipe_refresh);
        mRefreshLayout.setColorSchemeResources(R.color.color_edittext_border);
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        RecyclerView recyclerView = mRootView.findViewById(R.id.recycle_model);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacesItemDecoration((int) getResources().getDimension(R.dimen.model_recyclerview_spacing)));

        mPlaneAdapter = new PlaneAdapter(requireContext());
        mPlaneAdapter.setListener(mOnModelAdapterItemClickListener);
        recyclerView.setAdapter(mPlaneAdapter);
    }

    @Override
    protected void initData() {
        // The first load uses the trips already stored in the shared request.
        mPresenter.refreshModelList(mOrderRequestBean.getOrderTripDTOS(), mType);
    }

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = () -> mPresenter.refreshModelList(mOrderRequestBean.getOrderTripDTOS(), mType);

    @Override
    public void showModelList(List<PlaneResponseBean.PlaneBean> list) {
        mPlaneAdapter.setData(list);
        // A full list refresh, or a failed request, stops the pull-to-refresh indicator.
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void updateModelList(List<PlaneResponseBean.PlaneBean> list) {
        mPlaneAdapter.updateData(list);
    }

    @Override
    public void showGetModelListFail() {
        // On failure the adapter is handed null and the refresh indicator is stopped.
        mPlaneAdapter.updateData(null);
        mRefreshLayout.setRefreshing(false);
    }

    private final PlaneAdapter.OnItemClickListener mOnModelAdapterItemClickListener = new PlaneAdapter.OnItemClickListener() {

        @Override
        public void onItemSelected(PlaneResponseBean.PlaneBean planeBean) {
            // With no listener the selection is not remembered either, so getPlaneBean keeps
            // returning null.
            if (mOnItemClickListener == null) {
                return;
            }
            mPlaneBean = planeBean;
            mOnItemClickListener.onItemSelected(planeBean, mType);
        }

        @Override
        public void onItemUnSelected(String planeId) {
            if (mOnItemClickListener == null) {
                return;
            }
            // An unselect counts only for the remembered plane, compared by id with
            // Objects.equals; a different id leaves the selection unchanged.
            if (Objects.equals(mPlaneBean.getId(), planeId)) {
                mPlaneBean = null;
                mOnItemClickListener.onItemUnSelected(planeId, mType);
            }
        }

        @Override
        public void onLoadNextData() {
            // The adapter asks for the next page, and the result arrives through updateModelList.
            mPresenter.loadMoreModelList(mOrderRequestBean.getOrderTripDTOS(), mType);
        }
    };

    /**
     * Returns null when nothing is selected on this page; the parent then disables its confirm
     * button.
     */
    public PlaneResponseBean.PlaneBean getPlaneBean() {
        return mPlaneBean;
    }

    /**
     * Each callback carries the page type so that one listener can serve every page.
     */
    public interface OnItemClickListener {
        void onItemSelected(PlaneResponseBean.PlaneBean planeBean, int type);
        void onItemUnSelected(String planeId, int type);
    }
}
