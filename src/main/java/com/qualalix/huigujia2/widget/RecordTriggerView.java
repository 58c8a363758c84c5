/*
 * Turns touch events into recording states. onTouchEvent compares each pointer position with the
 * view's bounds and tracks in mInside whether the finger is inside. On each change it updates the
 * selected state and the prompt text, then notifies the listener. Notifications come only on a
 * press, on crossing the edge, and on release or cancel, not on every move. Every event is
 * consumed, so the view receives the whole gesture.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.qualalix.huigujia2.R;

/**
 * Press-and-hold button for recording. It reports to its listener: 1 when pressed or moved back
 * inside, 2 when moved outside while held, 3 when released inside (submit), 0 when released
 * outside (cancel). The text tells the user what releasing will do.
 */
public class RecordTriggerView extends AppCompatTextView {
    /**
     * Values passed to OnTriggerListener.onStateChange.
     */
    public static final int STATE_CANCEL = 0;
    public static final int STATE_VALID = 1;
    public static final int STATE_INVALID = 2;
    public static final int STATE_SUBMIT = 3;

    private OnTriggerListener mOnTriggerListener;
    private boolean mInside;

    public RecordTriggerView(Context context) {
        this(context, null);
    }

    public RecordTriggerView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RecordTriggerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText(R.string.record_hold_to_talk);
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        mOnTriggerListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Bounds are inclusive and in the view's own coordinates: on a 200 by 80 view, x = 200 and
        // y = 80 count as inside, while x = 201 is outside.
        boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                && event.getY() >= 0 && event.getY() <= getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press always counts as inside, which resets whatever the previous gesture left
                // behind.
                mInside = true;
                setSelected(true);
                setText(R.string.record_release_to_end);
                notifyState(STATE_VALID);
                break;
            case MotionEvent.ACTION_MOVE:
                // Only crossings notify: after the press's STATE_VALID, moving around inside sends
                // nothing.
                if (inside != mInside) {
                    mInside = inside;
                    setText(inside ? R.string.record_release_to_end : R.string.record_release_to_cancel);
                    notifyState(inside ? STATE_VALID : STATE_INVALID);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL always reports STATE_CANCEL, even with the finger inside.
                // ACTION_UP submits only when it lands inside, judged by this event's position
                // rather than by mInside.
                boolean submit = inside && event.getActionMasked() == MotionEvent.ACTION_UP;
                setSelected(false);
                setText(R.string.record_hold_to_talk);
                notifyState(submit ? STATE_SUBMIT : STATE_CANCEL);
                break;
            default:
                break;
        }
        // Returning true for ACTION_DOWN is what makes the later MOVE and UP events of the gesture
        // arrive here.
        return true;
    }

    private void notifyState(int state) {
        if (mOnTriggerListener != null) {
            // Without a listener the text still changes, but nothing is reported.
            mOnTriggerListener.onStateChange(state);
        }
    }

    public interface OnTriggerListener {
        void onStateChange(int state);
    }
}
