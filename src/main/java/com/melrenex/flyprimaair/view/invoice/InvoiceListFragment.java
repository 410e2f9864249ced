/*
 * Lists saved invoice headings and opens InvoiceDetailFragment, either to add one with a null id
 * or to edit a tapped item with its id. initView sets up the vertical RecyclerView with
 * InvoiceAdapter, whose item clicks carry the item id. initData registers on the default EventBus
 * and requests the list, which the presenter returns through showInvoiceList. A
 * REFRESH_INVOICE_LIST event requests the list again, and onDestroy unregisters.
 */
package com.melrenex.flyprimaair.view.invoice;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.InvoiceAdapter;
import com.melrenex.flyprimaair.contract.InvoiceListContract;
import com.melrenex.flyprimaair.model.MessageEvent;
import com.melrenex.flyprimaair.model.response.InvoiceResponseBean;
import com.melrenex.flyprimaair.presenter.InvoiceListPresenter;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.view.base.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListFragment extends BaseFragment<InvoiceListPresenter> implements
        InvoiceListContract.View, View.OnClickListener {

    private InvoiceAdapter mInvoiceAdapter = null;

    @Override
    protected InvoiceListPresenter createPresenter() {
        return new InvoiceListPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice_list;
    }

    @Override
    protected void initView() {
        ImageButton backBtn = mRootView.findViewById(R.id.img_btn_back);
        backBtn.setOnClickListener(this);
        TextView titleTv = mRootView.findViewById(R.id.tv_title);
        titleTv.setText(R.string.invoice_list_title);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recycle_passenger);
        recyclerView.setLayoutManager(linearLayoutManager);
        mInvoiceAdapter = new InvoiceAdapter(requireContext());
        mInvoiceAdapter.setListener(mOnInvoiceAdapterItemClickListener);
        recyclerView.setAdapter(mInvoiceAdapter);

        Button addBtn = mRootView.findViewById(R.id.btn_add_invoice);
        addBtn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Registered before the first request and kept until onDestroy, so refresh events are
        // received from here until the fragment is destroyed.
        EventBus.getDefault().register(this);
        mPresenter.getInvoiceList();
    }

    @Override
    public void onDestroy() {
        // Paired with the register in initData; without it, the default bus would keep this
        // fragment and keep calling onEvent.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        int id = v.getId();
        if (R.id.img_btn_back == id) {
            closeCurrentFragment();
        } else if (R.id.btn_add_invoice == id) {
            // A null id puts the detail fragment in add mode.
            openFragment(new InvoiceDetailFragment(null));
        }
    }

    @Override
    public void showInvoiceList(List<InvoiceResponseBean.InvoiceBean> invoices) {
        // The adapter gets the whole list on each load, both the first one and every refresh.
        mInvoiceAdapter.setData(invoices);
    }

    @Override
    public void showGetInvoiceListFail() {
    }

    // Reloads the list when REFRESH_INVOICE_LIST is posted
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(MessageEvent event) {
        // With POSTING, this runs on the thread that posted the event; every other event type is
        // ignored.
        if (Constant.EventBusType.REFRESH_INVOICE_LIST == event.getType()) {
            mPresenter.getInvoiceList();
        }
    }

    /**
     * An item's id opens the detail fragment in edit mode for that record.
     */
    private final InvoiceAdapter.OnItemClickListener mOnInvoiceAdapterItemClickListener =
            id -> openFragment(new InvoiceDetailFragment(id));
}
