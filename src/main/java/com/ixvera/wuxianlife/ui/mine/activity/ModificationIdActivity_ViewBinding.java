/*
 * Connects ModificationIdActivity's annotated fields and its click handler to views found by id
 * under the activity's window or a given root view. The constructor finds each view as required
 * and casts it to the field's type. For the five clickable views it also keeps the view and sets a
 * debouncing listener that forwards to onViewClicked. unbind reverses this by nulling every field
 * on the activity and removing the five listeners; a second call throws.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;

public class ModificationIdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private ModificationIdActivity target;

  /**
   * Clickable views kept only so that unbind can remove their listeners.
   */
  private View rightTitleClickView;
  private View tvWomanClickView;
  private View tvManClickView;
  private View tvSelectAddressClickView;
  private View tvSubmitClickView;

  public ModificationIdActivity_ViewBinding(ModificationIdActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes a description of the field, and for clickable views the handler, which
   * ButterKnife puts in the exception it raises when a required view is missing or has the wrong
   * type.
   */
  public ModificationIdActivity_ViewBinding(final ModificationIdActivity target, View source) {
    this.target = target;

    View view;
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    // A clickable view is found once, cast into the field, and also stored for unbind.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    rightTitleClickView = view;
    // The debouncing listener drops repeat clicks that arrive before the first one has finished,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    // Declared as a plain View, so it is found without a cast.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvXingming = Utils.findRequiredViewAsType(source, R.id.tv_xingming, "field 'tvXingming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    tvWomanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    tvManClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtModificationName = Utils.findRequiredViewAsType(source, R.id.edt_modification_name, "field 'edtModificationName'", EditText.class);
    target.edtModificationPhone = Utils.findRequiredViewAsType(source, R.id.edt_modification_phone, "field 'edtModificationPhone'", EditText.class);
    target.edtCard = Utils.findRequiredViewAsType(source, R.id.edt_card, "field 'edtCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    tvSelectAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtModificationid = Utils.findRequiredViewAsType(source, R.id.edt_modificationid, "field 'edtModificationid'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
    target.tvBianma = Utils.findRequiredViewAsType(source, R.id.tv_bianma, "field 'tvBianma'", TextView.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.stOpen = Utils.findRequiredViewAsType(source, R.id.st_open, "field 'stOpen'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    ModificationIdActivity target = this.target;
    // Clearing target first means a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.rightTitle = null;
    target.centerTitle = null;
    target.viewLine = null;
    target.tvXingming = null;
    target.tvWoman = null;
    target.tvMan = null;
    target.edtModificationName = null;
    target.edtModificationPhone = null;
    target.edtCard = null;
    target.tvSelectAddress = null;
    target.edtModificationid = null;
    target.tvNum = null;
    target.edtNum = null;
    target.tvBianma = null;
    target.edtCode = null;
    target.stOpen = null;
    target.tvSubmit = null;
    target.llCode = null;
    target.ivCode = null;

    // Removing the listeners drops their reference to the activity, which each anonymous listener
    // holds through target.
    rightTitleClickView.setOnClickListener(null);
    rightTitleClickView = null;
    tvWomanClickView.setOnClickListener(null);
    tvWomanClickView = null;
    tvManClickView.setOnClickListener(null);
    tvManClickView = null;
    tvSelectAddressClickView.setOnClickListener(null);
    tvSelectAddressClickView = null;
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
