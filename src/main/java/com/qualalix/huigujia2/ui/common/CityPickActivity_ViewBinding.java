/*
 * Binds a CityPickActivity to its layout. The constructor looks up each required view by id,
 * assigns it to the activity's fields, and attaches click listeners and a text watcher that call
 * activity methods. It also keeps its own references to the views it listens on, so that unbind
 * can detach those listeners, clear the activity's fields and then release the base bindings. Each
 * binding is meant to be unbound once; a second unbind throws.
 */
package com.qualalix.huigujia2.ui.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;
import com.qualalix.huigujia2.base.BaseActivity_ViewBinding;
import com.qualalix.huigujia2.widget.MySideIndexBar;

public class CityPickActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity until unbind; once it is null, later unbind calls know the bindings
   * are already cleared.
   */
  private CityPickActivity target;

  private View etSearchView;
  /**
   * The same watcher instance must be kept, because removeTextChangedListener only removes the
   * exact object that was added.
   */
  private TextWatcher etSearchTextWatcher;


  private View clearInputView;


  private View closeDistrictView;

  public CityPickActivity_ViewBinding(CityPickActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public CityPickActivity_ViewBinding(final CityPickActivity target, View source) {
    // Base-class views are bound first, before this class adds its own.
    super(target, source);

    this.target = target;

    View view;

    // If the id is missing, the lookup fails with this description, which names the field and both
    // handler methods.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search', method 'onInputClick', and method 'afterInputChanged'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // The debouncing listener ignores rapid repeated clicks, so onInputClick is not called twice
    // for one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputClick();
      }
    });
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Only the after-change callback forwards anything, passing the edited text once the
        // change is applied.
        target.afterInputChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);

    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'iv_clear_input' and method 'onClearInputClick'");
    target.iv_clear_input = Utils.castView(view, R.id.iv_clear_input, "field 'iv_clear_input'", ImageView.class);
    clearInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearInputClick();
      }
    });

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.cp_side_index_bar = Utils.findRequiredViewAsType(source, R.id.cp_side_index_bar, "field 'cp_side_index_bar'", MySideIndexBar.class);
    target.cp_overlay = Utils.findRequiredViewAsType(source, R.id.cp_overlay, "field 'cp_overlay'", TextView.class);
    target.rv_search_result = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rv_search_result'", RecyclerView.class);
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ViewGroup.class);
    // Stored as a plain View with no cast, so any view type in the layout is accepted.
    target.layout_district = Utils.findRequiredView(source, R.id.layout_district, "field 'layout_district'");
    target.rv_district = Utils.findRequiredViewAsType(source, R.id.rv_district, "field 'rv_district'", RecyclerView.class);
    // This view has no activity field, only a click handler, so it is kept only in
    // closeDistrictView for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_close_district, "method 'onCloseDistrictClick'");
    closeDistrictView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseDistrictClick();
      }
    });
  }

  @Override
  public void unbind() {
    CityPickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any field is nulled, so a repeated call fails at the guard
    // above.
    this.target = null;

    target.et_search = null;
    target.iv_clear_input = null;
    target.recycler_view = null;
    target.cp_side_index_bar = null;
    target.cp_overlay = null;
    target.rv_search_result = null;
    target.layout_content = null;
    target.layout_district = null;
    target.rv_district = null;

    etSearchView.setOnClickListener(null);
    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;

    clearInputView.setOnClickListener(null);
    clearInputView = null;

    closeDistrictView.setOnClickListener(null);
    closeDistrictView = null;

    // The base bindings are released last, after this class's own views and listeners are cleared.
    super.unbind();
  }
}
