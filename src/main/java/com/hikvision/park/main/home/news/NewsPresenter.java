/*
 * Fetches news and hands it to NewsView, reusing one list object across calls so the fragment's
 * adapter, built on the first list, sees later data after a refill. An empty reply leaves the
 * earlier list and view untouched.
 */
package com.hikvision.park.main.home.news;

import com.cloud.api.bean.CFNewsInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class NewsPresenter extends BasePresenter<NewsView> {

    private List<CFNewsInfo> newsList;

    public void loadNews() {
        request(api.getCFNews(),false, r -> {
            List<CFNewsInfo> newList = r.getList();
            if (newList.isEmpty()) {
                return;
            }
            if (newsList == null) {
                newsList = new ArrayList<>();
            } else {
                newsList.clear();
            }
            newsList.addAll(newList);
            getView().showNews(newsList);
        });
    }
}
