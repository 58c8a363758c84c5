/*
 * Binds AboutAppActivity's version label and two click links on top of what
 * BaseActivity_ViewBinding binds for the base class. The one-argument constructor uses the
 * window's decor view as the search root, while the two-argument one lets a caller supply another
 * root. unbind() clears this class's bindings, then delegates to super.unbind(), and throws if
 * called twice.
 */
package com.qualalix.huigujia2.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class AboutAppActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AboutAppActivity target;

  private View tvAgreementView;

  private View tvPrivacyView;

  /**
   * The required lookups in the decor view succeed only once the activity's layout has been set;
   * before that they throw.
   */
  public AboutAppActivity_ViewBinding(AboutAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
    // The superclass binds from the same root first, before this class binds tv_version and the
    // two links.
    super(target, source);

    this.target = target;

    View view;
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onAgreementClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAgreementClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "method 'onClickPrivacy'");
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    AboutAppActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here makes any repeat call fail the check above.
    this.target = null;

    target.tv_version = null;

    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;

    // Runs last, after this class's listeners are removed, so the superclass releases its own
    // bindings.
    super.unbind();
  }
}
