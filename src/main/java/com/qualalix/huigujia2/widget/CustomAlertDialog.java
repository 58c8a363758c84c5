/*
 * A closable dialog with a title and body text, built on the flyco BaseDialog. setTitle and
 * setContent only store the strings and can be chained. onCreateView inflates the layout and finds
 * the views, then setUiBeforShow copies the stored strings into them and wires the close icon to
 * dismiss. Text set after that call does not reach the views.
 */
package com.qualalix.huigujia2.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.qualalix.huigujia2.R;

/**
 * 自定义弹窗
 */
public class CustomAlertDialog extends BaseDialog<CustomAlertDialog> {

  private ImageView iv_close;
  private TextView tv_title;
  private TextView tv_content;
  private String mTitle;
  private String mContent;

  public CustomAlertDialog(Context context) {
    super(context);
  }

  @Override
  public View onCreateView() {
    widthScale(0.85f);
    View inflate = View.inflate(mContext, R.layout.dialog_alert, null);
    iv_close = inflate.findViewById(R.id.iv_close);
    tv_title = inflate.findViewById(R.id.tv_title);
    tv_content = inflate.findViewById(R.id.tv_content);
    return inflate;
  }

  public CustomAlertDialog setTitle(String title) {
    mTitle = title;
    return this;
  }

  public CustomAlertDialog setContent(String content) {
    mContent = content;
    return this;
  }

  @Override
  public void setUiBeforShow() {
    iv_close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });

    // A null title or content leaves the TextView empty, since setText accepts null.
    tv_title.setText(mTitle);
    tv_content.setText(mContent);
  }
}
