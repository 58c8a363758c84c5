/*
 * Binds MeFragment's views and click handlers to an inflated layout, and later undoes both. The
 * constructor finds each required view by id, assigns the fragment's six view fields, and attaches
 * debounced click listeners that call the fragment's handler methods. The clickable views are kept
 * so that unbind can detach their listeners, and unbind may succeed only once because it clears
 * the target reference first.
 */
package com.qualalix.huigujia2.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qualalix.huigujia2.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * These views are stored only so that unbind can remove the click listeners set on them.
   */
  private View avatarView;
  private View logoutView;
  private View changePasswordView;
  private View qaView;
  private View aboutView;
  private View customServiceView;

  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found in the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onAvatarClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", RoundedImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap triggers the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClick(p0);
      }
    });
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.layout_user_account_org = Utils.findRequiredView(source, R.id.layout_user_account_org, "field 'layout_user_account_org'");
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onLogoutClick'");
    target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    // These rows have click handlers but no field in the fragment, so only the listener is
    // attached.
    view = Utils.findRequiredView(source, R.id.layout_change_password, "method 'onChangePasswordClick'");
    changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_qa, "method 'onQAClick'");
    qaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQAClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about, "method 'onClickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_custom_service, "method 'onCustomServiceClick'");
    customServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomServiceClick();
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second call finds target already null and throws, so the bindings are cleared once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_user_name = null;
    target.layout_user_account_org = null;
    target.tv_account = null;
    target.tv_version = null;
    target.tv_logout = null;

    // Removing each listener stops these views from calling back into the fragment after
    // unbinding.
    avatarView.setOnClickListener(null);
    avatarView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    changePasswordView.setOnClickListener(null);
    changePasswordView = null;
    qaView.setOnClickListener(null);
    qaView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    customServiceView.setOnClickListener(null);
    customServiceView = null;
  }
}
