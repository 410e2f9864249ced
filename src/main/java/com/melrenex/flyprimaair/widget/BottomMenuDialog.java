/*
 * Lists MenuBean items in a vertical RecyclerView inside a DialogFragment. onCreateView strips the
 * title and inflates the list. onStart then styles the window: transparent background, slide
 * style, bottom gravity, screen width. A tap in MenuAdapter reaches the caller's listener before
 * the dialog dismisses itself.
 */
package com.melrenex.flyprimaair.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrenex.flyprimaair.R;
import com.melrenex.flyprimaair.adapter.MenuAdapter;
import com.melrenex.flyprimaair.model.MenuBean;

import java.util.List;
import java.util.Objects;

/**
 * A full-width menu anchored to the bottom of the screen. A tap reports the item's value and
 * name, then the dialog closes.
 */
public class BottomMenuDialog extends DialogFragment {

    private final List<MenuBean> mMenuBeanList;
    private OnItemClickListener mListener;

    public BottomMenuDialog(List<MenuBean> menuBeanList, OnItemClickListener onItemClickListener) {
        this.mMenuBeanList = menuBeanList;
        mListener = onItemClickListener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested in onCreateView, before the dialog's content is set, since window features
        // can't be added later; requireNonNull throws if getDialog() returns null.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated with no parent, so the layout root's own layout parameters are ignored; the
        // width comes from onStart instead.
        View view = inflater.inflate(R.layout.dialog_menu, null);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Done in onStart, after super.onStart(), when the dialog's window exists.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottom_menu_dialog_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Width is the full display width in pixels, e.g. 1080 on a 1080-pixel-wide screen.
        params.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
    }

    private void initView(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        RecyclerView recyclerView = view.findViewById(R.id.recycle_item);
        recyclerView.setLayoutManager(linearLayoutManager);

        MenuAdapter menuAdapter = new MenuAdapter(requireContext());
        menuAdapter.setData(mMenuBeanList);
        menuAdapter.setListener(mOnMenuItemClickListener);
        recyclerView.setAdapter(menuAdapter);
    }

    /**
     * The listener from the constructor must be non-null, since it is called without a check;
     * dismissal follows the callback.
     */
    private final MenuAdapter.OnItemClickListener mOnMenuItemClickListener = (value, name) -> {
        mListener.onItemClick(value, name);
        this.dismiss();
    };

    public interface OnItemClickListener {
        void onItemClick(int value, String name);
    }
}
