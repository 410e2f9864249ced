/*
 * Decides on each move whether the parent may take over the touch stream. It claims the gesture on
 * ACTION_DOWN, and on each ACTION_MOVE lets the parent intercept only when the list can no longer
 * scroll in the drag's dominant direction, measured from the down point. Up and cancel release the
 * claim.
 */
package com.melrenex.flyprimaair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private int startX;
    private int startY;

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                int endX = (int) ev.getX();
                int endY = (int) ev.getY();
                int disX = Math.abs(endX - startX);
                int disY = Math.abs(endY - startY);
                // Example: down at (300, 400) and now at (200, 410) is a horizontal drag, and
                // canScrollHorizontally(100) asks whether the list can still scroll toward its
                // right end; if it cannot, the parent may intercept.
                if (disX > disY) {
                    // 还能横向滑动时禁止父容器拦截，滑到边缘时交给父容器
                    getParent().requestDisallowInterceptTouchEvent(canScrollHorizontally(startX - endX));
                } else {
                    // 还能纵向滑动时禁止父容器拦截，滑到边缘时交给父容器
                    getParent().requestDisallowInterceptTouchEvent(canScrollVertically(startY - endY));
                }
                break;
            case MotionEvent.ACTION_DOWN:
                startX = (int) ev.getX();
                startY = (int) ev.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        // The event is always passed on to RecyclerView afterwards, so the list's own scrolling is
        // unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
