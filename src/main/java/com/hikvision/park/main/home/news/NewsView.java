/*
 * Single callback through which NewsPresenter hands the fragment its news list.
 */
package com.hikvision.park.main.home.news;

import com.cloud.api.bean.CFNewsInfo;
import com.hikvision.park.common.base.BaseView;

import java.util.List;

interface NewsView extends BaseView {
    void showNews(List<CFNewsInfo> newsList);

}
