package com.hikvision.park.user.vehicle.binding;

import com.cloud.api.bean.PlateInfo;

import java.util.List;

/**
 * 绑定车牌页面 ui 回调
 */
public interface PlateBindView {

    /**
     * 显示可选的车牌颜色
     */
    void setPlateColors(List<Integer> plateColors);

    /**
     * 车牌需要确认后再绑定
     */
    void showBindConfirm(String plateNo, Integer plateColor, int certifiable);

    /**
     * @param deductionOpened 是否已开通余额自动抵扣
     */
    void onBindSuccess(PlateInfo plateInfo, boolean deductionOpened);

    /**
     * 余额自动抵扣未能开通的说明
     */
    void showDeductionTip(String explain, PlateInfo plateInfo);

    /**
     * 车牌可以认证
     */
    void onPlateCertifiable(int plateId);

    /**
     * 车牌不能认证的说明
     */
    void showCertifyExplain(String explain);
}
