// Stand-in for FlycoDialog NormalDialog: an alert with a title, a content text and one to three buttons, built in code.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Buttons run left to right in the order of btnText; a button without a listener just dismisses
 * the dialog. Sizes are in dp (corner radius, title line) and sp (texts).
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected int mBtnNum = 2;
    protected boolean mIsTitleShow = true;

    private LinearLayout mRoot;
    private View mTitleLine;
    private View mDivider;
    private LinearLayout mButtonRow;

    private String mTitle = "温馨提示";
    private int mTitleTextColor = 0xFF333333;
    private float mTitleTextSize = 18;
    private float mTitleLineHeight = 1;
    private String mContent = "";
    private int mContentGravity = Gravity.CENTER_VERTICAL;
    private int mContentTextColor = 0xFF383838;
    private float mContentTextSize = 16;
    private int mBgColor = 0xFFFFFFFF;
    private float mCornerRadius = 3;
    private int mDividerColor = 0xFFDCDCDC;
    private int mBtnPressColor = 0xFFE3E3E3;
    private String[] mBtnTexts = {"取消", "确定"};
    private int[] mBtnTextColors = {0x8A000000, 0x8A000000, 0x8A000000};
    private float[] mBtnTextSizes = {15, 15, 15};
    private OnBtnClickL[] mBtnListeners = new OnBtnClickL[3];

    public NormalDialog(Context context) {
        super(context);
        widthScale(0.88f);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        return this;
    }

    public NormalDialog isTitleShow(boolean isTitleShow) {
        mIsTitleShow = isTitleShow;
        return this;
    }

    public NormalDialog titleLineHeight(float dp) {
        mTitleLineHeight = dp;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitleTextSize = sp;
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        mContentGravity = gravity;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        return this;
    }

    public NormalDialog bgColor(int color) {
        mBgColor = color;
        return this;
    }

    public NormalDialog cornerRadius(float dp) {
        mCornerRadius = dp;
        return this;
    }

    public NormalDialog dividerColor(int color) {
        mDividerColor = color;
        return this;
    }

    public NormalDialog btnPressColor(int color) {
        mBtnPressColor = color;
        return this;
    }

    /** The number of buttons (1 to 3). */
    public NormalDialog btnNum(int btnNum) {
        // An out-of-range count is silently ignored here, while FlycoDialog throws an
        // IllegalStateException for a button number outside 1 to 3.
        if (btnNum >= 1 && btnNum <= 3) {
            mBtnNum = btnNum;
        }
        return this;
    }

    /** Button texts, left to right; their count (1 to 3) is the number of buttons. */
    public NormalDialog btnText(String... texts) {
        // A text count outside 1 to 3 is ignored here and nothing changes, while FlycoDialog
        // throws an IllegalStateException for it.
        if (texts.length >= 1 && texts.length <= 3) {
            mBtnTexts = texts;
            mBtnNum = texts.length;
        }
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        // Extra colors are dropped and an empty call changes nothing in this stub, while
        // FlycoDialog throws an IllegalStateException when the count is outside 1 to 3.
        System.arraycopy(colors, 0, mBtnTextColors, 0, Math.min(3, colors.length));
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        // Extra sizes are dropped and an empty call changes nothing here, while FlycoDialog throws
        // an IllegalStateException for a count outside 1 to 3.
        System.arraycopy(sizes, 0, mBtnTextSizes, 0, Math.min(3, sizes.length));
        return this;
    }

    /** Listeners for the buttons, left to right. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Zero listeners are accepted here and leave every button just dismissing, and extra ones
        // are dropped; FlycoDialog throws an IllegalStateException when the count is outside 1 to
        // 3.
        mBtnListeners = new OnBtnClickL[3];
        System.arraycopy(listeners, 0, mBtnListeners, 0, Math.min(3, listeners.length));
    }

    @Override
    public View onCreateView() {
        mRoot = new LinearLayout(mContext);
        mRoot.setOrientation(LinearLayout.VERTICAL);

        mTvTitle = new TextView(mContext);
        int pad = dp2px(15);
        mTvTitle.setPadding(pad, pad, pad, pad / 2);
        mRoot.addView(mTvTitle, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mTitleLine = new View(mContext);
        mRoot.addView(mTitleLine, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

        mTvContent = new TextView(mContext);
        mTvContent.setPadding(pad, pad, pad, pad);
        mRoot.addView(mTvContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        mDivider = new View(mContext);
        mRoot.addView(mDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

        mButtonRow = new LinearLayout(mContext);
        mButtonRow.setOrientation(LinearLayout.HORIZONTAL);
        mRoot.addView(mButtonRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(45)));
        return mRoot;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp2px(mCornerRadius));
        mRoot.setBackground(bg);

        mTvTitle.setVisibility(mIsTitleShow ? View.VISIBLE : View.GONE);
        mTvTitle.setText(mTitle);
        mTvTitle.setTextColor(mTitleTextColor);
        mTvTitle.setTextSize(mTitleTextSize);

        mTitleLine.setVisibility(mIsTitleShow && mTitleLineHeight > 0 ? View.VISIBLE : View.GONE);
        mTitleLine.getLayoutParams().height = dp2px(mTitleLineHeight);
        mTitleLine.setBackgroundColor(mDividerColor);

        mTvContent.setText(mContent);
        mTvContent.setGravity(mContentGravity);
        mTvContent.setTextColor(mContentTextColor);
        mTvContent.setTextSize(mContentTextSize);

        mDivider.setBackgroundColor(mDividerColor);

        mButtonRow.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                View line = new View(mContext);
                line.setBackgroundColor(mDividerColor);
                mButtonRow.addView(line, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(mContext);
            button.setGravity(Gravity.CENTER);
            button.setText(mBtnTexts[i]);
            button.setTextColor(mBtnTextColors[i]);
            button.setTextSize(mBtnTextSizes[i]);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
            button.setBackground(press);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBtnListeners[index] != null) {
                        mBtnListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mButtonRow.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }
}
