/*
 * Binds CommunityActivity's title, tab layout, pager and enquiry layout from its layout, and wires
 * the back and enquiry views to its click handlers. The back and enquiry views get listeners but
 * are not stored in activity fields, so this binding keeps them itself. unbind nulls the activity
 * fields, clears both click listeners and then calls the base unbind. A second unbind call throws.
 */
package com.qualalix.huigujia2.ui.community;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;

public class CommunityActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommunityActivity target;

  private View ivBackView;

  private View tvEnquiryView;

  /**
   * Uses the window's decor view as the search root for every id.
   */
  public CommunityActivity_ViewBinding(CommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommunityActivity_ViewBinding(final CommunityActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.building_tab_layout = Utils.findRequiredViewAsType(source, R.id.building_tab_layout, "field 'building_tab_layout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // layout_enquiry is bound as a plain View with no cast, which is all the activity needs to
    // toggle its visibility.
    target.layout_enquiry = Utils.findRequiredView(source, R.id.layout_enquiry, "field 'layout_enquiry'");
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onTopLeftClick'");
    ivBackView = view;
    // The debouncing listener drops a tap that arrives right after another one, so one quick
    // double tap does not run onBackPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTopLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_enquiry, "method 'onClickEnquiry'");
    tvEnquiryView = view;
    // onClickEnquiry finishes the activity, so debouncing keeps a quick double tap from launching
    // MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnquiry();
      }
    });
  }

  @Override
  public void unbind() {
    CommunityActivity target = this.target;
    // Guards against a second unbind after the fields and listeners have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.building_tab_layout = null;
    target.viewPager = null;
    target.layout_enquiry = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvEnquiryView.setOnClickListener(null);
    tvEnquiryView = null;

    super.unbind();
  }
}
