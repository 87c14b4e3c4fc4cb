/*
 * Binds three views from an inflated layout into a HomeOtherFragment's fields and clears them
 * again. The constructor looks up each view by id and fails if one is missing or has the wrong
 * type; unbind nulls the same fields and can run only once.
 */
package com.ixvera.wuxianlife.ui.home.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvera.wuxianlife.R;
import com.ixvera.wuxianlife.widget.CustomRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomeOtherFragment_ViewBinding implements Unbinder {
  private HomeOtherFragment target;

  /**
   * source must be the root view that contains all three ids, or binding throws here.
   */
  public HomeOtherFragment_ViewBinding(HomeOtherFragment target, View source) {
    this.target = target;

    target.rvClassify = Utils.findRequiredViewAsType(source, R.id.rv_classify, "field 'rvClassify'", CustomRecyclerView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", CustomRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeOtherFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvClassify = null;
    target.rvRecommend = null;
    target.refreshLayout = null;
  }
}
