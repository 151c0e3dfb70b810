/*
 * Holds the vehicle under audit and three photo slots for the audit screen, and calls the api for
 * photo uploads and the final submission. bindVehicle must run first: it fills the slots in a
 * fixed order (driving license front, driving license back, car head) that submit later reads by
 * index 0 to 2. uploadPic stores the returned URL in the chosen slot and redraws the list.
 * canSubmit requires three non-empty fields plus a picture in every slot.
 */
package com.hikvision.park.user.vehicle.aduit;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.cloud.api.bean.PicInfo;
import com.cloud.api.bean.VehicleInfo;
import com.hikvision.park.common.base.BasePresenter;
import com.hikvision.park.qujing.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 车牌审核页面.
 */
public class PlateAuditPresenter extends BasePresenter<PlateAuditView> {

    private VehicleInfo vehicleInfo;
    /**
     * Slots in bindVehicle's order; the list is empty until bindVehicle runs.
     */
    private List<PicInfo> pics = new ArrayList<>();

    /**
     * 是否全部图片已经上传.
     */
    private boolean allPicsUploaded() {
        // On an empty list, as before bindVehicle runs, this returns true.
        for (PicInfo pic : pics) {
            if (!pic.hasPics()) {
                return false;
            }
        }
        return true;
    }

    public void uploadPic(final int position, @NonNull final File file) {
        request(api.uploadPicture(file),
                new Consumer<PicInfo>() {
                    @Override
                    public void accept(PicInfo picInfo) throws Exception {
                        // The local file is kept alongside the server URL so the adapter can show
                        // the photo from disk; showPics also clears the fragment's pending file.
                        pics.get(position).setFile(file);
                        pics.get(position).setPictureUrl(picInfo.getPictureUrl());
                        getView().showPics(pics);
                    }
                }
        );
    }

    public void bindVehicle(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
        // A non-empty ID card number is taken as earlier-entered data: the form is prefilled and
        // the slots reuse the stored URLs. Otherwise the slots start with an empty URL and a
        // placeholder drawable.
        if (!TextUtils.isEmpty(vehicleInfo.getIdCardNum())) {
            getView().showVehicleInfo(vehicleInfo);
            pics.add(new PicInfo(vehicleInfo.getDrivingLicenseFrontUrl(), getContext().getString(R.string.driving_license_front)));
            pics.add(new PicInfo(vehicleInfo.getDrivingLicenseBackUrl(), getContext().getString(R.string.driving_license_back)));
            pics.add(new PicInfo(vehicleInfo.getCarHeadUrl(), getContext().getString(R.string.car_head_pic)));
        } else {
            pics.add(new PicInfo("", getContext().getString(R.string.driving_license_front), R.drawable.ic_driving_license_front));
            pics.add(new PicInfo("", getContext().getString(R.string.driving_license_back), R.drawable.ic_driving_license_back));
            pics.add(new PicInfo("", getContext().getString(R.string.car_head_pic), R.drawable.ic_car_head));
        }

        getView().showPics(pics);
    }

    public boolean canSubmit(String name, String phone, String idCardNum) {
        return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(idCardNum)
                && allPicsUploaded();
    }

    public void submit(String name, String phone, String idCardNum) {
        // Assumes bindVehicle has filled the three slots; with fewer, these reads throw
        // IndexOutOfBoundsException.
        final String drivingLicenseFrontUrl = pics.get(0).getPictureUrl();
        final String drivingLicenseBackUrl = pics.get(1).getPictureUrl();
        final String carHeadUrl = pics.get(2).getPictureUrl();
        // The result's balance deduction state is passed on so the view can choose its toast.
        request(api.submitVehicleCertification(vehicleInfo.getPlateId(), vehicleInfo.getPlateNo(), vehicleInfo.getPlateColor(), name, phone,
                        idCardNum, drivingLicenseFrontUrl, drivingLicenseBackUrl, carHeadUrl),
                info -> getView().onSubmitted(info.getBalanceDeductionState()));
    }

}
