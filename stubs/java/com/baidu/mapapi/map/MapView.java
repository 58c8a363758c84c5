// Stand-in for the Baidu Map SDK's MapView: a plain view holding a BaiduMap; it draws a tile grid and the markers' icons.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint gridPaint = new Paint();
    private boolean loaded;
    private boolean zoomControlsShown = true;
    private Point scaleControlPosition;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
        gridPaint.setColor(Color.rgb(0xDD, 0xD8, 0xCC));
        gridPaint.setStrokeWidth(1f);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * Only stores the flag, which nothing here reads; the real view shows or hides its zoom
     * buttons.
     */
    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Also only stored; no scale bar is drawn here.
     */
    public void setScaleControlPosition(Point point) {
        scaleControlPosition = point;
    }

    /**
     * Empty here, like onPause and onDestroy; the real view needs these calls to resume, pause and
     * release its map.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    boolean isMapLoaded() {
        return loaded;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            map.onViewLoaded();
        }
    }

    /**
     * Paints a flat background and a 256-pixel grid lined up on the screen centre, where the real
     * view draws map tiles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        Projection projection = map.getProjection();
        if (projection == null) {
            return;
        }
        Point origin = projection.toScreenLocation(map.getMapStatus().target);
        int offX = (origin.x % 256 + 256) % 256;
        int offY = (origin.y % 256 + 256) % 256;
        for (int x = offX; x < getWidth(); x += 256) {
            canvas.drawLine(x, 0, x, getHeight(), gridPaint);
        }
        for (int y = offY; y < getHeight(); y += 256) {
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (map.getProjection() == null) {
            return;
        }
        for (Overlay overlay : map.getOverlays()) {
            if (!(overlay instanceof Marker)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            Rect bounds = markerBounds(marker);
            BitmapDescriptor icon = marker.getIcon();
            int save = canvas.save();
            if (icon != null && icon.getView() != null) {
                canvas.translate(bounds.left, bounds.top);
                icon.getView().setAlpha(marker.getAlpha());
                icon.getView().draw(canvas);
            } else {
                Drawable drawable = iconDrawable(icon);
                if (drawable != null) {
                    drawable.setBounds(bounds);
                    drawable.setAlpha((int) (255 * marker.getAlpha()));
                    drawable.draw(canvas);
                }
            }
            canvas.restoreToCount(save);
        }
    }

    private Drawable iconDrawable(BitmapDescriptor icon) {
        if (icon == null || icon.getResourceId() == 0) {
            return null;
        }
        try {
            return getContext().getDrawable(icon.getResourceId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The marker icon's rectangle in this view's coordinates, anchored at its bottom centre. */
    Rect markerBounds(Marker marker) {
        Point p = map.getProjection().toScreenLocation(marker.getPosition());
        int x = p.x;
        int y = p.y;
        int w;
        int h;
        BitmapDescriptor icon = marker.getIcon();
        View iconView = icon == null ? null : icon.getView();
        Drawable drawable = iconDrawable(icon);
        if (iconView != null) {
            if (iconView.getWidth() == 0 || iconView.isLayoutRequested()) {
                iconView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                iconView.layout(0, 0, iconView.getMeasuredWidth(), iconView.getMeasuredHeight());
            }
            w = iconView.getWidth();
            h = iconView.getHeight();
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0) {
            w = drawable.getIntrinsicWidth();
            h = drawable.getIntrinsicHeight();
        } else {
            w = h = (int) (24 * getResources().getDisplayMetrics().density);
        }
        return new Rect(x - w / 2, y - h, x - w / 2 + w, y);
    }

    /**
     * Only a tap, with movement kept within the touch slop, does anything; drags and pinches never
     * pan or zoom the map as they do in the real view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    tap((int) event.getX(), (int) event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    /** A tap at a point of this view: the topmost marker under it gets a marker click, else the map a map click. */
    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        if (projection == null) {
            return;
        }
        List<Overlay> overlays = map.getOverlays();
        for (int i = overlays.size() - 1; i >= 0; i--) {
            Overlay overlay = overlays.get(i);
            if (overlay instanceof Marker && markerBounds((Marker) overlay).contains(x, y)) {
                map.performMarkerClick((Marker) overlay);
                return;
            }
        }
        map.performMapClick(projection.fromScreenLocation(new Point(x, y)));
    }
}
