/*
 * Custom view that fills one corner with either a right triangle or a slanted band and draws
 * rotated text along it. The constructor reads colours, sizes, corner and text from XML attributes
 * once. onMeasure sizes the view from the side length, and onDraw builds the shape in top-left
 * coordinates, mirroring each point through x and y into the chosen corner. setText swaps the text
 * and triggers a redraw.
 */
package com.melrenex.flyprimaair.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.melrenex.flyprimaair.R;

/**
 * 角标控件：在一角画斜边角标（三角形或斜带），文字沿斜边居中显示
 */
public class CornerLabelView extends View {
    /**
     * Corner codes matched against the position attribute; any other value draws like LEFT_TOP,
     * since right and bottom both end up false.
     */
    private static final int LEFT_TOP = 0;
    private static final int RIGHT_TOP = 1;
    private static final int LEFT_BOTTOM = 2;
    private static final int RIGHT_BOTTOM = 3;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);          //背景画笔
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);        //文字画笔
    private final Path mPath = new Path();
    private int mPosition;                                                   //所在角
    private float mSideLength;                                               //角标沿边的长度
    private float mMarginLeanSide;                                           //斜边内侧到角的距离，0为三角形
    private String mText;                                                    //角标文字

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Defaults are given in dp and converted to pixels; at density 2, the side length defaults
        // to 80 px and the text size to 24 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CornerLabelView, defStyleAttr, 0);
        mBgPaint.setColor(array.getColor(R.styleable.CornerLabelView_bg_color, Color.RED));
        mMarginLeanSide = array.getDimension(R.styleable.CornerLabelView_margin_lean_side, 0);
        mPosition = array.getInt(R.styleable.CornerLabelView_position, LEFT_TOP);
        mSideLength = array.getDimension(R.styleable.CornerLabelView_side_length, 40 * density);
        mText = array.getString(R.styleable.CornerLabelView_text);
        mTextPaint.setColor(array.getColor(R.styleable.CornerLabelView_text_color, Color.WHITE));
        mTextPaint.setTextSize(array.getDimension(R.styleable.CornerLabelView_text_size, 12 * density));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Returns the TypedArray to the system pool, so it must come after the last attribute
        // read.
        array.recycle();
    }

    public void setText(String text) {
        this.mText = text;
        // Only redraws; the measured size depends on the side length, not on the text, so no new
        // layout is requested.
        invalidate();
    }

    /**
     * wrap_content takes the side length as both width and height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize honours the parent's spec: an exact width wins over the side length, and an
        // at-most limit of 30 with a side of 40 yields 30.
        setMeasuredDimension(resolveSize((int) mSideLength, widthMeasureSpec),
                resolveSize((int) mSideLength, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean right = mPosition == RIGHT_TOP || mPosition == RIGHT_BOTTOM;
        boolean bottom = mPosition == LEFT_BOTTOM || mPosition == RIGHT_BOTTOM;
        // The label is laid out for the top left corner, then mirrored into its own corner.
        mPath.reset();
        // For LEFT_TOP with side 40 and margin 10, the points are (10,0), (40,0), (0,40) and
        // (0,10), which form a band; with margin 0, the first and last points meet at the corner
        // and the shape becomes a triangle.
        mPath.moveTo(x(mMarginLeanSide, right), y(0, bottom));
        mPath.lineTo(x(mSideLength, right), y(0, bottom));
        mPath.lineTo(x(0, right), y(mSideLength, bottom));
        mPath.lineTo(x(0, right), y(mMarginLeanSide, bottom));
        mPath.close();
        canvas.drawPath(mPath, mBgPaint);

        // A null text still gets the background drawn; only the text step is skipped.
        if (mText == null) {
            return;
        }
        // The inner edge crosses the diagonal at margin/2 and the outer edge at side/2, so their
        // midpoint is (margin + side)/4; with 10 and 40, that gives 12.5 on both axes.
        float center = (mMarginLeanSide + mSideLength) / 4;
        float cx = x(center, right);
        float cy = y(center, bottom);
        // Save and restore keep the rotation limited to the text, so nothing drawn afterwards is
        // rotated.
        canvas.save();
        // In the left-top and right-bottom corners, right equals bottom and the text turns by -45
        // degrees; the other two corners turn by +45, so the text always runs parallel to the
        // slanted edge.
        canvas.rotate(right == bottom ? -45 : 45, cx, cy);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs on cy;
        // with ascent -11 and descent 3, the baseline moves 4 px down.
        canvas.drawText(mText, cx, cy - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        canvas.restore();
    }

    private float x(float x, boolean right) {
        // Mirrors across the current width; with width 40, an x of 10 becomes 30.
        return right ? getWidth() - x : x;
    }

    private float y(float y, boolean bottom) {
        // Mirrors across the current height in the same way; with height 40, a y of 10 becomes 30.
        return bottom ? getHeight() - y : y;
    }
}
