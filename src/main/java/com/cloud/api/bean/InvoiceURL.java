/*
 * Holds one read-only string filled by Gson, null when absent.
 */
package com.cloud.api.bean;

public class InvoiceURL extends BaseBean {
    private String invoiceURL;

    public String getInvoiceURL() {
        return invoiceURL;
    }
}
