/*
 * Shows a paged list of flights with a footer row at the end that drives loading of further pages.
 * setData starts a fresh list, and binding the footer asks the listener for the next page through
 * onLoadNextData; the result must come back through updateData, which appends it and clears the
 * loading flag. mHasMoreData and mIsLoadingData are shared by these methods and by the footer
 * bind, so that one page request is made at a time and none once the server runs dry. The menu
 * type given to the constructor decides whether rows show one price label or a sale price with a
 * struck-through original.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.response.FlightResponseBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;
import com.melrenex.flyprimaair.utils.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class FlightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onItemClick gets the flight id of the tapped row; onLoadNextData is a request for the next
     * page, answered by calling updateData.
     */
    public interface OnItemClickListener {
        void onItemClick(String id);

        void onLoadNextData();
    }

    private OnItemClickListener mListener = null;
    private final Context mContext;
    /**
     * Compared with Constant.MenuType.PREFERENCE and BUSINESS to choose how prices are shown in
     * every row.
     */
    private final int mType;
    private final List<FlightResponseBean.FlightBean> mFlightList;
    /**
     * Becomes false once updateData receives an empty or short page; setData sets it back to true.
     */
    private boolean mHasMoreData = true;
    /**
     * True from the moment the footer requests a page until updateData is called, so that
     * rebinding the footer does not send a second request.
     */
    private boolean mIsLoadingData = false;

    public FlightAdapter(Context context, int type) {
        mContext = context;
        mType = type;
        mFlightList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * A null list is ignored and leaves the current rows in place; otherwise the rows are replaced
     * and paging is allowed again.
     */
    public void setData(List<FlightResponseBean.FlightBean> flightList) {
        if (flightList == null) return;
        mHasMoreData = true;
        mFlightList.clear();
        mFlightList.addAll(flightList);
        notifyDataSetChanged();
    }

    public void updateData(List<FlightResponseBean.FlightBean> flightList) {
        mIsLoadingData = false;
        if (flightList == null || flightList.isEmpty()) mHasMoreData = false;
        else {
            // A page of fewer than 10 items is taken as the last one: 7 new flights are appended
            // and mHasMoreData becomes false, while 10 or more keep paging on.
            mHasMoreData = flightList.size() >= 10;
            mFlightList.addAll(flightList);
        }
        // A full redraw rebinds the footer, so a further page can be requested straight away while
        // data remains.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final var context = parent.getContext();
        final var inflater = LayoutInflater.from(context);
        // FOOT is the footer type from getItemViewType; every other type inflates a flight row.
        if (Constant.AdapterType.FOOT == viewType) {
            final var itemView = inflater.inflate(R.layout.item_foot, parent, false);
            return new FootViewHolder(itemView);
        } else {
            final var itemView = inflater.inflate(R.layout.item_flight, parent, false);
            return new BodyViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FootViewHolder) {
            // Position 0 for the footer means there are no flights, and a list shorter than
            // Constant.Page.PAGE_SIZE cannot have a next page, so the footer is hidden in both
            // cases.
            if (position == 0 || mFlightList.size() < Constant.Page.PAGE_SIZE) {
                ((FootViewHolder) holder).mLinearFoot.setVisibility(View.GONE);
            } else {
                // With no more data only the message switches to no_data; the footer keeps the
                // visibility it was last given.
                if (mHasMoreData) {
                    if (!mIsLoadingData) {
                        // Without a listener, the method returns before mIsLoadingData is set, so
                        // a later bind with a listener can still make the request.
                        if (mListener == null) return;
                        mListener.onLoadNextData();
                        mIsLoadingData = true;
                        ((FootViewHolder) holder).mTvMessage.setText(mContext.getString(R.string.loading));
                        ((FootViewHolder) holder).mLinearFoot.setVisibility(View.VISIBLE);
                    }
                } else ((FootViewHolder) holder).mTvMessage.setText(mContext.getString(R.string.no_data));
            }
        } else if (holder instanceof BodyViewHolder) {
            // Position indexes mFlightList directly because the footer is always the last position
            // and never reaches this branch.
            final var flightResponseBean = mFlightList.get(position);
            // 出发城市
            final var fromCity = flightResponseBean.getFromCityName();
            if (TextUtils.isEmpty(fromCity)) ((BodyViewHolder) holder).mTvFromCity.setText(mContext.getString(R.string.default_value));
            else ((BodyViewHolder) holder).mTvFromCity.setText(fromCity);
            // 到达城市
            final var toCity = flightResponseBean.getToCityName();
            if (TextUtils.isEmpty(toCity)) ((BodyViewHolder) holder).mTvToCity.setText(mContext.getString(R.string.default_value));
            else ((BodyViewHolder) holder).mTvToCity.setText(toCity);
            // 日期
            final var date = flightResponseBean.getDepartureDate();
            if (TextUtils.isEmpty(date)) ((BodyViewHolder) holder).mTvDate.setText(mContext.getString(R.string.default_value));
            else ((BodyViewHolder) holder).mTvDate.setText(date);
            // 型号
            final var model = flightResponseBean.getFlyModel();
            if (TextUtils.isEmpty(model)) ((BodyViewHolder) holder).mTvModel.setText(mContext.getString(R.string.default_value));
            else ((BodyViewHolder) holder).mTvModel.setText(model);
            // 促销价
            final int salePrice = flightResponseBean.getSalePrice();
            // PREFERENCE and BUSINESS show the indulgence price label and hide the original price.
            if (Constant.MenuType.PREFERENCE == mType || Constant.MenuType.BUSINESS == mType) {
                // In PREFERENCE and BUSINESS menus the indulgence price label is used for every
                // row, whatever isSale holds.
                final var salePriceText = FormatUtils.price(mContext.getString(R.string.home_indulgence_price), salePrice);
                // A blank flight model, not a missing price, is what makes the price fields show
                // the placeholder.
                if (TextUtils.isEmpty(model)) ((BodyViewHolder) holder).mTvSalePrice.setText(mContext.getString(R.string.default_value));
                else ((BodyViewHolder) holder).mTvSalePrice.setText(salePriceText);
            } else {
                final var salePriceText = FormatUtils.price(mContext.getString(R.string.home_sale_price), salePrice);
                if (TextUtils.isEmpty(model)) {
                    ((BodyViewHolder) holder).mTvSalePrice.setVisibility(View.VISIBLE);
                    ((BodyViewHolder) holder).mTvSalePrice.setText(mContext.getString(R.string.default_value));
                } else {
                    // isSale == YES shows the sale price. Visibility is set in both branches because
                    // a recycled row may carry the other state.
                    if (Constant.SaleType.YES == flightResponseBean.getIsSale()) {
                        ((BodyViewHolder) holder).mTvSalePrice.setVisibility(View.VISIBLE);
                        ((BodyViewHolder) holder).mTvSalePrice.setText(salePriceText);
                    } else ((BodyViewHolder) holder).mTvSalePrice.setVisibility(View.GONE);
                }
            }
            // 原价
            if (Constant.MenuType.PREFERENCE == mType || Constant.MenuType.BUSINESS == mType) ((BodyViewHolder) holder).mTvPrice.setVisibility(View.GONE);
            else {
                ((BodyViewHolder) holder).mTvPrice.setVisibility(View.VISIBLE);
                // The original price is only read for menu types other than PREFERENCE and
                // BUSINESS.
                final var price = flightResponseBean.getPrice();
                if (TextUtils.isEmpty(model)) ((BodyViewHolder) holder).mTvPrice.setText(mContext.getString(R.string.default_value));
                else {
                    String priceText;
                    // The row's existing LayoutParams are changed in place and then set back on
                    // the view so the new alignment takes effect.
                    final var layoutParams = (RelativeLayout.LayoutParams) ((BodyViewHolder) holder).mTvPrice.getLayoutParams();
                    // Each branch sets typeface, paint flags and colour, since a recycled view may
                    // carry the other branch's styling. setFlags replaces all paint flags, so the
                    // ANTI_ALIAS_FLAG branch also drops the strike-through, and both keep
                    // anti-aliasing.
                    if (Constant.SaleType.YES == flightResponseBean.getIsSale()) {
                        priceText = FormatUtils.price(mContext.getString(R.string.home_origin_price), price);
                        // The opposite alignment rule is removed first, because a recycled row may
                        // still hold it and both rules would then apply at once.
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        ((BodyViewHolder) holder).mTvPrice.setLayoutParams(layoutParams);
                        ((BodyViewHolder) holder).mTvPrice.setTypeface(null, Typeface.NORMAL);
                        ((BodyViewHolder) holder).mTvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        ((BodyViewHolder) holder).mTvPrice.setTextColor(mContext.getColor(R.color.font_color_light_gray));
                    } else {
                        priceText = FormatUtils.price(mContext.getString(R.string.home_price), price);
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
                        ((BodyViewHolder) holder).mTvPrice.setLayoutParams(layoutParams);
                        ((BodyViewHolder) holder).mTvPrice.setTypeface(null, Typeface.BOLD);
                        ((BodyViewHolder) holder).mTvPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        ((BodyViewHolder) holder).mTvPrice.setTextColor(mContext.getColor(R.color.font_color_purple));
                    }
                    ((BodyViewHolder) holder).mTvPrice.setText(priceText);
                }
            }
            // 点击事件
            holder.itemView.setOnClickListener(view -> {
                if (FastClickUtils.isFastClick()) return;
                if (mListener == null) return;
                // The id comes from the bean captured at this bind, not from a position looked up
                // at tap time.
                mListener.onItemClick(flightResponseBean.getId());
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, so 20 flights give 21 items with the footer at
        // position 20, and an empty list still gives 1.
        return mFlightList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; NORMAL marks flight rows.
        if (position == getItemCount() - 1) return Constant.AdapterType.FOOT;
        return Constant.AdapterType.NORMAL;
    }

    /**
     * Holds the footer container, whose visibility is toggled, and the message view that shows
     * loading or no_data text.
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
     * Caches the six text views of a flight row, looked up once when the row is inflated.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvFromCity;
        private final TextView mTvToCity;
        private final TextView mTvDate;
        private final TextView mTvModel;
        private final TextView mTvSalePrice;
        private final TextView mTvPrice;

        public BodyViewHolder(View view) {
            super(view);

            mTvFromCity = view.findViewById(R.id.tv_from_city);
            mTvToCity = view.findViewById(R.id.tv_to_city);
            mTvDate = view.findViewById(R.id.tv_date);
            mTvModel = view.findViewById(R.id.tv_model);
            mTvSalePrice = view.findViewById(R.id.tv_sale_price);
            mTvPrice = view.findViewById(R.id.tv_price);
        }
    }
}
