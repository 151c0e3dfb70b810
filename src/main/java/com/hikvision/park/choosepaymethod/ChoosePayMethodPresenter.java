/*
 * Loads a park's supported pay methods and hands them to the view, turning the server's
 * comma-separated method ids into a list. The last result is cached with its park id and order
 * type, so a repeat fetch for the same pair skips the request unless the result reports needing a
 * refresh.
 */
package com.hikvision.park.choosepaymethod;

import android.text.TextUtils;

import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.data.bean.PayMethodCapacity;

import java.util.ArrayList;
import java.util.List;

public class ChoosePayMethodPresenter extends BasePresenter<ChoosePayMethodView> {

    private PayMethodCapacity payCapacity;

    private long lastParkId;

    private int lastOrderType;

    /**
     * Blank pieces are skipped, so "1,,3" gives [1, 3], while a non-numeric piece makes parseInt
     * throw. The balance is copied only when method 3 appears. An empty source sets no method
     * list.
     */
    private PayMethodCapacity convertCapacity(PaymentCapacity response) {
        PayMethodCapacity capacity = new PayMethodCapacity();
        String source = response.getCapacity();
        if (!TextUtils.isEmpty(source)) {
            String[] methods = source.split(",");
            List<Integer> result = new ArrayList<>();
            for (String method : methods) {
                if (!TextUtils.isEmpty(method)) {
                    int id = Integer.parseInt(method);
                    result.add(id);
                    if (id == 3) {
                        capacity.setBalance(response.getBalance());
                    }
                }
            }
            capacity.setSupportMethods(result);
        }
        return capacity;
    }

    public void fetchPayCapacity(long parkId, int orderType) {
        // Reuses the last capacity of the same park and order type unless it reports needing a
        // refresh; the view gets it either way.
        if (payCapacity == null || payCapacity.needsRefresh() || lastParkId != parkId || lastOrderType != orderType) {
            request(api.getPaymentCapacity(parkId, orderType), response -> {
                payCapacity = convertCapacity(response);
                // The cache keys are updated only when a response arrives, so a request that never
                // completes leaves the previous cache in use.
                lastParkId = parkId;
                lastOrderType = orderType;
                getView().showPayCapacity(payCapacity);
            });
        } else {
            getView().showPayCapacity(payCapacity);
        }
    }
}
