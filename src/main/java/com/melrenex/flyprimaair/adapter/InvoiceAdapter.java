/*
 * Shows invoices in a RecyclerView as one name per row, using the default_value string when the
 * name is empty. setData replaces the whole list and redraws every row. Tapping a row passes that
 * invoice's id to the listener from setListener, after FastClickUtils filters out rapid repeat
 * taps.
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
import com.melrenex.flyprimaair.model.response.InvoiceResponseBean;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<InvoiceResponseBean.InvoiceBean> mInvoiceList;
    private OnItemClickListener mListener = null;

    public InvoiceAdapter(Context context) {
        mContext = context;
        mInvoiceList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the adapter's own list and refills it from the caller's list; a null argument throws
     * from addAll.
     */
    public void setData(List<InvoiceResponseBean.InvoiceBean> data) {
        mInvoiceList.clear();
        mInvoiceList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.item_invoice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position indexes mInvoiceList directly, since this adapter has no header or footer
        // rows.
        InvoiceResponseBean.InvoiceBean invoiceBean = mInvoiceList.get(position);

        String name = invoiceBean.getName();
        if (TextUtils.isEmpty(name)) {
            ((ViewHolder) holder).mTvName.setText(mContext.getString(R.string.default_value));
        } else {
            ((ViewHolder) holder).mTvName.setText(name);
        }

        // The click listener is set again on every bind and captures the bean bound now, so a
        // recycled view reports the invoice it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // Until setListener is called, taps that pass the fast-click filter are dropped.
            if (null == mListener) {
                return;
            }
            mListener.onItemClick(invoiceBean.getId());
        });
    }

    @Override
    public int getItemCount() {
        return mInvoiceList.size();
    }

    /**
     * Keeps the name view found once at creation, so binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        public ViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Receives the id of the tapped invoice as the bean returns it, which may be null or empty.
     */
    public interface OnItemClickListener {

        void onItemClick(String id);

    }
}
