/*
 * Shows a list of airports in a RecyclerView, one item_airport row per AirportResponseBean, with
 * city, name and IATA code. setData replaces the whole list and redraws it. onBindViewHolder fills
 * each row and attaches a click handler that hands the row's bean to the registered
 * OnItemClickListener, with rapid repeat taps dropped by FastClickUtils.
 */
package com.melrenex.flyprimaair.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the whole bean of the tapped row, not just its position.
     */
    public interface OnItemClickListener {
        void onItemClick(AirportResponseBean airportResponseBean);
    }

    private OnItemClickListener mListener = null;
    private final List<AirportResponseBean> mAirportList;

    public AirportAdapter() {
        mAirportList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Copies the given elements into the adapter's own list, so the caller's list object is not
     * kept; a null argument makes addAll throw NullPointerException.
     */
    public void setData(List<AirportResponseBean> airportList) {
        mAirportList.clear();
        mAirportList.addAll(airportList);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final var context = parent.getContext();
        final var inflater = LayoutInflater.from(context);
        final var itemView = inflater.inflate(R.layout.item_airport, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position indexes mAirportList directly because every row is an airport row; there is no
        // header or footer.
        final var airportResponseBean = mAirportList.get(position);

        // 城市
        final var city = airportResponseBean.getCity();
        // Empty values show the placeholder, so a recycled row keeps no text of the airport it held.
        if (!TextUtils.isEmpty(city)) {
            ((ViewHolder) holder).mTvCity.setText(city);
        } else {
            ((ViewHolder) holder).mTvCity.setText(R.string.default_value);
        }

        // 机场
        final var airportName = airportResponseBean.getName();
        if (!TextUtils.isEmpty(airportName)) {
            ((ViewHolder) holder).mTvAirport.setText(airportName);
        } else {
            ((ViewHolder) holder).mTvAirport.setText(R.string.default_value);
        }

        // 机场代码
        final var airportCode = airportResponseBean.getIataCode();
        if (!TextUtils.isEmpty(airportCode)) {
            ((ViewHolder) holder).mTvCode.setText(airportCode);
        } else {
            ((ViewHolder) holder).mTvCode.setText(R.string.default_value);
        }

        // 点击事件
        holder.itemView.setOnClickListener(view -> {
            // Taps that FastClickUtils reports as too quick are ignored, and with no listener set
            // the tap does nothing.
            if (FastClickUtils.isFastClick()) return;
            if (mListener == null) return;
            // The lambda captures the bean read at bind time, so a rebind of this recycled row
            // replaces the listener with one for the new bean.
            mListener.onItemClick(airportResponseBean);
        });
    }

    @Override
    public int getItemCount() {
        return mAirportList.size();
    }

    /**
     * Looks up the three text views once per inflated row so binds do not search the view tree
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCity;
        private final TextView mTvAirport;
        private final TextView mTvCode;

        public ViewHolder(View view) {
            super(view);

            mTvCity = view.findViewById(R.id.tv_city);
            mTvAirport = view.findViewById(R.id.tv_airport);
            mTvCode = view.findViewById(R.id.tv_code);
        }
    }
}
