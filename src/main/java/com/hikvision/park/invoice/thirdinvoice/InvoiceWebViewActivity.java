/*
 * Invoice web page: initData copies the invoice_title and invoice_url extras into a WebPageInfo
 * and stores it as the intent's web_info extra. It then hands over to the shared web view screen's
 * own initData.
 */
package com.hikvision.park.invoice.thirdinvoice;

import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;

/**
 * 开票网页：显示 invoice_url，标题为 invoice_title
 */
public class InvoiceWebViewActivity extends CommonWebViewActivity {

    @Override
    protected void initData() {
        WebPageInfo webPageInfo = new WebPageInfo();
        webPageInfo.setTitle(getIntent().getStringExtra("invoice_title"));
        webPageInfo.setUrl(getIntent().getStringExtra("invoice_url"));
        getIntent().putExtra("web_info", webPageInfo);
        super.initData();
    }
}
