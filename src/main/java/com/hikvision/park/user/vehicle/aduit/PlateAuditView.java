/*
 * Callbacks the presenter uses to fill the audit form, redraw the photo slots and report a
 * finished submission.
 */
package com.hikvision.park.user.vehicle.aduit;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;

import java.util.List;

/**
 * 车牌审核页面 ui 回调.
 */
interface PlateAuditView {


  void showPics(List<PicInfo> pics);

  void showVehicleInfo(VehicleInfo vehicleInfo);

  void onSubmitted(Integer deductionState);

}
