/*
 * Connects AddAddressActivity's annotated fields to views in a source tree and routes four of them
 * to onViewClicked through debouncing listeners. The constructor fills each field, while unbind
 * nulls them, detaches the four listeners, and throws if it is called a second time.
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

public class AddAddressActivity_ViewBinding implements Unbinder {
  private AddAddressActivity target;

  /**
   * These fields hold the clickable views (save title, address picker, woman and man options) so
   * that unbind can remove their listeners.
   */
  private View view7f09048e;

  private View view7f09070a;

  private View view7f090796;

  private View view7f0907fa;

  public AddAddressActivity_ViewBinding(AddAddressActivity target) {
    // This binds against the decor view, so setContentView must already have run, or the required
    // lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressActivity_ViewBinding(final AddAddressActivity target, View source) {
    this.target = target;

    View view;
    // The save title is both a field and a click target, so it is looked up once, cast, and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.right_title, "field 'rightTitle' and method 'onViewClicked'");
    target.rightTitle = Utils.castView(view, R.id.right_title, "field 'rightTitle'", TextView.class);
    view7f09048e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The plain fields are only looked up and cast; a missing id or a wrong view type throws with
    // the quoted field name.
    target.tvSelectId = Utils.findRequiredViewAsType(source, R.id.tv_select_id, "field 'tvSelectId'", TextView.class);
    target.edtAddId = Utils.findRequiredViewAsType(source, R.id.edt_add_id, "field 'edtAddId'", EditText.class);
    target.edtAddName = Utils.findRequiredViewAsType(source, R.id.edt_add_name, "field 'edtAddName'", EditText.class);
    target.edtAddPhone = Utils.findRequiredViewAsType(source, R.id.edt_add_phone, "field 'edtAddPhone'", EditText.class);
    target.stOpen = Utils.findRequiredViewAsType(source, R.id.st_open, "field 'stOpen'", Switch.class);
    view = Utils.findRequiredView(source, R.id.tv_select_address, "field 'tvSelectAddress' and method 'onViewClicked'");
    target.tvSelectAddress = Utils.castView(view, R.id.tv_select_address, "field 'tvSelectAddress'", TextView.class);
    view7f090796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // Both sex options go to the same handler, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'");
    target.tvWoman = Utils.castView(view, R.id.tv_woman, "field 'tvWoman'", TextView.class);
    view7f0907fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'");
    target.tvMan = Utils.castView(view, R.id.tv_man, "field 'tvMan'", TextView.class);
    view7f09070a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // edtCard and edtNum are bound here, and the watchers that trigger the code request are added
    // later in the activity's initData.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    target.edtCard = Utils.findRequiredViewAsType(source, R.id.edt_card, "field 'edtCard'", EditText.class);
    target.edtNum = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edtNum'", EditText.class);
    target.llCode = Utils.findRequiredViewAsType(source, R.id.ll_code, "field 'llCode'", LinearLayout.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddAddressActivity target = this.target;
    // The target is checked and cleared first, so a repeated unbind throws before nulling
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTitle = null;
    target.tvSelectId = null;
    target.edtAddId = null;
    target.edtAddName = null;
    target.edtAddPhone = null;
    target.stOpen = null;
    target.tvSelectAddress = null;
    target.rlBack = null;
    target.centerTitle = null;
    target.viewLine = null;
    target.tvWoman = null;
    target.tvMan = null;
    target.edtCode = null;
    target.edtCard = null;
    target.edtNum = null;
    target.llCode = null;
    target.ivCode = null;

    // Each listener is detached before its reference is dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    view7f09048e.setOnClickListener(null);
    view7f09048e = null;
    view7f090796.setOnClickListener(null);
    view7f090796 = null;
    view7f0907fa.setOnClickListener(null);
    view7f0907fa = null;
    view7f09070a.setOnClickListener(null);
    view7f09070a = null;
  }
}
