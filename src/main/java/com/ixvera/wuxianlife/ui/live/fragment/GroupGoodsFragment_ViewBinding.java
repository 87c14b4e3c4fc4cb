/*
 * Connects GroupGoodsFragment's three view fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind.
 */
package com.ixvera.wuxianlife.ui.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupGoodsFragment_ViewBinding implements Unbinder {
  private GroupGoodsFragment target;

  @UiThread
  public GroupGoodsFragment_ViewBinding(GroupGoodsFragment target, View source) {
    this.target = target;

    target.mRlvLiveGoods = Utils.findRequiredViewAsType(source, R.id.rlv_livegoods, "field 'mRlvLiveGoods'", RecyclerView.class);
    target.mSmartLiveGoods = Utils.findRequiredViewAsType(source, R.id.smart_livegoods, "field 'mSmartLiveGoods'", SmartRefreshLayout.class);
    target.mViewNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'mViewNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlvLiveGoods = null;
    target.mSmartLiveGoods = null;
    target.mViewNoData = null;
  }
}
