/*
 * Drives the parking-record detail screen: it fetches the record and its fee, keeps the latest
 * valid response and its coupon selection, and turns them into view calls. A Timer started in
 * attachView and onStart ticks every two minutes, and a Handler turns each tick into
 * loadFee(false). onStop cancels the timer, and so does a response with busiType 1. The pay, order
 * and vehicle actions read the stored record, so they depend on a load having completed first.
 */
package com.hikvision.park.park;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.cloud.api.bean.ParkRecordInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.config.AdSwitch;

import java.util.Timer;
import java.util.TimerTask;

public class ParkRecordDetailPresenter extends BasePresenter<ParkRecordDetailView> {
    /**
     * Certifiable flag value that opens the certification page instead of showing a tip.
     */
    private static final Integer CERTIFIABLE_VALUE = 1;

    private String uniqueId;
    private Long parkId;
    private Long recordId;
    /**
     * Coupon state sent with each fee request: 1 or 2 as set locally, then whatever the last valid
     * response reported.
     */
    private Integer couponState;
    private String couponCode;
    private Timer refreshTimer;
    private TimerTask refreshTask;
    private ParkRecordInfo parkRecord;
    /**
     * A TimerTask runs on the Timer's own thread, so ticks are posted here to run loadFee on the
     * thread of this Handler's Looper.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadFee(false);
        }
    };

    public void initParams(String uniqueId, Long parkId, Long recordId) {
        this.uniqueId = uniqueId;
        this.parkId = parkId;
        this.recordId = recordId;
        this.couponState = AdSwitch.isCouponEnabled() ? 1 : 2;
        this.couponCode = "";
    }

    /**
     * An empty or null code selects state 2 and any other code state 1. The code is stored as
     * given, and the fee is reloaded without a change prompt.
     */
    public void applyCoupon(String couponCode) {
        couponState = 1;
        if (TextUtils.isEmpty(couponCode)) {
            couponState = 2;
        }
        this.couponCode = couponCode;
        loadFee(false);
    }

    /**
     * Fee data is unusable when the record or either amount is missing or negative; zero amounts
     * count as valid.
     */
    private boolean isPayInfoInvalid(ParkRecordInfo parkRecord) {
        return parkRecord == null || parkRecord.getShouldPayLeft() == null ||
                parkRecord.getShouldPayLeft() < 0 || parkRecord.getShouldPayTotal() == null ||
                parkRecord.getShouldPayTotal() < 0;
    }

    private boolean isBusiTypeOne(ParkRecordInfo parkRecord) {
        return parkRecord != null && parkRecord.getBusiType() == 1;
    }


    // 每 2 分钟刷新一次费用
    private void startRefreshTimer() {
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                refreshHandler.sendEmptyMessage(0);
            }
        };
        // The first tick fires at once (delay 0), then every 1000 * 60 * 2 = 120000 ms, so
        // attaching the view also triggers the first load.
        refreshTimer.schedule(refreshTask, 0, 1000 * 60 * 2);
    }

    /**
     * Does nothing when no timer is running, so onStop and a busiType 1 response can both call it.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            // A cancelled Timer cannot be rescheduled, so onStart builds a fresh one.
            refreshTimer.cancel();
            if (refreshTask != null) {
                refreshTask.cancel();
            }
            refreshTimer = null;
        }
    }

    public void createOrder(final ParkRecordInfo parkRecord) {
        // Order type is 3 without a coupon code and 99 with one. The business type comes from the
        // stored record, while the view receives the record passed in.
        int orderType = 3;
        if (!TextUtils.isEmpty(couponCode)) {
            orderType = 99;
        }
        request(api.createBillPayOrder(uniqueId, parkId, orderType, couponCode, this.parkRecord.getBusiType())
                , info -> {
                    getView().goToPayOrder(parkRecord, info.getOrderNo());
                });
    }

    /**
     * Remaining fee is shouldPayLeft minus pre-charge and discount, floored at 0. For example, 500
     * - 200 - 400 gives -100, which is returned as 0. A missing amount gives -1, and a zero amount
     * stays 0 with no deductions.
     */
    private int getRemainingFee(ParkRecordInfo parkRecordInfo) {
        int shouldPayFee = parkRecordInfo.getShouldPayLeft() == null ? -1 : parkRecordInfo.getShouldPayLeft();
        if (shouldPayFee > 0) {
            if (parkRecordInfo.getPreCharge() != null) {
                shouldPayFee = shouldPayFee - parkRecordInfo.getPreCharge();
            }
            if (parkRecordInfo.getDiscount() != null) {
                shouldPayFee = shouldPayFee - parkRecordInfo.getDiscount();
            }
            shouldPayFee = shouldPayFee < 0 ? 0 : shouldPayFee;
        }
        return shouldPayFee;
    }

    private String extractCouponCode(ParkRecordInfo parkRecord) {
        return parkRecord.getCouponInfo() == null ||
                TextUtils.isEmpty(parkRecord.getCouponInfo().getCouponCode()) ? "" : parkRecord.getCouponInfo().getCouponCode();
    }

    public void loadFee(final boolean isChangeFee) {
        // Skips the request once the view is gone, including requests started by late timer ticks.
        if (isViewDetached()) {
            return;
        }

        request(api.getParkRecordDetailInfo(uniqueId, recordId, parkId, couponState, couponCode),
                info -> {
                    // On invalid data the error is shown, and the stored record, coupon state and
                    // code stay as they were.
                    if (isPayInfoInvalid(info)) {
                        getView().showError(info.getFeeErrorText());
                        return;
                    } else {
                        getView().hideLoading();
                    }
                    getView().showRecordInfo(info);
                    getView().showPayButton(info.isSupportPayment() && getRemainingFee(info) > 0, getRemainingFee(info));
                    getView().showPayState(info.isSupportPayment(), getRemainingFee(info));
                    // When a change is checked on a payable record, an unchanged remaining fee
                    // shows free exit if it is 0 and the pay info otherwise. A different remaining
                    // fee shows the fee-changed prompt.
                    if (isChangeFee && info.isSupportPayment()) {
                        if (getRemainingFee(info) == getRemainingFee(parkRecord)) {
                            if (getRemainingFee(info) == 0) {
                                getView().showFreeExit(info);
                            } else {
                                getView().showPayInfo(info, getRemainingFee(info));
                            }
                        } else {
                            getView().showFeeChanged(info, getRemainingFee(info));
                        }
                    }


                    if (isBusiTypeOne(info)) {
                        stopRefreshTimer();
                    }

                    // Stored last so the comparison above still sees the previous record. The
                    // coupon fields follow the server, so later requests repeat its selection.
                    parkRecord = info;
                    couponState = info.getCouponState();
                    couponCode = extractCouponCode(info);
                });
    }

    /**
     * <pre>
     *     desc   : 检查车辆认证状态
     *     param  : vehicleId
     * </pre>
     */
    public void checkCertifyStatus(int vehicleId) {
        // Uses the stored record's plate details. A certifiable value of 1 opens certification
        // with no skip option, any other value shows the explanation, and null does nothing.
        request(api.checkVehicleCertifyStatus(vehicleId), info -> {
            if (info.getCertifiable() != null) {
                if (info.getCertifiable().equals(CERTIFIABLE_VALUE)) {
                    VehicleInfo vehicleInfo = new VehicleInfo();

                    vehicleInfo.setPlateId(parkRecord.getPlateId());
                    vehicleInfo.setPlateNo(parkRecord.getPlateNo());
                    vehicleInfo.setPlateColor(parkRecord.getPlateColor());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("vehicleInfo", vehicleInfo);
                    bundle.putBoolean("isShowSkip", false);
                    getView().navigateToVehicleCertify(bundle);
                } else {
                    getView().showTip(info.getExplain());
                }
            }
        });
    }

    public void loadVehicleInfo(int vehicleId) {
        request(api.getUserVehicleDetailInfo(vehicleId), info -> {
            // The fetched vehicle's plate fields are replaced with those of the stored parking
            // record before navigating.
            info.setPlateId(parkRecord.getPlateId());
            info.setPlateNo(parkRecord.getPlateNo());
            info.setPlateColor(parkRecord.getPlateColor());

            Bundle bundle = new Bundle();
            bundle.putSerializable("vehicleInfo", info);
            bundle.putBoolean("isShowSkip", false);
            getView().navigateToVehicleInfo(bundle);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 回到页面时重新开始定时刷新
        if (refreshTimer == null) {
            startRefreshTimer();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRefreshTimer();
    }

    @Override
    protected void attachView(ParkRecordDetailView mvpView) {
        super.attachView(mvpView);
        startRefreshTimer();
    }

    public void refreshFee() {
        // A change prompt is considered only when a valid record is already held to compare
        // against.
        loadFee(!isPayInfoInvalid(parkRecord));
    }

    public void goToPay() {
        // States 1 and 2 open the pay page; state 3 and any other value do nothing.
        switch (parkRecord.getCouponState()) {
            case 1:
            case 2:
                // Unlike getRemainingFee, only the pre-charge is deducted here, so 300 - 100 gives
                // 200. A missing amount is passed on as -1.
                int shouldPayLeft = parkRecord.getShouldPayLeft() == null ? -1 : parkRecord.getShouldPayLeft();
                if (shouldPayLeft > 0) {
                    if (parkRecord.getPreCharge() != null) {
                        shouldPayLeft -= parkRecord.getPreCharge();
                    }
                    shouldPayLeft = shouldPayLeft < 0 ? 0 : shouldPayLeft;
                }
                getView().goToPayPage(uniqueId, parkId, parkRecord.getBusiType(), extractCouponCode(parkRecord),
                        parkRecord.getParkTime(), shouldPayLeft);
                break;
            case 3:
                break;
            default:
                break;
        }
    }
}
