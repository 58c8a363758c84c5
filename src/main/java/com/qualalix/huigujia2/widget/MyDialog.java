/*
 * A preset confirm dialog on top of flyco NormalDialog: no title, centred black content, a white
 * background with rounded corners, the buttons "取消" and "确定", no show or dismiss animation, and no
 * cancelling by back key or outside touch. Before showing, it picks button colours by button count
 * and runs the base setup. It then resets the title and content padding and, if a Spanny was
 * given, shows it as the content with clickable links.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.binaryfork.spanny.Spanny;
import com.flyco.dialog.widget.NormalDialog;
import com.qualalix.huigujia2.R;

/**
 * 封装Dialog
 */
public class MyDialog extends NormalDialog {

    private Spanny content;

    public MyDialog(Context context) {
        super(context);

        isTitleShow(false)
                .titleLineHeight(0)
                .titleTextColor(ContextCompat.getColor(getContext(), R.color.black))
                .titleTextSize(20)
                .bgColor(ContextCompat.getColor(getContext(), R.color.white))
                .cornerRadius(16)
                .content("")
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ContextCompat.getColor(getContext(), R.color.black))
                .contentTextSize(17)
                .dividerColor(ContextCompat.getColor(getContext(), R.color.divider))
                .btnTextSize(17, 17)
                .btnPressColor(ContextCompat.getColor(getContext(), R.color.textColorDisable))
                .btnText("取消", "确定")
                .widthScale(0.85f)
                .showAnim(null)
                .dismissAnim(null);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void setUiBeforShow() {
        if (mBtnNum ==1) {
            // With one button it gets the accent colour; with two, the first uses the primary text
            // colour and the second the accent.
            btnTextColor(ContextCompat.getColor(getContext(),R.color.colorAccent));
        }else if (mBtnNum ==2) {
            btnTextColor(ContextCompat.getColor(getContext(),R.color.textColorPrimary),
                         ContextCompat.getColor(getContext(),R.color.colorAccent));
        }
        // The colours are set before the super call so they are in place when it runs; the padding
        // and text below come after it, so they are the values left on the views.
        super.setUiBeforShow();
        mTvTitle.setGravity(Gravity.CENTER);
        mTvTitle.setPadding(0,0,0,0);
        int padding = dp2px(20f);
        // The top padding is 20dp only when there is no title, so the content does not touch the
        // top edge; at density 3 this is 60 px.
        mTvContent.setPadding(padding, mIsTitleShow ? 0 : padding, padding, padding);
        if (content != null) {
            mTvContent.setText(content);
            // LinkMovementMethod lets ClickableSpans in the Spanny, such as MyClickableSpan,
            // receive taps.
            mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Stores styled content that setUiBeforShow shows in place of the plain content text; null
     * keeps the plain text.
     */
    public NormalDialog content(Spanny content) {
        this.content = content;
        return this;
    }
}
