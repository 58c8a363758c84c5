/*
 * A RecordTriggerView that draws its left compound drawable and its text as one block centred
 * horizontally. Before the normal drawing, it adds the text width, icon width and padding, then
 * shifts the canvas right by half the remaining width.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * 录音触发器
 */
public class MyRecordTriggerView extends RecordTriggerView {

  public MyRecordTriggerView(Context context) {
    super(context);
  }

  public MyRecordTriggerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyRecordTriggerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // 左侧图标与文字整体水平居中
    Drawable[] drawables = getCompoundDrawables();
    if (null != drawables) {
      Drawable drawableLeft = drawables[0];
      if (null != drawableLeft) {
        // For example, a 300 px view with 100 px of text, a 40 px icon and 10 px of padding has a
        // 150 px body, so the canvas moves (300-150)/2 = 75 px. Without a left drawable, nothing
        // is shifted.
        float textWidth = getPaint().measureText(getText().toString());
        int drawablePadding = getCompoundDrawablePadding();
        int drawableWidth = drawableLeft.getIntrinsicWidth();
        float bodyWidth = textWidth + drawableWidth + drawablePadding;
        canvas.translate((getWidth() - bodyWidth) / 2, 0);
      }
    }
    super.onDraw(canvas);
  }
}
