// Stand-in for WaveView (com.king.view.waveview): two sine waves drifting across the view.
package com.king.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws two translucent waves filling the view from the bottom and moves them every 15 ms while
 * the view is shown.
 */
public class WaveView extends View {
    private static final long REFRESH_INTERVAL = 15;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mOffset;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mOffset += 4;
            invalidate();
            postDelayed(this, REFRESH_INTERVAL);
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(0x3F00B9D2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(mTick, REFRESH_INTERVAL);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float amplitude = Math.min(height / 3f, 20 * getResources().getDisplayMetrics().density);
        for (int wave = 0; wave < 2; wave++) {
            mPath.reset();
            mPath.moveTo(0, height);
            float phase = (mOffset * (wave + 1) / 2) / width * (float) (2 * Math.PI);
            for (int x = 0; x <= width; x += 4) {
                double angle = 2 * Math.PI * x / width + phase + wave * Math.PI / 2;
                mPath.lineTo(x, (float) (height / 2f + amplitude * Math.sin(angle)));
            }
            mPath.lineTo(width, height);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
