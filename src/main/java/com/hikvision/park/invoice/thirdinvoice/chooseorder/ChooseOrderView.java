/*
 * Callbacks the presenter uses to update the order list, totals, empty state and invoice page.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import com.cloud.api.bean.InvoiceOrder;

import java.util.List;

interface ChooseOrderView {

    void showEmptyState();

    void showOrders(List<InvoiceOrder> orders);

    void showCannotChooseToast();

    void onNoMoreData();

    void updateTotals(int count, int amount);

    void openInvoiceUrl(String url);

    void notifyListChanged();

}
