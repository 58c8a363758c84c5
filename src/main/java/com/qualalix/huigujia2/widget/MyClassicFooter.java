/*
 * A SmartRefreshLayout ClassicsFooter whose finish step stops and hides the spinner. When loading
 * finishes, it returns 0 if there is no more data. Otherwise it halts the progress animation,
 * hides the icon and returns the footer's finish duration.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyClassicFooter extends ClassicsFooter {

  public MyClassicFooter(Context context) {
    super(context);
  }

  public MyClassicFooter(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MyClassicFooter(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int onFinish(RefreshLayout refreshLayout, boolean success) {
    // With no more data, the footer keeps its current state and asks for no delay.
    if (mNoMoreData) return 0;//全部加载完毕
    else {
      View imageView = mProgressView;
      // An Animatable drawable is stopped directly; for any other drawable, the view's rotation is
      // reset to 0 with no animation.
      Drawable drawable = mProgressView.getDrawable();
      if (drawable instanceof Animatable) {
        Animatable animatable = (Animatable) drawable;
        if (animatable.isRunning()) {
          animatable.stop();
        }
      } else {
        mProgressView.animate().rotation(0).setDuration(0);//复位旋转
      }
      imageView.setVisibility(GONE);
      return mFinishDuration;
    }
  }
}
