package com.melrenex.flyprimaair.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView行间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;                                               //行间距，单位px

    public SpacesItemDecoration(int space) {
        this.mSpace = space;
    }

    /**
     * Every row but the first gets the space above it, so rows are spaced only between each other.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = mSpace;
        }
    }
}
