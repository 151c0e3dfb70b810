/*
 * The callbacks the payment record presenter uses to show, refresh and end its paged list.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;

import java.util.List;

interface ParkingPayRecordView {

    void showRecords(List<ParkRecordInfo> recordList);

    void refreshList();

    void showNoMore();

}
