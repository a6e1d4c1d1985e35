// Stand-in for Banner 1.x's listener.OnBannerListener (com.youth.banner.listener): the position of a tapped image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
