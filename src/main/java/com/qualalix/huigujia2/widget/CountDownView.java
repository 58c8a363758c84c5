/*
 * A text view that, once start() is called, disables itself and shows the seconds left, updating
 * once a second. When the count ends it restores the text it had before the first start and
 * enables itself again. The original text is captured only once, so restarting in the middle of a
 * countdown does not keep the "Ns" text as the label. Leaving the window cancels the timer.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get SMS code" button: start() counts down 60 s, disabled while it runs, then shows its
 * first text again.
 */
public class CountDownView extends AppCompatTextView {
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private CharSequence mText;
    private CountDownTimer mTimer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        if (mText == null) {
            mText = getText();
        }
        if (mTimer != null) {
            // Cancelling first keeps two timers from writing the text at the same time.
            mTimer.cancel();
        }
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,400 ms left shows "60s" and 400 ms shows "1s", so a tick never
                // reads "0s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(mText);
                setEnabled(true);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The ticks stop once the view leaves the window, and onFinish does not run after cancel.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
