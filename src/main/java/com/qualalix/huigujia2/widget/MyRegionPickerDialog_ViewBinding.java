/*
 * ButterKnife binding for the region picker dialog. The constructor finds the province, city and
 * district headers and the list in the inflated layout by id, stores them in the dialog's fields,
 * and attaches debounced click handlers to the province header, city header and close icon. unbind
 * reverses all of this exactly once.
 */
package com.qualalix.huigujia2.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;

public class MyRegionPickerDialog_ViewBinding implements Unbinder {
  private MyRegionPickerDialog target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View view7f080241;

  private View view7f080211;

  private View view7f0800fa;

  @UiThread
  public MyRegionPickerDialog_ViewBinding(final MyRegionPickerDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.tv_prov, "field 'tv_prov' and method 'onClickProvince'");
    target.tv_prov = Utils.castView(view, R.id.tv_prov, "field 'tv_prov'", TextView.class);
    view7f080241 = view;
    // Debouncing drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProvince();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClickCity'");
    target.tv_city = Utils.castView(view, R.id.tv_city, "field 'tv_city'", TextView.class);
    view7f080211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCity();
      }
    });
    target.tv_district = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tv_district'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_prov, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close_dialog, "method 'onClickClose'");
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyRegionPickerDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_prov = null;
    target.tv_city = null;
    target.tv_district = null;
    target.rv = null;

    view7f080241.setOnClickListener(null);
    view7f080241 = null;
    view7f080211.setOnClickListener(null);
    view7f080211 = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
  }
}
