/*
 * Presents a bottom, screen-sized dialog for picking an airport, with a keyword field and one list
 * that shows either recent picks or search results. Recent picks are stored as a Gson JSON list
 * through SpUtils. Typing forwards the keyword to OnItemClickListener.onKeywords, and results come
 * back through setAirportData. Clearing the field brings the history back. Tapping an item records
 * it in the history, reports it through onItemClick and dismisses the dialog.
 */
package com.melrenex.flyprimaair.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.AirportAdapter;
import com.melrenex.flyprimaair.model.response.AirportResponseBean;
import com.melrenex.flyprimaair.utils.Constant;
import com.melrenex.flyprimaair.utils.SpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SearchAirportDialog extends DialogFragment {

    /**
     * Context for the SpUtils reads and writes of the history.
     */
    private final Context mContext;
    private OnItemClickListener mListener;
    private AirportAdapter mAirportAdapter;
    private TextView mTvRecentHistory;
    private final TextWatcher mKeywordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // nothing.
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field shows the stored history again instead of calling onKeywords.
            String keywords = s.toString();
            if (TextUtils.isEmpty(keywords)) {
                if (mAirportAdapter != null) {
                    mAirportAdapter.setData(getAirportHistory());
                }
                return;
            }
            // Any non-empty text hides the recent-history header before the keyword is passed on.
            mTvRecentHistory.setVisibility(View.GONE);
            if (mListener == null) {
                return;
            }
            mListener.onKeywords(keywords);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // nothing.
        }
    };
    private final View.OnClickListener mOnCancelClickListener = v -> {
        dismiss();
    };

    public SearchAirportDialog(Context context, OnItemClickListener listener) {
        mContext = context;
        this.mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestWindowFeature has to run before the dialog's content is set, so it happens here
        // rather than in onStart.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_airport_search, null);
        initView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is anchored at the bottom, sized to the full display width and height from
        // the display metrics, and animated with the bottom_menu_dialog_style style.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottom_menu_dialog_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = getResources().getDisplayMetrics().heightPixels;
        window.setAttributes(params);
    }

    /**
     * The history is saved even when no listener is set; without a listener the dialog stays open.
     */
    private final AirportAdapter.OnItemClickListener mOnAirportAdapterItemClickListener = result -> {
        saveAirportHistory(result);
        if (mListener == null) {
            return;
        }
        mListener.onItemClick(result);
        dismiss();
    };

    /**
     * Does nothing until initView has created the adapter, so results sent before the view exists
     * are dropped.
     */
    public void setAirportData(List<AirportResponseBean> data) {
        if (mAirportAdapter != null) {
            mAirportAdapter.setData(data);
        }
    }

    private void initView(View view) {
        EditText editText = view.findViewById(R.id.et_keyword);
        editText.addTextChangedListener(mKeywordTextWatcher);

        // Must be found before getAirportHistory() runs below, because that method sets this
        // view's visibility.
        mTvRecentHistory = view.findViewById(R.id.tv_history);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_airport);
        recyclerView.setLayoutManager(layoutManager);
        mAirportAdapter = new AirportAdapter();
        mAirportAdapter.setListener(mOnAirportAdapterItemClickListener);
        mAirportAdapter.setData(getAirportHistory());
        recyclerView.setAdapter(mAirportAdapter);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(mOnCancelClickListener);
    }

    public interface OnItemClickListener {

        void onKeywords(String keywords);

        void onItemClick(AirportResponseBean result);

    }

    /**
     * Newest entry goes first. An entry matches when id, cityId and iataCode are all equal.
     * The duplicate is removed before trimming, so 10 entries with a repeat stay at 10.
     */
    private void saveAirportHistory(AirportResponseBean newItem) {
        ArrayList<AirportResponseBean> cache = getAirportHistory();
        if (cache == null) {
            cache = new ArrayList<>();
        }
        // Objects.equals is used on each field, so a null on both sides counts as equal.
        cache.removeIf(item -> Objects.equals(item.getId(), newItem.getId()) && Objects.equals(item.getCityId(), newItem.getCityId()) && Objects.equals(item.getIataCode(), newItem.getIataCode()));
        // 最多保留 10 条历史记录
        if (10 == cache.size()) {
            // Example: nine stored entries plus a new one give ten; with ten stored and no repeat,
            // the last and oldest entry is dropped first.
            cache.remove(cache.size() - 1);
        }
        // New picks go to the front, so the list is kept newest first.
        cache.add(0, newItem);
        String json = new Gson().toJson(cache);
        SpUtils.put(mContext, Constant.SpKey.AIRPORT_HISTORY, json);
    }

    private ArrayList<AirportResponseBean> getAirportHistory() {
        String json = (String) SpUtils.get(mContext, Constant.SpKey.AIRPORT_HISTORY, "");
        Type beanType = new TypeToken<ArrayList<AirportResponseBean>>() {
        }.getType();
        ArrayList<AirportResponseBean> result = new Gson().fromJson(json, beanType);
        // An empty stored string makes Gson return null, which becomes an empty list and hides the
        // header; a stored "[]" still shows it, since only a null result hides it.
        if (result == null) {
            result = new ArrayList<>();
            mTvRecentHistory.setVisibility(View.GONE);
        } else {
            mTvRecentHistory.setVisibility(View.VISIBLE);
        }
        return result;
    }
}
