// Stand-in for Album's PhotoViewAttacher: pinch zoom, double-tap zoom and panning on an ImageView.
package com.yanzhenjie.album.widget.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/** Zooms the view itself (scale 1x to 4x, double tap toggles 1x/2x) and pans it while zoomed. */
public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(imageView.getScaleX() * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap only toggles between 1x and 2x in this stub; Album's attacher steps
                // through a middle and a maximum scale.
                setScale(imageView.getScaleX() > 1f ? 1f : 2f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                pan(imageView.getTranslationX() - dx, imageView.getTranslationY() - dy);
                return true;
            }
        });
        imageView.setOnTouchListener(this);
    }

    /**
     * Zoom is applied to the view's own scale here, so the whole view grows; Album's attacher
     * changes the ImageView's image matrix instead.
     */
    private void setScale(float scale) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        pan(imageView.getTranslationX(), imageView.getTranslationY());
    }

    /** Keeps the zoomed view covering its own bounds. */
    private void pan(float x, float y) {
        float scale = imageView.getScaleX();
        float maxX = imageView.getWidth() * (scale - 1f) / 2f;
        float maxY = imageView.getHeight() * (scale - 1f) / 2f;
        imageView.setTranslationX(Math.max(-maxX, Math.min(maxX, x)));
        imageView.setTranslationY(Math.max(-maxY, Math.min(maxY, y)));
    }

    /** Back to 1x, centred (called when the view gets a new image). */
    void update() {
        setScale(1f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
