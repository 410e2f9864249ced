/*
 * Lists passengers in a RecyclerView with a name and a formatted mobile number per row. The
 * default_value string replaces either field when it is empty. setData replaces the whole list and
 * redraws every row. Tapping a row passes that passenger's id to the listener from setListener,
 * after FastClickUtils filters out rapid repeat taps. The click lambda captures the bean bound at
 * that moment, so a rebound recycled row reports its new passenger.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.response.PassengerResponseBean;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PassengerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<PassengerResponseBean.PassengerBean> mPassengerList;
    private OnItemClickListener mListener = null;

    public PassengerAdapter(Context context) {
        mContext = context;
        mPassengerList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the adapter's own list and refills it from the caller's list; a null argument throws
     * from addAll. Every row is redrawn afterwards, with no per-item change tracking.
     */
    public void setData(List<PassengerResponseBean.PassengerBean> data) {
        mPassengerList.clear();
        mPassengerList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_passenger, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes mPassengerList directly, since this adapter has no header or footer
        // rows.
        PassengerResponseBean.PassengerBean passengerBean = mPassengerList.get(position);

        String name = passengerBean.getName();
        if (TextUtils.isEmpty(name)) {
            ((ViewHolder) holder).mTvName.setText(mContext.getString(R.string.default_value));
        } else {
            ((ViewHolder) holder).mTvName.setText(name);
        }

        // The emptiness test checks the mobile itself; the formatted text is never empty.
        String mobile = String.format(mContext.getString(R.string.passenger_list_mobile), passengerBean.getMobile());
        if (TextUtils.isEmpty(passengerBean.getMobile())) {
            ((ViewHolder) holder).mTvMobile.setText(mContext.getString(R.string.default_value));
        } else {
            ((ViewHolder) holder).mTvMobile.setText(mobile);
        }

        // The listener is set again on each bind, replacing the one from the view's earlier
        // passenger.
        holder.itemView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // Until setListener is called, taps that pass the fast-click filter are dropped.
            if (null == mListener) {
                return;
            }
            mListener.onItemClick(passengerBean.getId());
        });
    }

    @Override
    public int getItemCount() {
        return mPassengerList.size();
    }

    /**
     * Receives the id of the tapped passenger as the bean returns it.
     */
    public interface OnItemClickListener {

        void onItemClick(String id);

    }

    /**
     * Keeps the name and mobile views found once at creation, so each bind sets text without
     * looking views up.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName, mTvMobile;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
            mTvMobile = view.findViewById(R.id.tv_mobile);
        }
    }
}
