/*
 * Shows selectable head images through a BaseAdapter, loading each one with Glide from
 * Constant.URL.HEAD plus the bean's url. Selection is kept in the beans' select flags. Checking a
 * row's box reports the bean to the listener, marks only beans with the same id as selected, and
 * posts a full refresh so the other rows uncheck. Trying to uncheck the selected row re-checks it,
 * so a choice stays until another row is picked. Until setListener is called, checking a box
 * changes no flags.
 */
package com.melrenex.flyprimaair.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.model.response.HeadResponseBean;
import com.melrenex.flyprimaair.utils.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 描    述: 选择头像Adapter
 */
public class HeadAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HeadResponseBean> mHeadList;
    private OnItemClickListener mListener = null;

    public HeadAdapter(Context context) {
        mContext = context;
        mHeadList = new ArrayList<>();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Empties the adapter's own list and refills it from the caller's list, so the adapter keeps
     * its own list object; a null argument throws from addAll.
     */
    public void setData(List<HeadResponseBean> data) {
        mHeadList.clear();
        mHeadList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mHeadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mHeadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is, so everything below must reset every view it
        // touches.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_head, null);
        }

        HeadResponseBean headBean = mHeadList.get(position);
        ImageView imageView = convertView.findViewById(R.id.img_head);
        Glide.with(mContext).load(Constant.URL.HEAD + headBean.getUrl()).into(imageView);

        CheckBox checkBox = convertView.findViewById(R.id.checkbox_select);
        // Detaching the listener first stops the restored state of a recycled row from firing the
        // listener left by the row it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(headBean.isSelect());
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (mListener == null) {
                    return;
                }
                mListener.onItemSelected(headBean);
                // Ids are compared with Objects.equals, so two null ids match. Picking id "3"
                // marks bean "3" true and every other bean false, including a previously picked
                // "1".
                for (HeadResponseBean head : mHeadList) {
                    if (Objects.equals(head.getId(), headBean.getId())) {
                        head.setSelect(true);
                    } else {
                        head.setSelect(false);
                    }
                }
                // Posting the refresh lets it run after this checked-change callback returns,
                // instead of rebinding rows while the box is still dispatching.
                new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
            } else {
                // 已选中的头像不能被取消选中
                for (HeadResponseBean head : mHeadList) {
                    // Re-checking fires this listener again with isChecked true, which runs the
                    // selection branch for the same bean.
                    if (head.isSelect() && Objects.equals(head.getId(), headBean.getId())) {
                        buttonView.setChecked(true);
                    }
                }
            }
        });
        // A tap anywhere on the row toggles the box, so it goes through the same listener as a
        // direct tap on the box.
        convertView.setOnClickListener((v) -> checkBox.setChecked(!checkBox.isChecked()));
        return convertView;
    }

    public interface OnItemClickListener {

        void onItemSelected(HeadResponseBean headBean);
    }
}
