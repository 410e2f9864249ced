/*
 * Shows a paged list of aircraft models, each row with a single-choice checkbox and a price, plus
 * one footer row at the end that asks for the next page. setData replaces the rows and updateData
 * appends a page. When the footer is bound with more data expected and no load pending, it calls
 * onLoadNextData and then waits for updateData to clear mIsLoadingData. Checking a box marks only
 * that model as selected across the whole list and reports it through OnItemClickListener;
 * unchecking clears it and reports its id. Selection lives in each PlaneBean's select flag, so it
 * survives row recycling.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.response.PlaneResponseBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 机型列表适配器
 */
public class PlaneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to resolve string resources while binding.
     */
    private final Context mContext;
    private OnItemClickListener mListener = null;
    /**
     * Owned by the adapter: setData and updateData copy the elements in, so later changes to the
     * caller's list do not show here.
     */
    private final List<PlaneResponseBean.PlaneBean> mAircraftModelList;
    /**
     * Starts true and turns false once updateData gets an empty or short page. While it is false,
     * the footer shows the no-data text and requests nothing.
     */
    private boolean mHasMoreData = true;
    /**
     * Set when the footer asks for the next page and cleared only by updateData, so a footer bound
     * again meanwhile does not request the same page twice.
     */
    private boolean mIsLoadingData = false; //是否正常加载数据中

    public PlaneAdapter(Context context) {
        this.mContext = context;
        this.mAircraftModelList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list is ignored and the current rows stay. mIsLoadingData is left as it is; only
     * updateData clears it.
     */
    public void setData(List<PlaneResponseBean.PlaneBean> data) {
        if (data == null) {
            return;
        }
        mHasMoreData = true;
        mAircraftModelList.clear();
        mAircraftModelList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends one page. With 10 items mHasMoreData stays true and the next footer bind requests
     * another page; with 7 items, or an empty or null page, it turns false and paging stops.
     */
    public void updateData(List<PlaneResponseBean.PlaneBean> data) {
        mIsLoadingData = false;
        if (data == null || data.isEmpty()) {
            mHasMoreData = false;
        } else {
            //服务器最后一页数据，可能不足10条，这里需要判断小于：10
            mHasMoreData = data.size() >= 10;
            mAircraftModelList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // FOOT is the footer type returned by getItemViewType for the last position.
        if (Constant.AdapterType.FOOT == viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(itemView);
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aircraft_model, parent, false);
        return new BodyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            //列表为空或不足10条时，不显示自动加载更多
            if (position == 0 || mAircraftModelList.size() < Constant.Page.PAGE_SIZE) {
                ((FootViewHolder) holder).mLinearFoot.setVisibility(View.GONE);
                return;
            }

            // A request goes out only with a listener and no load pending, and only then is the
            // loading text shown. In the no-data case only the text changes and the footer's
            // visibility is left as it was.
            if (mHasMoreData) {
                if (!mIsLoadingData && mListener != null) {
                    mListener.onLoadNextData();
                    mIsLoadingData = true;
                    FootViewHolder footViewHolder = (FootViewHolder) holder;
                    footViewHolder.mTvMessage.setText(mContext.getString(R.string.loading));
                    footViewHolder.mLinearFoot.setVisibility(View.VISIBLE);
                }
            } else {
                ((FootViewHolder) holder).mTvMessage.setText(mContext.getString(R.string.no_data));
            }
        } else if (holder instanceof BodyViewHolder) {
            // The footer is always the last position, so body rows use positions 0 to size-1 and
            // index the list directly.
            PlaneResponseBean.PlaneBean plane = mAircraftModelList.get(position);
            String name = plane.getName();
            if (TextUtils.isEmpty(name)) {
                ((BodyViewHolder) holder).mTvModelName.setText(mContext.getString(R.string.default_value));
            } else {
                ((BodyViewHolder) holder).mTvModelName.setText(name);
            }

            // The box state is restored before this row's listener is attached, so binding a
            // recycled row reports nothing.
            ((BodyViewHolder) holder).mCheckbox.setOnCheckedChangeListener(null);
            ((BodyViewHolder) holder).mCheckbox.setChecked(plane.isSelect());
            ((BodyViewHolder) holder).mCheckbox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
                // This also fires when the row itself is clicked, because that click toggles the
                // box.
                if (isCheck) {
                    // 确保一次只能选中一个机型
                    for (PlaneResponseBean.PlaneBean item : mAircraftModelList) {
                        // Objects.equals also matches two null ids. The flags change even with no
                        // listener, but then the early return also skips the posted redraw of the
                        // other rows.
                        item.setSelect(Objects.equals(item.getId(), plane.getId()));
                    }
                    if (mListener == null) {
                        return;
                    }
                    mListener.onItemSelected(plane);
                    // Posted so the other rows redraw after this callback returns, not inside it.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        notifyDataSetChanged();
                    });
                } else {
                    // Only entries with this plane's id are cleared; all other flags are left
                    // untouched.
                    for (PlaneResponseBean.PlaneBean item : mAircraftModelList) {
                        if (Objects.equals(item.getId(), plane.getId())) {
                            item.setSelect(false);
                        }
                    }
                    if (mListener == null) {
                        return;
                    }
                    mListener.onItemUnSelected(plane.getId());
                }
            });

            // FormatUtils.price gets the currency string resource and the order price.
            BigDecimal orderPrice = plane.getOrderPrice();
            String formatPrice = FormatUtils.price(mContext.getString(R.string.money), orderPrice);
            ((BodyViewHolder) holder).mTvPrice.setText(formatPrice);

            // The click is ignored when FastClickUtils.isFastClick returns true. Otherwise
            // flipping the box runs the checked-change listener above, so row clicks and box
            // clicks share one selection path.
            holder.itemView.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                BodyViewHolder bodyViewHolder = (BodyViewHolder) holder;
                bodyViewHolder.mCheckbox.setChecked(!bodyViewHolder.mCheckbox.isChecked());
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still has one item at position 0, which
        // onBindViewHolder hides.
        return mAircraftModelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer (FOOT); every other position is a plane row
        // (NORMAL).
        if (position == getItemCount() - 1) {
            return Constant.AdapterType.FOOT;
        }
        return Constant.AdapterType.NORMAL;
    }

    /**
     * Selection passes the whole bean and unselection only its id. After onLoadNextData, only a
     * later updateData call clears the pending-load flag, so it should be answered with
     * updateData.
     */
    public interface OnItemClickListener {
        void onItemSelected(PlaneResponseBean.PlaneBean plane);

        void onItemUnSelected(String id);

        void onLoadNextData();
    }

    /**
     * Looks up the row's views once per inflated view, so binding a recycled row only sets values.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvModelName;
        private final CheckBox mCheckbox;
        private final TextView mTvPrice;

        public BodyViewHolder(View view) {
            super(view);
            mTvModelName = view.findViewById(R.id.tv_model_name);
            mCheckbox = view.findViewById(R.id.checkbox_model);
            mTvPrice = view.findViewById(R.id.tv_price);
        }
    }

    /**
     * mLinearFoot is the container that is hidden or shown; mTvMessage carries the loading or
     * no-data text.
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
}
