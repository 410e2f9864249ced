/*
 * Lists menu entries in a RecyclerView, one name per row, using the default_value string when a
 * name is empty. setData replaces the entries and redraws them. Tapping a row passes the entry's
 * int value and its raw name to the listener, after FastClickUtils filters out rapid repeat taps.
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
import com.melrenex.flyprimaair.model.MenuBean;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<MenuBean> mItemList;
    private OnItemClickListener mListener = null;

    public MenuAdapter(Context context) {
        mContext = context;
        mItemList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the adapter's own list and refills it from the caller's list; a null argument throws
     * from addAll.
     */
    public void setData(List<MenuBean> data) {
        mItemList.clear();
        mItemList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BodyViewHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only BodyViewHolder, so this check passes for every row.
        if (holder instanceof BodyViewHolder) {
            MenuBean menuBean = mItemList.get(position);

            String name = menuBean.getName();
            if (TextUtils.isEmpty(name)) {
                ((BodyViewHolder) holder).mTvName.setText(mContext.getString(R.string.default_value));
            } else {
                ((BodyViewHolder) holder).mTvName.setText(name);
            }

            // The listener is set again on each bind and captures the entry bound now, so a
            // recycled row reports its current entry.
            holder.itemView.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                if (null == mListener) {
                    return;
                }
                // The name passed here is the bean's own value, which can be empty even when the
                // row shows the default text.
                mListener.onItemClick(menuBean.getValue(), menuBean.getName());
            });
        }
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /**
     * Gets the tapped entry's value together with its name.
     */
    public interface OnItemClickListener {

        void onItemClick(int value, String name);

    }

    /**
     * Keeps the name view found once at creation, so binding does no lookups.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvName;

        public BodyViewHolder(View view) {
            super(view);
            mTvName = view.findViewById(R.id.tv_name);
        }
    }
}
