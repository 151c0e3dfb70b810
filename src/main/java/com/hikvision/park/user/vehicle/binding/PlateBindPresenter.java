/*
 * Binds a plate on the server and drives the follow-up checks for the bind view. bindPlate either
 * asks the view to confirm or records the plate, then runs the auto-deduction check and the
 * certification check. Every result reaches the view only through getView() callbacks.
 */
package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.AccountStore;
import com.cloud.api.bean.AppConfigInfo;
import com.cloud.api.bean.PlateInfo;
import com.hikvision.common.util.SPUtils;
import com.hikvision.park.common.GlobalApplication;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.common.third.jpush.JPushHelper;

import java.util.ArrayList;
import java.util.List;

public class PlateBindPresenter extends BasePresenter<PlateBindView> {

    private static final Integer CERTIFIABLE_YES = 1; // 允许认证

    /**
     * When true, a completed bind also clears the PLATE_BIND_FORCE preference and re-registers the
     * push alias and tags.
     */
    private final boolean forceBind;

    PlateBindPresenter(boolean forceBind) {
        this.forceBind = forceBind;
    }

    /**
     * 服务器端确定车牌属性绑定
     */
    public void bindPlate(final String plateNo, final Integer plateColor, final int certifiable, final int isForce) {
        request(api.bindLicensePlate(plateNo.toUpperCase(), plateColor, isForce), info -> {
            // A confirm-required reply hands back the plate as typed, not upper-cased, and saves
            // nothing.
            if (info.isNeedConfirm()) {
                getView().showBindConfirm(plateNo, plateColor, certifiable);
            } else {
                if (forceBind) {
                    SPUtils.put(getContext(), "PLATE_BIND_FORCE", false);
                    JPushHelper.registerAlias(getContext().getApplicationContext(), PlateStore.getPushAlias(),
                            PlateStore.getPushTags());
                }
                // Filled from the request, so checkDeduction reads the same upper-cased plate that
                // was sent.
                info.setPlateColor(plateColor);
                info.setPlateNo(plateNo.toUpperCase());
                // 未进行绑定过车牌，则保存到本地
                if (PlateStore.getDefaultPlate() == null) {
                    PlateStore.saveDefaultPlate(info);
                }
                // 判断免密开通状态
                AppConfigInfo appConfigInfo = AccountStore.getInstance(GlobalApplication.getInstance()).getAppConfigInfo();
                // Both switches must equal 1; a null config or either switch off reports success
                // with false.
                if (appConfigInfo != null && appConfigInfo.getBalanceEnable() == 1 && appConfigInfo.getDeductionEnable() == 1) {
                    checkDeduction(info, certifiable);
                } else {
                    getView().onBindSuccess(info, false);
                }
                // Runs after every bind that needed no confirmation, whichever branch ran above.
                checkCertifiable(info.getPlateId());
            }
        });
    }

    /**
     * 判断车牌是否可认证
     *
     * @param plateId 车牌ID
     */
    public void checkCertifiable(int plateId) {
        request(api.checkVehicleCertifyStatus(plateId), info -> {
            // A null value calls no view method; 1 reports the plate as certifiable, and any other
            // value shows the server's explanation.
            if (null != info.getCertifiable()) {
                if (info.getCertifiable().equals(CERTIFIABLE_YES)) {
                    getView().onPlateCertifiable(plateId);
                } else {
                    getView().showCertifyExplain(info.getExplain());
                }
            }
        });
    }

    /**
     * 查询免密支付状态
     */
    private void checkDeduction(final PlateInfo plateInfo, final int certifiable) {
        request(api.changeBalanceAutoDeductionState(plateInfo.getPlateNo(), certifiable), state -> {
            int deductionState = state.getDeductionState();
            // certifiable is sent as the requested state and matched against the reply. For
            // example, 1 and 1 gives onBindSuccess(info, true). A requested 1 that comes back
            // different shows the tip. A requested 0 that comes back different calls no view
            // method.
            if (certifiable == deductionState) {
                getView().onBindSuccess(plateInfo, certifiable == 1);
            } else {
                if (certifiable == 1) {
                    getView().showDeductionTip(state.getExplain(), plateInfo);
                }
            }
        });
    }

    public void showPlateColors() {
        List<Integer> plateColors = new ArrayList<>();
        plateColors.add(2);
        plateColors.add(1);
        plateColors.add(5);
        plateColors.add(4);
        plateColors.add(3);
        getView().setPlateColors(plateColors);
    }

}
