/*
 * Draws the letters A to Z as a vertical index strip and reports which letter the finger is on.
 * onMeasure divides the height into 26 equal rows, and onDraw puts one letter in each row, drawing
 * the current letter larger and in black. onTouchEvent turns the touch y into a row index, stores
 * it and calls the listener. moveIndex lets code move the highlight without a touch.
 */
package com.melrenex.flyprimaair.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

public class MyCustomIndexView extends View {

    private final String[] KEY_WORDS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Index into KEY_WORDS of the highlighted letter; after a touch beyond the strip it can hold a
     * value outside 0..25, and then no letter is highlighted.
     */
    private int wordIndexValue = 0;

    private final Paint paint = new Paint();
    private int widthMeasureSpec;
    private int heightMeasureSpec;
    private int itemHeight;
    private OnMyCustomIndexListener mListener;

    public MyCustomIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(30);//设置文字大小
        paint.setAntiAlias(true);//设置抗锯齿
        paint.setTypeface(Typeface.DEFAULT_BOLD);//设置加粗
        paint.setColor(Color.WHITE);//设置画笔颜色为白色
    }

    public void setListener(OnMyCustomIndexListener listener) {
        this.mListener = listener;
    }

    public void moveIndex(String word) {
        for (int i = 0; i < KEY_WORDS.length; i++) {
            // A word that is not one of the letters leaves the index and the drawing unchanged.
            if (Objects.equals(KEY_WORDS[i], word)) {
                wordIndexValue = i;
                invalidate();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.widthMeasureSpec = widthMeasureSpec;
        this.heightMeasureSpec = heightMeasureSpec;
        // Example: a height of 780 px gives rows of 30 px; integer division drops any remainder,
        // which stays blank at the bottom.
        itemHeight = MeasureSpec.getSize(heightMeasureSpec) / KEY_WORDS.length;//计算每一个字母的高度
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int itemWidth = MeasureSpec.getSize(widthMeasureSpec);//获取控件的宽度
        int itemHeight = MeasureSpec.getSize(heightMeasureSpec) / KEY_WORDS.length;//计算每一个字母的高度
        for (int i = 0; i < KEY_WORDS.length; i++) {
            // Size and colour are set for every letter because the one shared paint keeps whatever
            // values were set last.
            if (wordIndexValue == i) {
                paint.setColor(Color.BLACK);
                paint.setTextSize(40);
            } else {
                paint.setColor(Color.WHITE);//设置画笔颜色为白色
                paint.setTextSize(30);//设置文字大小
            }
            String word = KEY_WORDS[i];
            Rect bounds = new Rect();
            // The baseline of letter i sits at the bottom of its row, (i + 1) * itemHeight, and x
            // centres the glyph using bounds measured at the current text size.
            paint.getTextBounds(word, 0, 1, bounds);
            //获取每一个字母的宽度
            canvas.drawText(word, itemWidth / 2 - bounds.width() / 2, i == 0 ? itemHeight : (i + 1) * itemHeight, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // mListener is called without a null check, so setListener must be called before
                // the view receives touches.
                mListener.upEnd();
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 30 px rows, y = 95 gives index 3, the letter D; the value is stored before
                // the range check.
                wordIndexValue = (int) (event.getY() / itemHeight);
                if (wordIndexValue >= 0 && KEY_WORDS.length > wordIndexValue) {
                    mListener.back(wordIndexValue, KEY_WORDS[wordIndexValue]);
                    //重新绘制
                    invalidate();
                }
                break;
        }
        // Returning true keeps the whole gesture coming to this view.
        return true;
    }


    public interface OnMyCustomIndexListener {
        void back(int index, String keyWord);
        void upEnd();
    }
}
