/*
 * Connects the views of an EnquiryFragment layout to the fragment's fields and sends their check
 * changes, clicks and text edits to the fragment's handler methods, then undoes all of that on
 * unbind. The constructor looks each view up in source by id, stores it on the target, keeps
 * listener-carrying views in this object's own fields, and attaches a listener. unbind nulls the
 * target's view fields, detaches every listener through the kept references and drops them. The
 * constructor does all the setup, and unbind can succeed only once per instance because a second
 * call finds target null and throws.
 */
package com.qualalix.huigujia2.ui.eval;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualalix.huigujia2.R;

public class EnquiryFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so it also serves as the flag that tells unbind
   * whether bindings were already cleared.
   */
  private EnquiryFragment target;

  /**
   * Views that carry a listener are kept here so unbind can still detach the listeners after the
   * target's own fields have been nulled.
   */
  private View btnToggleView;

  private View tvBuildingNumView;

  private View tvRoomNumView;

  private View etFloorNumView;

  /**
   * The watcher instance is kept because removeTextChangedListener must be given the same object
   * that was added.
   */
  private TextWatcher etFloorNumWatcher;

  private View etTotalFloorNumView;

  private TextWatcher etTotalFloorNumWatcher;

  private View etAreaView;

  private TextWatcher etAreaWatcher;

  private View tvNextView;

  /**
   * The layout_* rows have no field on the target, so these private references are the only way
   * unbind can reach them.
   */
  private View layoutChooseRegionView;

  private View layoutCommunityView;

  private View layoutChooseHouseTypeView;

  private View layoutChooseHouseTowardsView;

  private View layoutChooseYearCountView;

  private View layoutChooseBuildingYearView;

  private View layoutChooseHouseStructureView;

  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here. The
   * description string names the field and method, which ButterKnife puts into that error message.
   */
  public EnquiryFragment_ViewBinding(final EnquiryFragment target, View source) {
    this.target = target;

    // layout_more_info only gets a field and no listener, so no private reference is kept for it.
    target.layout_more_info = Utils.findRequiredView(source, R.id.layout_more_info, "field 'layout_more_info'");
    View view;
    // One local view is reused for each bound widget: it is found once, cast into the target
    // field, saved privately and given its listener.
    view = Utils.findRequiredView(source, R.id.btn_toggle, "field 'btn_toggle' and method 'onToggleButton'");
    target.btn_toggle = Utils.castView(view, R.id.btn_toggle, "field 'btn_toggle'", ToggleButton.class);
    btnToggleView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onToggleButton(buttonView, isChecked);
      }
    });
    // These TextViews are display-only and take no listener, so only the target field is set and
    // unbind just nulls it.
    target.tv_choose_region = Utils.findRequiredViewAsType(source, R.id.tv_choose_region, "field 'tv_choose_region'", TextView.class);
    target.tv_community = Utils.findRequiredViewAsType(source, R.id.tv_community, "field 'tv_community'", TextView.class);
    target.tv_house_type = Utils.findRequiredViewAsType(source, R.id.tv_house_type, "field 'tv_house_type'", TextView.class);
    target.tv_house_towards = Utils.findRequiredViewAsType(source, R.id.tv_house_towards, "field 'tv_house_towards'", TextView.class);
    target.tv_year_count = Utils.findRequiredViewAsType(source, R.id.tv_year_count, "field 'tv_year_count'", TextView.class);
    target.tv_building_year = Utils.findRequiredViewAsType(source, R.id.tv_building_year, "field 'tv_building_year'", TextView.class);
    target.tv_house_structure = Utils.findRequiredViewAsType(source, R.id.tv_house_structure, "field 'tv_house_structure'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_building_num, "field 'tv_building_num' and method 'onChooseBuildingNumClick'");
    target.tv_building_num = Utils.castView(view, R.id.tv_building_num, "field 'tv_building_num'", TextView.class);
    tvBuildingNumView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a quick double tap calls onChooseBuildingNumClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBuildingNumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_num, "field 'tv_room_num' and method 'onChooseRoomNumClick'");
    target.tv_room_num = Utils.castView(view, R.id.tv_room_num, "field 'tv_room_num'", TextView.class);
    tvRoomNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseRoomNumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_floor_num, "field 'et_floor_num' and method 'onFloorNumChanged'");
    target.et_floor_num = Utils.castView(view, R.id.et_floor_num, "field 'et_floor_num'", EditText.class);
    etFloorNumView = view;
    // Only afterTextChanged forwards. It gets the whole Editable after each change, so the handler
    // sees the full new text on every keystroke and also on programmatic setText calls.
    etFloorNumWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onFloorNumChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etFloorNumWatcher);
    // Bound the same way as et_floor_num, with its own watcher, so the two fields report to
    // separate handlers.
    view = Utils.findRequiredView(source, R.id.et_total_floor_num, "field 'et_total_floor_num' and method 'onTotalFloorNumChanged'");
    target.et_total_floor_num = Utils.castView(view, R.id.et_total_floor_num, "field 'et_total_floor_num'", EditText.class);
    etTotalFloorNumView = view;
    etTotalFloorNumWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onTotalFloorNumChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etTotalFloorNumWatcher);
    // Same pattern again. onAreaChanged sees the raw text, so any parsing or empty-text handling
    // happens in the fragment.
    view = Utils.findRequiredView(source, R.id.et_area, "field 'et_area' and method 'onAreaChanged'");
    target.et_area = Utils.castView(view, R.id.et_area, "field 'et_area'", EditText.class);
    etAreaView = view;
    etAreaWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onAreaChanged(s);
      }
    };
    ((TextView) view).addTextChangedListener(etAreaWatcher);
    // tv_next is both a field and a click source, so the fragment can change it while clicks still
    // reach onNextClick.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'onNextClick'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextClick();
      }
    });
    // From here on, views are bound by method only. The description names just the method because
    // the fragment holds no field for them.
    view = Utils.findRequiredView(source, R.id.layout_choose_region, "method 'onChooseRegionClick'");
    layoutChooseRegionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseRegionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_community, "method 'onChooseCommunityClick'");
    layoutCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseCommunityClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_house_type, "method 'onClickHouseType'");
    layoutChooseHouseTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHouseType();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_house_towards, "method 'onClickHouseTowards'");
    layoutChooseHouseTowardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHouseTowards();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_year_count, "method 'onClickYearCount'");
    layoutChooseYearCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickYearCount();
      }
    });
    // The handler name onChooseBuildingYear differs from the onClick* naming of its neighbours.
    // The description string records the name exactly as it is called.
    view = Utils.findRequiredView(source, R.id.layout_choose_building_year, "method 'onChooseBuildingYear'");
    layoutChooseBuildingYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseBuildingYear();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_choose_house_structure, "method 'onClickHouseStructure'");
    layoutChooseHouseStructureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHouseStructure();
      }
    });
  }

  /**
   * Reads target into a local before clearing this.target, so the rest of the method can still
   * null the fragment's fields.
   */
  @Override
  public void unbind() {
    EnquiryFragment target = this.target;
    // A repeated unbind, or one on an already cleared binding, fails here before any listener is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so the instance counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling the view fields stops the fragment from holding the view hierarchy after its view is
    // gone.
    target.layout_more_info = null;
    target.btn_toggle = null;
    target.tv_choose_region = null;
    target.tv_community = null;
    target.tv_house_type = null;
    target.tv_house_towards = null;
    target.tv_year_count = null;
    target.tv_building_year = null;
    target.tv_house_structure = null;
    target.tv_building_num = null;
    target.tv_room_num = null;
    target.et_floor_num = null;
    target.et_total_floor_num = null;
    target.et_area = null;
    target.tv_next = null;

    ((CompoundButton) btnToggleView).setOnCheckedChangeListener(null);
    btnToggleView = null;
    tvBuildingNumView.setOnClickListener(null);
    tvBuildingNumView = null;
    tvRoomNumView.setOnClickListener(null);
    tvRoomNumView = null;
    ((TextView) etFloorNumView).removeTextChangedListener(etFloorNumWatcher);
    etFloorNumWatcher = null;
    etFloorNumView = null;
    ((TextView) etTotalFloorNumView).removeTextChangedListener(etTotalFloorNumWatcher);
    etTotalFloorNumWatcher = null;
    etTotalFloorNumView = null;
    ((TextView) etAreaView).removeTextChangedListener(etAreaWatcher);
    etAreaWatcher = null;
    etAreaView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
    // The layout rows are reachable only through these private fields, so this is the only place
    // their click listeners get detached.
    layoutChooseRegionView.setOnClickListener(null);
    layoutChooseRegionView = null;
    layoutCommunityView.setOnClickListener(null);
    layoutCommunityView = null;
    layoutChooseHouseTypeView.setOnClickListener(null);
    layoutChooseHouseTypeView = null;
    layoutChooseHouseTowardsView.setOnClickListener(null);
    layoutChooseHouseTowardsView = null;
    layoutChooseYearCountView.setOnClickListener(null);
    layoutChooseYearCountView = null;
    layoutChooseBuildingYearView.setOnClickListener(null);
    layoutChooseBuildingYearView = null;
    // Last binding cleared. After this the instance holds no views or listeners, and any later
    // unbind call throws from the check above.
    layoutChooseHouseStructureView.setOnClickListener(null);
    layoutChooseHouseStructureView = null;
  }
}
