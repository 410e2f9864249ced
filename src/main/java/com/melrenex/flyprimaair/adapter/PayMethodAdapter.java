/*
 * Lists payment methods in a RecyclerView, each with an icon, a name and a checkbox, and limits
 * selection to one type. Checking a box marks only beans of that type as selected, reports the
 * type through onItemSelected, and posts a refresh so the other rows' boxes clear. Unchecking
 * clears that type's flag and reports onItemUnSelected. The beans' flags hold the state, and each
 * bind restores the box from them. Tapping a row toggles its box, subject to the fast-click
 * filter, so both routes run the same listener.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.PayMethodBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.FastClickUtils;

import java.util.ArrayList;
import java.util.List;

public class PayMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<PayMethodBean> mPayMethodList;
    private OnItemClickListener mListener = null;

    public PayMethodAdapter(Context context) {
        mContext = context;
        mPayMethodList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the adapter's own list and refills it from the caller's list, so select flags come
     * from the new beans; a null argument throws from addAll.
     */
    public void setData(List<PayMethodBean> data) {
        mPayMethodList.clear();
        mPayMethodList.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new BodyViewHolder(inflater.inflate(R.layout.item_pay_mehtod, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder builds only BodyViewHolder, so this check passes for every row.
        if (holder instanceof BodyViewHolder) {
            PayMethodBean payMethodBean = mPayMethodList.get(position);

            int type = payMethodBean.getType();
            // ALI, WE_CHAT and UNION map to the three icons. Any other type sets no icon, leaving
            // whatever the reused view last showed.
            switch (type) {
                case Constant.PayMethodType.ALI:
                    ((BodyViewHolder) holder).mImgIcon.setImageResource(R.mipmap.ali);
                    break;
                case Constant.PayMethodType.WE_CHAT:
                    ((BodyViewHolder) holder).mImgIcon.setImageResource(R.mipmap.we_chat);
                    break;
                case Constant.PayMethodType.UNION:
                    ((BodyViewHolder) holder).mImgIcon.setImageResource(R.mipmap.union);
                    break;
            }

            String name = payMethodBean.getName();
            if (TextUtils.isEmpty(name)) {
                ((BodyViewHolder) holder).mTvName.setText(mContext.getString(R.string.default_value));
            } else {
                ((BodyViewHolder) holder).mTvName.setText(name);
            }

            // The box state is restored before this row's listener is attached, so binding a
            // recycled row reports nothing.
            ((BodyViewHolder) holder).mCheckbox.setOnCheckedChangeListener(null);
            ((BodyViewHolder) holder).mCheckbox.setChecked(payMethodBean.isSelect());
            ((BodyViewHolder) holder).mCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    // With beans of types ALI, WE_CHAT and UNION, checking WE_CHAT sets it true
                    // and the other two false. Beans are matched by type, so two beans sharing a
                    // type are selected together.
                    for (PayMethodBean bean : mPayMethodList) {
                        bean.setSelect(bean.getType() == payMethodBean.getType());
                    }
                    // The flags are updated before this check, so without a listener the selection
                    // still changes but no refresh is posted and other rows keep their old box
                    // state until they are bound again.
                    if (null == mListener) {
                        return;
                    }
                    mListener.onItemSelected(payMethodBean.getType());
                    // Posted so the other rows redraw after this callback returns, not inside it.
                    new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
                } else {
                    // Only the unchecked type is cleared; any other type is already false from the
                    // last selection.
                    for (PayMethodBean bean : mPayMethodList) {
                        if (bean.getType() == payMethodBean.getType()) {
                            bean.setSelect(false);
                        }
                    }
                    // Without a listener the flag is still cleared, but nothing is reported.
                    if (null == mListener) {
                        return;
                    }
                    mListener.onItemUnSelected(payMethodBean.getType());
                }
            });

            // The fast-click filter applies only to taps on the row; a tap on the box itself
            // changes it directly.
            holder.itemView.setOnClickListener(v -> {
                if (FastClickUtils.isFastClick()) {
                    return;
                }
                ((BodyViewHolder) holder).mCheckbox.setChecked(!((BodyViewHolder) holder).mCheckbox.isChecked());
            });
        }
    }

    @Override
    public int getItemCount() {
        return mPayMethodList.size();
    }

    /**
     * onItemSelected and onItemUnSelected both receive the type of the row whose box changed.
     */
    public interface OnItemClickListener {

        void onItemSelected(int type);

        void onItemUnSelected(int type);

    }

    /**
     * Keeps the icon, name and checkbox views found once at creation, so binding does no lookups.
     */
    static class BodyViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mImgIcon;
        private final TextView mTvName;
        private final CheckBox mCheckbox;

        public BodyViewHolder(View view) {
            super(view);
            mImgIcon = view.findViewById(R.id.img_icon);
            mTvName = view.findViewById(R.id.tv_name);
            mCheckbox = view.findViewById(R.id.checkbox_method);
        }
    }
}
