/*
 * Resolves the title and address of built-in pages from a numeric page type for WebPageView.
 * getNoticeTitle maps known types to string resources. loadPageInfo either asks the server for a
 * URL or builds one locally, passing the result to the view's setUrl.
 */
package com.hikvision.park.common.web;

import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.util.WebUrlUtils;
import com.hikvision.park.qujing.R;

public class WebPagePresenter extends BasePresenter<WebPageView> {

    public String getNoticeTitle(int page) {
        int resId;
        if (page == 99) {
            resId = R.string.privacy_policy;
        } else if (page == 98) {
            resId = R.string.service_term;
        } else if (page == 10) {
            resId = R.string.explain_vehicle_audit;
        } else if (page == 8) {
            resId = R.string.withdrawal_notice;
        } else if (page == 100) {
            resId = R.string.software_license_notice;
        } else if (page == 97) {
            resId = R.string.account_delete_notice;
        } else if (page == 1) {
            resId = R.string.book_note;
        } else if (page == 9) {
            resId = R.string.invoice_note;
        } else if (page == 2) {
            resId = R.string.bag_note;
        } else if (page == 5) {
            resId = R.string.invoice_note;
        } else if (page == 1001) {
            resId = R.string.news_list;
        } else if (page == 1002) {
            resId = R.string.service;
        } else if (page == 1003){
            resId = R.string.membership_point;
        } else if (page == 1004) {
            resId = R.string.credit_system;
        } else if (page == 1005) {
            resId = R.string.mall;
        } else if (page == 1006) {
            resId = R.string.sign_in;
        } else if (page == 1007) {
            resId = R.string.mall_coupon;
        } else {
            resId = 0;
        }
        // Unknown types map to 0 and give an empty title instead of a missing-resource error;
        // types 9 and 5 share the same string.
        return resId == 0 ? "" : getContext().getString(resId);
    }

    public void loadPageInfo(int pageType, Object id) {
        // 大于 1000 的页面类型由服务端下发地址
        if (pageType > 1000) {
            // Types above 1000 are fetched from the server with the offset removed, so 1003
            // requests index 3; the returned string value becomes the URL.
            request(api.getCFH5Url(pageType - 1000), simpleDataResponse -> getView().setUrl(simpleDataResponse.getStringValue()));
        } else if (id == null || id instanceof Long) {
            long nid = id == null ? 0L : (long) id;
            String url = WebUrlUtils.buildUrl(pageType, nid);
            getView().setUrl(url);
        }
    }
}
