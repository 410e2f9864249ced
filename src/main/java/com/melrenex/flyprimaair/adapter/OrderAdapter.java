/*
 * Lists orders in a RecyclerView with one extra footer row at the end that drives paging. setData
 * loads the first page and turns paging back on; updateData appends a later page and uses its size
 * to decide whether more pages remain. Binding the footer starts the next load: if more data may
 * exist and no load is running, it calls onLoadNextData, sets mIsLoadingData and shows the loading
 * text until updateData clears the flag. Order rows show the first trip's cities and the creation
 * date, and a tap reports the order id.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.request.OrderRequestBean;
import com.melrenex.flyprimaair.model.response.OrderResponseBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<OrderResponseBean.OrderBean> mOrderList;
    private OnItemClickListener mListener = null;
    /**
     * Starts true. Once false, the footer shows the no_data text and stops asking for pages until
     * setData turns it back on.
     */
    private boolean mHasMoreData = true;
    /**
     * Set when the footer asks for a page and cleared by updateData, so the footer being bound
     * again during a load does not send a second request.
     */
    private boolean mIsLoadingData = false;

    public OrderAdapter(Context context) {
        mContext = context;
        mOrderList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void setData(List<OrderResponseBean.OrderBean> data) {
        // A null list is ignored, leaving the list and both flags as they were.
        if (null == data) {
            return;
        }
        mHasMoreData = true;
        mOrderList.clear();
        mOrderList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Must be called for every page result, including an empty or null one, because it is the only
     * place mIsLoadingData is cleared. A page of 10 is appended and keeps paging on; a page of 7
     * is appended and turns it off; an empty page appends nothing and turns it off.
     */
    public void updateData(List<OrderResponseBean.OrderBean> data) {
        mIsLoadingData = false;
        if (data == null || data.isEmpty()) {
            mHasMoreData = false;
        } else {
            // 一页10条，不足一页说明没有更多数据
            if (data.size() >= 10) {
                mHasMoreData = true;
            } else {
                mHasMoreData = false;
            }
            mOrderList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // FOOT marks the footer and NORMAL an order row; see getItemViewType.
        if (Constant.AdapterType.FOOT == viewType) {
            return new FootViewHolder(inflater.inflate(R.layout.item_foot, parent, false));
        }

        return new BodyViewHolder(inflater.inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            // Position 0 means the footer is the only row because the list is empty. Holding fewer
            // than PAGE_SIZE orders also hides the footer, for example after a short first page.
            if (position == 0 || mOrderList.size() < Constant.Page.PAGE_SIZE) {
                ((FootViewHolder) holder).mLinearFoot.setVisibility(View.GONE);
            } else {
                // This branch changes only the text, so the footer keeps whatever visibility it
                // had when it was last bound.
                if (!mHasMoreData) {
                    ((FootViewHolder) holder).mTvMessage.setText(mContext.getString(R.string.no_data));
                } else {
                    // While a load is running, binding the footer does nothing.
                    if (!mIsLoadingData) {
                        // With no listener the method returns before the flag is set, so no
                        // loading text appears.
                        if (null == mListener) {
                            return;
                        }
                        mListener.onLoadNextData();
                        mIsLoadingData = true;
                        ((FootViewHolder) holder).mTvMessage.setText(mContext.getString(R.string.loading));
                        ((FootViewHolder) holder).mLinearFoot.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (holder instanceof BodyViewHolder) {
            OrderResponseBean.OrderBean orderBean = mOrderList.get(position);
            List<OrderRequestBean.OrderTrip> orderTripList = orderBean.getOrderTripDTOS();
            if (orderTripList == null || orderTripList.size() == 0) {
                ((BodyViewHolder) holder).mTvTripInfo.setText(mContext.getString(R.string.default_value));
            } else {
                // Only the first trip is shown; its from and to cities fill the mine_trip_info
                // format string.
                OrderRequestBean.OrderTrip orderTrip = orderTripList.get(0);
                String tripInfo = String.format(mContext.getString(R.string.mine_trip_info), orderTrip.getFromCity(), orderTrip.getToCity());
                ((BodyViewHolder) holder).mTvTripInfo.setText(tripInfo);
            }

            String createDate = orderBean.getCreateDate();
            if (TextUtils.isEmpty(createDate)) {
                ((BodyViewHolder) holder).mTvOrderDate.setText(mContext.getString(R.string.default_value));
            } else {
                ((BodyViewHolder) holder).mTvOrderDate.setText(createDate);
            }

            holder.itemView.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (null == mListener) {
                    return;
                }
                mListener.onItemClick(orderBean.getId());
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more than the order count for the footer, so an empty list still has one row.
        return mOrderList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项是加载更多的FootViewHolder
        if (position == (getItemCount() - 1)) {
            return Constant.AdapterType.FOOT;
        } else {
            return Constant.AdapterType.NORMAL;
        }
    }

    public interface OnItemClickListener {

        void onLoadNextData();

        void onItemClick(String id);

    }

    /**
     * Holds the footer's container, whose visibility is switched, and its message text.
     */
    static class FootViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mLinearFoot;
        private final TextView mTvMessage;

        public FootViewHolder(View view) {
            super(view);
            mLinearFoot = view.findViewById(R.id.linear_foot);
            mTvMessage = view.findViewById(R.id.tv_message);
        }
    }

    /**
     * Keeps the trip and date views found once at creation, so binding does no lookups.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvTripInfo, mTvOrderDate;

        public BodyViewHolder(View view) {
            super(view);
            mTvTripInfo = view.findViewById(R.id.tv_trip_info);
            mTvOrderDate = view.findViewById(R.id.tv_order_date);
        }
    }
}
