/*
 * Callback the presenter uses to hand the fragment its labelled pictures.
 */
package com.hikvision.park.user.vehicle.aduit.auditinfo;

import com.cloud.api.bean.PicInfo;

import java.util.List;

interface AuditInfoView {
    /**
     * 显示证件图片列表
     */
    void showPics(List<PicInfo> picList);
}
