/*
 * A vertical A–Z index bar drawn directly on the canvas. onSizeChanged splits the height into
 * equal slots, and onDraw centres each letter in its slot. onTouchEvent maps the finger's y to a
 * slot, highlights it, shows it in an optional overlay TextView and notifies the listener only
 * when the slot changes. Lifting or cancelling the touch clears the highlight and hides the
 * overlay. setNavigationBarHeight changes how a new height is taken in onSizeChanged.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.qualalix.huigujia2.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySideIndexBar extends View {

    private static final String[] DEFAULT_INDEX_ITEMS = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Untouched letters use colorPrimary and the touched letter uses textColorPrimaryDark, both at
     * 11sp converted to pixels.
     */
    private int mTextColor, mTextTouchedColor, mTextSize;

    private Paint mPaint, mTouchedPaint;

    private TextView mOverlayTextView;

    /**
     * -1 means no letter is under the finger, so onDraw highlights nothing.
     */
    private int mCurrentIndex = -1;

    private int mWidth, mHeight;

    private List<String> mIndexItems;

    private float mItemHeight, mTopMargin;

    private OnIndexTouchedChangedListener mOnIndexChangedListener;
    /**
     * Defaults to 0, in which case only an unchanged height counts as a navigation bar change.
     */
    private int navigationBarHeight;

    public void setNavigationBarHeight(int height) {
        navigationBarHeight = height;
    }

    public MySideIndexBar(Context context) {
        this(context, null);
    }

    public MySideIndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySideIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mIndexItems = new ArrayList<>();
        mIndexItems.addAll(Arrays.asList(DEFAULT_INDEX_ITEMS));
        mTextSize = ConvertUtils.sp2px(11);
        mTextColor = ColorUtils.getColor(R.color.colorPrimary);
        mTextTouchedColor = ColorUtils.getColor(R.color.textColorPrimaryDark);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(mTextColor);

        mTouchedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouchedPaint.setTextSize(mTextSize);
        mTouchedPaint.setColor(mTextTouchedColor);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < mIndexItems.size(); i++) {
            String text = mIndexItems.get(i);

            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            // Centres the letter horizontally.
            float x = (mWidth - mPaint.measureText(text)) / 2;
            // Baseline at slot centre plus half the text height minus the descent, which puts the
            // glyph's middle on the slot's middle. With slot height 20 and metrics top -12, bottom
            // 3: 10 + 7.5 - 3 = 14.5, plus 20 per slot and the top margin.
            float y = mItemHeight / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom + mItemHeight * i + mTopMargin;

            canvas.drawText(text, x, y, i == mCurrentIndex ? mTouchedPaint : mPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = getWidth();
        // A height change equal to the navigation bar means the bar was shown or hidden; take the new height.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            mHeight = h;
        } else {
            // Any other change keeps the larger height. With oldh 1800 and h 1000 the bar still
            // lays out over 1800; with a bar height of 120 and h 1680, it takes 1680.
            mHeight = Math.max(getHeight(), oldh);
        }
        // Integer division truncates the slot height, and the leftover pixels are split above and
        // below. For example, 530 / 26 gives 20 per slot, so the top margin is (530 - 520) / 2 =
        // 5.
        mItemHeight = mHeight / mIndexItems.size();
        mTopMargin = (mHeight - mItemHeight * mIndexItems.size()) / 2;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Called on every event to keep the click and accessibility behaviour expected of a view
        // that overrides onTouchEvent.
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int oldItem = mCurrentIndex;
                int size = mIndexItems.size();
                // A finger outside the bar is clamped to the first or last item.
                int index = (int) ((y - mTopMargin) / mItemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= size) {
                    index = size - 1;
                }
                // Without a listener nothing is highlighted or shown, even while touching.
                if (mOnIndexChangedListener != null && index >= 0 && index < size) {
                    // Sliding within the same slot fires nothing; only a change of slot updates
                    // the overlay, notifies the listener and redraws.
                    if (index != oldItem) {
                        mCurrentIndex = index;
                        if (mOverlayTextView != null) {
                            mOverlayTextView.setVisibility(VISIBLE);
                            mOverlayTextView.setText(mIndexItems.get(index));
                        }
                        mOnIndexChangedListener.onIndexChanged(mIndexItems.get(index), mCurrentIndex);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentIndex = -1;
                if (mOverlayTextView != null) {
                    mOverlayTextView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Consuming every event keeps the MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Returns this, so the setters can be chained.
     */
    public MySideIndexBar setOverlayTextView(TextView view) {
        this.mOverlayTextView = view;
        return this;
    }

    public MySideIndexBar setOnIndexChangedListener(OnIndexTouchedChangedListener listener) {
        this.mOnIndexChangedListener = listener;
        return this;
    }

    public interface OnIndexTouchedChangedListener {
        void onIndexChanged(String index, int position);
    }
}
