/*
 * Keeps the invoiceable orders for the order-choosing screen, loading them twenty at a time with
 * the last loaded record id as a paging cursor, where 0 asks for a fresh first page. Each page is
 * merged into one list that the adapter also holds, so later changes only need a refresh call on
 * the view. Choosing an order limits the choice to that order's group by disabling orders of every
 * other group. Submitting joins the chosen bill numbers and business types into one request for an
 * invoice URL, which the view then opens.
 */
package com.hikvision.park.invoice.thirdinvoice.chooseorder;

import android.text.TextUtils;

import com.cloud.api.bean.InvoiceOrder;
import com.cloud.api.bean.InvoiceURL;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ChooseOrderPresenter extends BasePresenter<ChooseOrderView> {

    /**
     * Null until the first response arrives; after that the same list object is cleared and
     * extended in place, never replaced.
     */
    private List<InvoiceOrder> orders;
    /**
     * 1 means the server reported another page, which is the only value loadNextPage acts on.
     */
    private Integer hasNextPage = 0;

    /**
     * "-1" means no group is chosen, so every order may be chosen.
     */
    private String selectedGroupId = "-1";

    private void loadOrders(final Long lastRecordId) {

        // Asks for 20 records after the given cursor.
        request(api.getInvoiceableBillRecord(lastRecordId, 20),
                dataResp -> {

                    onOrdersLoaded(new ArrayList<>(dataResp.getList()),
                            dataResp.getHasNextPage(), lastRecordId);
                }
        );
    }

    private void onOrdersLoaded(List<InvoiceOrder> orders,
                                Integer hasNextPage, Long lastRecordId) {

        this.hasNextPage = hasNextPage;

        if (this.orders == null) {
            this.orders = new ArrayList<>(orders);

            if (!this.orders.isEmpty()) {
                getView().showOrders(this.orders);
                return;
            }
        } else {

            // A later page is kept only if it was requested after the current last record; any
            // other reply, such as an outdated or repeated page, is dropped.
            if (lastRecordId != 0 && !lastRecordId.equals(this.orders.get(this.orders.size() - 1).getRecordId())) {
                return;
            }

            // Record id 0 means a fresh first page that replaces the whole list and its choice.
            if (lastRecordId == 0) {
                this.orders.clear();
                selectedGroupId = "-1";
            }

            this.orders.addAll(orders);

            if (!this.orders.isEmpty()) {


                // Orders on an appended page arrive without the current group lock, so the enable
                // flag is set again for the whole list.
                if (lastRecordId != 0) {
                    for (InvoiceOrder order : this.orders) {
                        order.setEnable("-1".equals(selectedGroupId) || selectedGroupId.equals(order.getGroupIdStr()));
                    }
                }

                getView().notifyListChanged();
                // An appended page keeps the chosen orders and so their totals.
                if (lastRecordId == 0) {
                    getView().updateTotals(0, 0);
                }
                return;
            }
        }

        getView().showEmptyState();
    }

    public void reload(final Long lastRecordId) {
        loadOrders(lastRecordId);
    }

    public void submitSelection() {
        String merchantId = null;
        String groupIdStr = null;

        StringBuilder billNos = new StringBuilder();
        StringBuilder bussinessTypes = new StringBuilder();

        // Assumes the first page has loaded, since orders is null before that.
        for (InvoiceOrder item : orders) {

            if (!item.isChoose()) {
                continue;
            }

            if (billNos.length() > 0) {
                billNos.append(",");
            }
            if (bussinessTypes.length() > 0) {
                bussinessTypes.append(",");
            }

            billNos.append(item.getBillNo());
            bussinessTypes.append(item.getBizType());

            // Merchant and group come from the first chosen order that has a non-empty value; for
            // two chosen bills B1 and B2 with types 1 and 2 the request carries "B1,B2" and "1,2".
            if (TextUtils.isEmpty(merchantId)) {
                merchantId = item.getMerchantId();
            }

            if (TextUtils.isEmpty(groupIdStr)) {
                groupIdStr = item.getGroupIdStr();
            }
        }

        if (billNos.length() == 0 || bussinessTypes.length() == 0) {
            return;
        }

        request(api.getInvoiceURL(billNos.toString(), bussinessTypes.toString(),
                merchantId, groupIdStr),
                (InvoiceURL invoiceURL) -> {
                    getView().openInvoiceUrl(invoiceURL.getInvoiceURL());
                }
        );
    }

    public void toggleOrder(int position) {


        // Ignores taps past the end of the list, such as a tap that lands after a reload has
        // shortened it.
        if (position > orders.size() - 1) return;

        InvoiceOrder item = orders.get(position);


        if (!item.isEnable()) {
            getView().showCannotChooseToast();
            return;
        }

        if (item.isChoose()) {
            item.setChoose(false);
        } else {
            item.setChoose(true);
        }


        // Totals are recounted over the whole list after every toggle rather than adjusted by one,
        // so they cannot drift from the choose flags.
        int count = 0;
        int amount = 0;
        for (InvoiceOrder order : orders) {

            if (order.isChoose()) {
                // Ends as the group of the last chosen order in list order.
                selectedGroupId = order.getGroupIdStr();
                count += 1;
                amount += order.getInvoiceAmount().intValue();
            }
        }

        if (count == 0) {
            selectedGroupId = "-1";
        }

        // Example: with A in group g1 and B in g2, choosing A disables B; unchoosing A gives count
        // 0, so both are enabled again.
        for (InvoiceOrder order : orders) {
            if (count > 0 && !TextUtils.equals(selectedGroupId, order.getGroupIdStr())) {
                order.setEnable(false);
            } else {
                order.setEnable(true);
            }
        }

        getView().updateTotals(count, amount);
        getView().notifyListChanged();
    }

    public void loadNextPage() {
        // Uses the record id of the last loaded order as the cursor for the next page.
        if (hasNextPage == 1) {
            reload(orders.get(orders.size() - 1).getRecordId());
        } else {
            //没有更多数据
            getView().onNoMoreData();
        }
    }
}
