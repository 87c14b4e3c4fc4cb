// Stand-in for Banner 1.4 (com.youth.banner): tap callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
