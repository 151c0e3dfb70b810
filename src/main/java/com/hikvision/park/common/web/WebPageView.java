/*
 * Callback through which the presenter hands a resolved page URL to the view.
 */
package com.hikvision.park.common.web;

import com.hikvision.park.common.base.BaseView;

public interface WebPageView extends BaseView {
    void setUrl(String url);
}
