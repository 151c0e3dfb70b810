/*
 * Shows a page described by a WebPageInfo argument and gives the base class its URL, text zoom and
 * host restriction. When the info has no URL, initToolbar asks WebPagePresenter to resolve one.
 * The presenter then calls back setUrl, which stores the URL and loads it. Without a given title,
 * the toolbar title comes from the presenter by page type.
 */
package com.hikvision.park.common.web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.qujing.R;

import java.util.Objects;

/**
 * H5页面加载
 *
 */
public class CommonWebViewFragment extends BaseWebViewFragment<WebPagePresenter> implements WebPageView {

    private WebPageInfo pageInfo;

    @Override
    public boolean initToolbar() {
        if (pageInfo.isShowToolbar()) {
            setToolbarTitle(TextUtils.isEmpty(pageInfo.getTitle()) ? presenter.getNoticeTitle(pageInfo.getPageType()) : pageInfo.getTitle());
        } else {
            Objects.requireNonNull(getView()).findViewById(R.id.toolbar_layout).setVisibility(View.GONE);
        }
        // A missing URL at this point means the page would stay blank until the presenter supplies
        // one through setUrl.
        if (TextUtils.isEmpty(pageInfo.getUrl())) {
            presenter.loadPageInfo(pageInfo.getPageType(), pageInfo.getId());
        }
        return true;
    }

    @Override
    public void setUrl(String url) {
        pageInfo.setUrl(url);
        loadPageUrl();
    }

    @Override
    public WebPagePresenter createPresenter() {
        return new WebPagePresenter();
    }

    @Override
    protected int getTextZoom() {
        return pageInfo.getTextZoom();
    }

    @Override
    protected String getUrl() {
        return pageInfo.getUrl();
    }

    @Override
    protected boolean isRestrictHosts() {
        return pageInfo.isRestrictHosts();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // requireNonNull fails fast if arguments exist without page info; every override reads
            // pageInfo, so it must be set before the view is created.
            pageInfo = Objects.requireNonNull((WebPageInfo) arguments.getSerializable("web_info"));
        }
    }
}
