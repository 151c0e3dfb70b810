/*
 * Runs the bill list: it loads records, tracks which ones are ticked, and prepares a batch payment
 * from the ticked ones. Each record is wrapped in a ModifierData whose Boolean mod is the
 * selection flag, and every record starts unticked. After each selection change the presenter
 * recounts the count and the total, and refreshSelectionState asks the view for a reset bar, a
 * coupon check on a single pick, or a plain summary. batchPay gathers arrears ids and amounts,
 * then opens payment using a PayMethodCapacity that is cached per park or fetched fresh.
 */
package com.hikvision.park.user.park.pay;

import android.text.TextUtils;

import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.PaymentCapacity;
import com.hikvision.common.generic.ModifierData;
import com.hikvision.common.logging.PLog;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.data.bean.PayMethodCapacity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParkingPayListPresenter extends BasePresenter<ParkingPayListView> {

    /**
     * This is null until the first load. The view receives this same list once, and later loads
     * change it in place.
     */
    private List<ModifierData<ParkRecordInfo, Boolean>> records;

    /**
     * Set to the last ticked record in list order during each recount; when exactly one record is
     * ticked, it is that record.
     */
    private ParkRecordInfo selectedRecord;

    private PayMethodCapacity payCapacity;

    /**
     * The park whose capacity is held in payCapacity; 0 means nothing has been fetched yet.
     */
    private long lastParkId = 0;

    /**
     * The same list object is cleared and refilled by each batchPay and is then passed to
     * openBatchPay.
     */
    private ArrayList<String> arrearsIds = new ArrayList<>();

    /**
     * 加载账单列表
     */
    public void loadBillList() {
        // The page starts at 0 with a size of Integer.MAX_VALUE, so every record arrives in one
        // response.
        request(api.getParkRecordList(
                4, 0, Integer.MAX_VALUE), resp -> {
            List<ParkRecordInfo> list = resp.getList();
            // The first load hands the list to the view. Later loads replace its contents and
            // clear every selection, because each record is wrapped again as unticked.
            if (records == null) {
                records = new ArrayList<>();
                records.addAll(toModifierDataList(list));
                getView().showBillList(records);
            } else {
                records.clear();
                records.addAll(toModifierDataList(list));
                getView().refreshList();
                getView().updateBatchPayBar();
            }
        });
    }

    /**
     * 点击全选
     */
    public void selectAll(boolean isSelectAll) {
        int selectCount = 0;
        int totalAmount = 0;
        for (ModifierData<ParkRecordInfo, Boolean> record : records) {
            // Records whose park state is not 2 are neither changed nor counted by select-all.
            if (record.getData().getParkState() != 2) {
                continue;
            }
            record.setMod(isSelectAll);
            if (isSelectAll) {
                selectCount++;
                totalAmount += record.getData().getShouldPayLeft();
                selectedRecord = record.getData();
            }
        }
        getView().refreshList();
        // When deselecting, both values stay 0, so the pay bar is reset.
        refreshSelectionState(selectCount, totalAmount);
    }

    /**
     * 单选，点击整个item
     */
    public void toggleItem(int pos) {
        ModifierData<ParkRecordInfo, Boolean> record = records.get(pos);
        record.setMod(!record.getMod());
        getView().notifyItemChanged(pos);
        int selectCount = 0;
        int totalAmount = 0;
        // The totals are recounted over all records rather than adjusted. For example, ticked
        // records with 300 and 500 left give a count of 2 and a total of 800.
        for (ModifierData<ParkRecordInfo, Boolean> r : records) {
            if (r.getMod()) {
                selectCount++;
                totalAmount += r.getData().getShouldPayLeft();
                selectedRecord = r.getData();
            }
        }
        refreshSelectionState(selectCount, totalAmount);
    }

    private void refreshSelectionState(int selectCount, int totalAmount) {
        // For example, one ticked record with 500 left triggers a coupon query and reports count
        // 1, amount 500. Two or more ticked records skip the query and report no coupon.
        if (selectCount == 0) {
            getView().updateBatchPayBar();
        } else if (selectCount == 1) {
            // The server answers with an integer flag, where 1 means a coupon is available. The
            // callback uses the totalAmount from this call.
            request(api.hasCoupon(
                    selectedRecord.getParkId(), selectedRecord.getUniqueId()),
                    couponState -> getView().updateCouponState(1, totalAmount, couponState.getIntegerData() == 1));
        } else {
            getView().updateCouponState(selectCount, totalAmount, false);
        }
    }

    /**
     * 打开账单详情页面
     */
    public void openSelectedRecord() {
        getView().openRecordDetail(selectedRecord);
    }

    /**
     * 批量支付
     */
    public void batchPay() {
        arrearsIds.clear();
        int totalAmount = 0;
        long parkId = 0;
        for (ModifierData<ParkRecordInfo, Boolean> d : records) {
            if (d.getMod()) {
                // parkId comes from the first ticked record; the parks of later records are not
                // compared.
                if (parkId == 0) {
                    parkId = d.getData().getParkId();
                }
                arrearsIds.add(d.getData().getArrearsId());
                totalAmount += d.getData().getShouldPayLeft();
            }
        }
        // This also rejects a selection whose amounts add up to zero or less, such as ticked
        // records that all have 0 left.
        if (arrearsIds.isEmpty() || totalAmount <= 0) {
            PLog.e("Batch pay bill count is empty!");
            getView().showNoBill();
            return;
        }
        // The cached capacity is reused only for the same park; lastParkId is updated when the
        // fetch succeeds.
        if (payCapacity == null || payCapacity.needsRefresh() || lastParkId != parkId) {
            fetchCapacityThenPay(totalAmount, parkId);
        } else {
            getView().openBatchPay(parkId, arrearsIds, totalAmount, 1, "", payCapacity);
        }
    }

    /**
     * Payment mode 1 and an empty coupon id are passed here, the same as in the cached path.
     */
    private void fetchCapacityThenPay(int totalAmount, long parkId) {
        request(api.getPaymentCapacity(
                parkId, 5), payment -> {
            payCapacity = buildPayCapacity(payment);
            lastParkId = parkId;
            getView().openBatchPay(parkId, arrearsIds, totalAmount,
                    1, "", payCapacity);
        });
    }

    /**
     * The capacity string holds comma-separated integer channel codes, and empty entries are
     * skipped. Balance is copied only when code 3 is present, so "1,,3" gives methods [1, 3] plus
     * the balance. An empty string leaves supportMethods unset, and a non-numeric entry makes
     * parseInt throw NumberFormatException.
     */
    private PayMethodCapacity buildPayCapacity(PaymentCapacity payment) {
        PayMethodCapacity capacity = new PayMethodCapacity();
        String payChannelStr = payment.getCapacity();
        if (!TextUtils.isEmpty(payChannelStr)) {
            String[] channels = payChannelStr.split(",");
            List<Integer> supportMethods = new ArrayList<>();
            for (String channel : channels) {
                if (TextUtils.isEmpty(channel)) {
                    continue;
                }
                int ch = Integer.parseInt(channel);
                supportMethods.add(ch);
                if (ch == 3) {
                    capacity.setBalance(payment.getBalance());
                }
            }
            capacity.setSupportMethods(supportMethods);
        }
        return capacity;
    }

    /**
     * Each record is wrapped with a selection of false; list must not be null.
     */
    private Collection<? extends ModifierData<ParkRecordInfo, Boolean>> toModifierDataList(
            List<ParkRecordInfo> list) {
        List<ModifierData<ParkRecordInfo, Boolean>> res = new ArrayList<>();
        for (ParkRecordInfo r : list) {
            res.add(new ModifierData<ParkRecordInfo, Boolean>(r, false));
        }
        return res;
    }
}
