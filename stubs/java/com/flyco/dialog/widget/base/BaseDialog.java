// Stand-in for FlycoDialog BaseDialog: a Dialog whose content comes from onCreateView and is refreshed by setUiBeforShow on each show.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** T is the subclass, so the chained setters return the caller's own dialog type. */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;
    /** Share of the screen width the dialog takes; 0 or less keeps the content's own width. */
    protected float mWidthScale = 1f;
    private Animator mShowAnim;
    private Animator mDismissAnim;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds the dialog's content view once, when the dialog is first created. */
    public abstract View onCreateView();

    /** Copies the settings into the views; runs every time the dialog is shown. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    protected T self() {
        return (T) this;
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return self();
    }

    /** Played on the content view when the dialog shows; null for none. */
    public T showAnim(Animator anim) {
        mShowAnim = anim;
        return self();
    }

    /** Played on the content view before the dialog goes; null for none. */
    public T dismissAnim(Animator anim) {
        mDismissAnim = anim;
        return self();
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = onCreateView();
        setContentView(mContentView);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        Window window = getWindow();
        if (window != null) {
            int width = mWidthScale > 0
                    ? (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (mShowAnim != null) {
            mShowAnim.setTarget(mContentView);
            mShowAnim.start();
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim != null && mContentView != null && isShowing() && !mDismissAnim.isRunning()) {
            mDismissAnim.setTarget(mContentView);
            mDismissAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animation.removeListener(this);
                    superDismiss();
                }
            });
            mDismissAnim.start();
            return;
        }
        superDismiss();
    }

    private void superDismiss() {
        super.dismiss();
    }
}
