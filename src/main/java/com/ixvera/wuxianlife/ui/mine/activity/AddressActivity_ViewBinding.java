/*
 * Binds AddressActivity's list, add-button and empty-state fields to views found under a source
 * view, and routes add-button clicks to the activity's onViewClicked. The one-argument constructor
 * searches the activity's whole window. unbind clears those fields and the click listener, and may
 * run only once.
 */
package com.ixvera.wuxianlife.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;

public class AddressActivity_ViewBinding implements Unbinder {
  private AddressActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's fields are nulled.
   */
  private View gvAddressAddView;

  public AddressActivity_ViewBinding(AddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    target.rlvAddress =
        Utils.findRequiredViewAsType(
            source, R.id.rlv_address, "field 'rlvAddress'", CustomRecyclerView.class);
    // Each required lookup throws if the id is absent, naming the field in its message.
    View view = Utils.findRequiredView(source, R.id.gv_address_add, "field 'gvAddressAdd' and method 'onViewClicked'");
    target.gvAddressAdd = Utils.castView(view, R.id.gv_address_add, "field 'gvAddressAdd'", LinearLayout.class);
    gvAddressAddView = view;
    // The debouncing listener ignores rapid repeat clicks, so onViewClicked is not fired twice by
    // one tap burst.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View clickedView) {
            target.onViewClicked();
          }
        });

    target.llytNull = Utils.findRequiredViewAsType(source, R.id.llyt_null, "field 'llytNull'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // A second call fails here, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvAddress = null;
    target.gvAddressAdd = null;
    target.llytNull = null;
    gvAddressAddView.setOnClickListener(null);
    gvAddressAddView = null;
  }
}
