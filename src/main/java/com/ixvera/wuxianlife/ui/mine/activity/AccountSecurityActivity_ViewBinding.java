/*
 * Connects an AccountSecurityActivity's views to its fields and click handler, and later
 * disconnects them. The two-argument constructor looks up each required id in the source view
 * tree, casts it into the matching activity field, and gives five of the views a debouncing
 * listener that forwards to onViewClicked. Those five views are also kept in private fields so
 * that unbind can detach their listeners. unbind nulls every field it filled, clears the
 * listeners, and may run only once, because a second call throws.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  /**
   * Each of these fields holds one clickable view, and the names are kept as they stand; unbind
   * uses them to detach the listeners.
   */
  private View view7f090508;

  private View view7f090748;

  private View view7f0906fe;

  private View view7f0907e3;

  private View view7f090644;

  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // This form binds against the window's decor view, so the activity's content must already be
    // set. A required id missing from that tree makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description string only serves the exception message if the id is missing or castView
    // finds a different view type.
    view = Utils.findRequiredView(source, R.id.tv_update_phone, "field 'tvUpdatePhone' and method 'onViewClicked'");
    target.tvUpdatePhone = Utils.castView(view, R.id.tv_update_phone, "field 'tvUpdatePhone'", TextView.class);
    view7f0907e3 = view;
    // A click is ignored until a posted re-enable runs, across all DebouncingOnClickListeners, so
    // a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one step.
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_pwd, "field 'tvPayPwd' and method 'onViewClicked'");
    target.tvPayPwd = Utils.castView(view, R.id.tv_pay_pwd, "field 'tvPayPwd'", TextView.class);
    view7f090748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_pwd, "field 'tvLoginPwd' and method 'onViewClicked'");
    target.tvLoginPwd = Utils.castView(view, R.id.tv_login_pwd, "field 'tvLoginPwd'", TextView.class);
    view7f0906fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    // viewLine is kept as a plain View, so no cast is needed.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // All five listeners call the same onViewClicked, so the activity must tell them apart by the
    // view id.
    view = Utils.findRequiredView(source, R.id.rlyt_real_name, "field 'rlytRealName' and method 'onViewClicked'");
    target.rlytRealName = Utils.castView(view, R.id.rlyt_real_name, "field 'rlytRealName'", RelativeLayout.class);
    view7f090508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    view7f090644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // Reading into a local variable and then nulling the field makes a second unbind fail here,
    // before any field is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUpdatePhone = null;
    target.tvRealName = null;
    target.tvPayPwd = null;
    target.tvLoginPwd = null;
    target.rlBack = null;
    target.rightTitle = null;
    target.centerTitle = null;
    target.viewLine = null;
    target.rlytRealName = null;
    target.tvCancel = null;
    target.llParent = null;

    // The listeners are cleared before the references are dropped, so the views no longer hold
    // anonymous listeners that capture the activity.
    view7f0907e3.setOnClickListener(null);
    view7f0907e3 = null;
    view7f090748.setOnClickListener(null);
    view7f090748 = null;
    view7f0906fe.setOnClickListener(null);
    view7f0906fe = null;
    view7f090508.setOnClickListener(null);
    view7f090508 = null;
    view7f090644.setOnClickListener(null);
    view7f090644 = null;
  }
}
