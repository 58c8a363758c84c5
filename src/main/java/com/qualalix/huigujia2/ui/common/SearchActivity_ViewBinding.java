/*
 * Binds the search screen's views into SearchActivity's fields and forwards text edits and clicks
 * to its handler methods. The constructor looks up each id under the given root, casts it to the
 * field's type and attaches a TextWatcher or click listener where a handler exists. Each view that
 * gets a listener is also kept in a private field of this binding, so unbind can detach that exact
 * listener. unbind then nulls the activity's fields, detaches every listener and finally calls the
 * base binding's unbind; it may run only once per binding.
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

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private SearchActivity target;

  /**
   * Kept together with etSearchTextWatcher so unbind can remove the same watcher instance it
   * added; removing a newly built watcher would leave the original attached.
   */
  private View etSearchView;

  private TextWatcher etSearchTextWatcher;

  /**
   * This field and the view fields below are kept only so unbind can clear their click listeners;
   * the activity's own fields are nulled separately.
   */
  private View ivClearInputView;

  private View layoutAssistSearchView;

  private View ivClearSearchHistoryView;

  private View tvCancelView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole activity
   * window.
   */
  public SearchActivity_ViewBinding(SearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    // The base binding resolves its own views before this class binds the search screen's views.
    super(target, source);

    this.target = target;

    target.layout_search_root = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'layout_search_root'", ViewGroup.class);
    // One lookup serves both the field and the listener; the description string names both so a
    // missing-view error says which binding failed.
    View view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'afterInputChanged'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    // Only afterTextChanged forwards, passing the final Editable to afterInputChanged once per
    // edit; the two other callbacks are required by the interface and left empty.
    etSearchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.afterInputChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_clear_input, "field 'iv_clear_input' and method 'onClearInputClick'");
    target.iv_clear_input = Utils.castView(view, R.id.iv_clear_input, "field 'iv_clear_input'", ImageView.class);
    ivClearInputView = view;
    // DebouncingOnClickListener ignores a click that arrives right after a previous one, so a
    // quick double tap calls onClearInputClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearInputClick();
      }
    });
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_assist_search, "field 'layout_assist_search' and method 'onLayoutAssistSearchClick'");
    target.layout_assist_search = Utils.castView(view, R.id.layout_assist_search, "field 'layout_assist_search'", ViewGroup.class);
    layoutAssistSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutAssistSearchClick();
      }
    });
    target.rv_hot_search = Utils.findRequiredViewAsType(source, R.id.rv_hot_search, "field 'rv_hot_search'", RecyclerView.class);
    target.layout_search_history = Utils.findRequiredViewAsType(source, R.id.layout_search_history, "field 'layout_search_history'", ViewGroup.class);
    target.rv_search_history = Utils.findRequiredViewAsType(source, R.id.rv_search_history, "field 'rv_search_history'", RecyclerView.class);
    // This view only carries a click handler and is not assigned to any activity field, so unbind
    // has nothing to null on the activity for it.
    view = Utils.findRequiredView(source, R.id.iv_clear_search_history, "method 'onClearSearchHistory'");
    ivClearSearchHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSearchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancelClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind twice fails here rather than trying to detach listeners whose view references
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first so it no longer holds these views after unbind.
    target.layout_search_root = null;
    target.et_search = null;
    target.iv_clear_input = null;
    target.recycler_view = null;
    target.layout_assist_search = null;
    target.rv_hot_search = null;
    target.layout_search_history = null;
    target.rv_search_history = null;

    ((TextView) etSearchView).removeTextChangedListener(etSearchTextWatcher);
    etSearchTextWatcher = null;
    etSearchView = null;
    ivClearInputView.setOnClickListener(null);
    ivClearInputView = null;
    layoutAssistSearchView.setOnClickListener(null);
    layoutAssistSearchView = null;
    ivClearSearchHistoryView.setOnClickListener(null);
    ivClearSearchHistoryView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    // Runs last so the base binding tears down its views only after this class has detached its
    // listeners.
    super.unbind();
  }
}
