/*
 * Pages through payment records by cursor: each request asks for up to 20 records using a record
 * id as the cursor, and the results go into one list that is shared with the view.
 */
package com.hikvision.park.user.park.record;

import com.cloud.api.bean.ParkRecordInfo;
import com.hikvision.park.common.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ParkingPayRecordPresenter extends BasePresenter<ParkingPayRecordView> {

    private List<ParkRecordInfo> records = new ArrayList<>();

    /**
     * A flag from the server where 1 means another page exists. It starts at 0, so calling
     * loadNextPage before any load shows no more.
     */
    private Integer hasNextPage = 0;

    private static final Integer PAGE_SIZE = 20;

    public void loadPage(final Integer lastRecordId) {

        request(
                api.getParkRecordList(3,
                        lastRecordId, PAGE_SIZE), resp -> {

                    hasNextPage = resp.getHasNextPage();
                    List<ParkRecordInfo> pageRecords = resp.getList();
                    if (pageRecords == null) {
                        pageRecords = new ArrayList<>();
                    }
                    // Cursor 0 means a reload. The first time, the list is passed to showRecords;
                    // after that it is cleared and refilled, so the adapter keeps the same list
                    // object.
                    if (lastRecordId == 0) {
                        if (records.size() == 0) {
                            records.addAll(pageRecords);
                            getView().showRecords(records);
                            return;
                        }
                        records.clear();
                    }
                    records.addAll(pageRecords);
                    getView().refreshList();
                });
    }

    public void loadNextPage() {
        if (hasNextPage == 1) {
            // The id of the last record held becomes the cursor for the next request.
            loadPage(records.get(records.size() - 1).getRecordId());
        } else {
            getView().showNoMore();
        }
    }

}
