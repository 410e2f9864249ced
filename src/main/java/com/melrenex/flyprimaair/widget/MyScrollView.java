/*
 * Limits a ScrollView's height to the my_scroll_view_max_height dimension, so taller content
 * scrolls within that height.
 */
package com.melrenex.flyprimaair.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melrenex.flyprimaair.R;

public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredHeight = getMeasuredHeight();//ScrollView在屏幕上实际测量高度
        int width = getMeasuredWidth();//获取宽度

        // Example: a measured 900 px against a 600 px limit is cut to 600 px, while shorter views
        // keep their measured height.
        int maxHeight = (int) getResources().getDimension(R.dimen.my_scroll_view_max_height);
        //超过最大高度时限制为最大高度
        if (measuredHeight > maxHeight) {
            setMeasuredDimension(width, maxHeight);
        }
    }

}
