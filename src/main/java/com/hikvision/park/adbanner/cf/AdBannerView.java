/*
 * Callback through which AdBannerPresenter delivers an ad list, or null on error, to the screen
 * that shows it.
 */
package com.hikvision.park.adbanner.cf;

import com.cloud.api.bean.CFAdInfo;
import com.hikvision.park.common.base.BaseView;

import java.io.IOException;
import java.util.List;

public interface AdBannerView extends BaseView{
    void showAdList(List<CFAdInfo> adList) throws IOException;
}
