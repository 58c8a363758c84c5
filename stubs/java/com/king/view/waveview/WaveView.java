// Stand-in for WaveView (jenly1314): a view that draws a sine wave across its width.
package com.king.view.waveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws waveCount periods of a sine wave, filled to the bottom, amplitude 20dp (capped at half the
 * height), colour #3F00B9D2. Optional XML attributes in the app namespace, read by name:
 * waveColor (a #AARRGGBB literal or colour reference), waveCount (integer).
 */
public class WaveView extends View {

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int waveCount = 2;
    private final float amplitude;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        amplitude = 20 * getResources().getDisplayMetrics().density;
        int color = 0x3F00B9D2;
        if (attrs != null) {
            waveCount = Math.max(1, attrs.getAttributeIntValue(APP_NS, "waveCount", waveCount));
            int colorRes = attrs.getAttributeResourceValue(APP_NS, "waveColor", 0);
            String colorText = attrs.getAttributeValue(APP_NS, "waveColor");
            if (colorRes != 0) {
                color = context.getResources().getColor(colorRes, context.getTheme());
            } else if (colorText != null && colorText.startsWith("#")) {
                color = android.graphics.Color.parseColor(colorText);
            }
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float a = Math.min(amplitude, height / 2f);
        float mid = height / 2f;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 2) {
            double angle = 2 * Math.PI * waveCount * x / width;
            path.lineTo(x, (float) (mid - a * Math.sin(angle)));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
    }
}
