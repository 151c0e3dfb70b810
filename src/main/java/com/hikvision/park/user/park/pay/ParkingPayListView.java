/*
 * The operations the bill list presenter calls on its screen: showing and refreshing the list,
 * updating the selection bar and coupon state, and opening record detail or batch payment.
 */
package com.hikvision.park.user.park.pay;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.park.common.data.bean.PayMethodCapacity;

import java.util.List;

interface ParkingPayListView {

    void showBillList(List<ModifierData<ParkRecordInfo, Boolean>> records);

    void refreshList();

    /**
     * Redraws one row after its selection flag flips.
     */
    void notifyItemChanged(int position);

    void showNoBill();

    void openRecordDetail(ParkRecordInfo record);

    void updateCouponState(int count, int amount, boolean hasCoupon);

    void updateBatchPayBar();

    /**
     * 打开批量缴费
     */
    void openBatchPay(long parkId, List<String> arrearsIds, int amount, int payMode,
                      String couponId, PayMethodCapacity payCapacity);
}
