// Stand-in for Banner 1.4.x's com.youth.banner.listener.OnBannerListener, written from its caller (HomeActivity).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
