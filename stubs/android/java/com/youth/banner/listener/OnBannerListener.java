// Stand-in for youth banner 1.4's OnBannerListener (not served by a registry): a tap on a page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
