/*
 * Builds the three labelled pictures for the audit screen: licence front, licence back and car
 * head, in that order. Each pairs a URL with a localized hint, and the list is handed to the
 * attached view.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

import com.cloud.api.bean.PicInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.qujing.R;

import java.util.ArrayList;
import java.util.List;

public class AuditInfoPresenter extends BasePresenter<AuditInfoView> {

    private List<PicInfo> picList = new ArrayList<>();

    public void loadPics(String drivingLicenseFrontUrl, String drivingLicenseBackUrl,
                  String carHeadUrl) {
        picList.add(new PicInfo(drivingLicenseFrontUrl, getContext().getString(R.string.driving_license_front)));
        picList.add(new PicInfo(drivingLicenseBackUrl, getContext().getString(R.string.driving_license_back)));
        picList.add(new PicInfo(carHeadUrl, getContext().getString(R.string.car_head_pic)));
        getView().showPics(picList);
    }
}
