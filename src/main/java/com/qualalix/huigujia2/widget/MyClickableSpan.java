/*
 * A clickable text span drawn in the paint's link colour without an underline. A click only sets
 * the TextView highlight to transparent, so any real action needs a subclass that overrides
 * onClick.
 */
package com.qualalix.huigujia2.widget;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class MyClickableSpan extends ClickableSpan {

  @Override
  public void onClick(View widget) {
    //重写onClick方法，确保点击文字事件不会出现背景色
    if (widget instanceof TextView) {
      ((TextView) widget).setHighlightColor(Color.TRANSPARENT);
    }
  }

  @Override
  public void updateDrawState(TextPaint ds) {
    ds.setColor(ds.linkColor);
    ds.setUnderlineText(false);
  }
}
