/*
 * Filters a parking list into a new list by type and by the vacancy, charging and booking flags,
 * then sorts it by distance or by free spaces. Null numeric fields count as 0 in the flag checks
 * and in the sort by free spaces.
 */
package com.hikvision.park.common.util;

import com.cloud.api.bean.ParkingInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 附近车场列表的筛选与排序
 */
public class ParkingListUtils {

    /**
     * 按距离由近到远
     */
    public static final int ORDER_DISTANCE = 1;
    /**
     * 按空位由多到少
     */
    public static final int ORDER_VACANT = 2;

    /**
     * 筛选并排序，返回新列表
     *
     * @param parkingType 车场类型：0 全部，其他只留 parkingType 相同的车场（1 路边，2 停车场）
     * @param vacant   为 1 时只留有空位的车场
     * @param charge   为 1 时只留可充电的车场
     * @param reserved 为 1 时只留可预约的车场
     * @param order    ORDER_DISTANCE 或 ORDER_VACANT
     */
    public static List<ParkingInfo> filterAndSort(List<ParkingInfo> parkings, int parkingType, int vacant,
                                                  int charge, int reserved, int order) {
        List<ParkingInfo> result = new ArrayList<>();
        for (ParkingInfo parking : parkings) {
            // The type is matched with Integer.equals, so a null parking type never passes a
            // nonzero type filter. Each flag filters only when it is exactly 1.
            if ((parkingType == 0 || Integer.valueOf(parkingType).equals(parking.getParkingType()))
                    && (vacant != 1 || valueOf(parking.getLeftParkingSpaceNum()) > 0)
                    && (charge != 1 || valueOf(parking.getCanBeCharge()) == 1)
                    && (reserved != 1 || valueOf(parking.getCanBeBook()) == 1)) {
                result.add(parking);
            }
        }
        sort(result, order);
        return result;
    }

    /**
     * 在原列表上排序；距离未知的排在最后
     */
    public static void sort(List<ParkingInfo> parkings, int order) {
        Comparator<ParkingInfo> comparator = order == ORDER_VACANT
                ? (a, b) -> valueOf(b.getLeftParkingSpaceNum()) - valueOf(a.getLeftParkingSpaceNum())
                : Comparator.comparingInt(p -> p.getDistance() == null ? Integer.MAX_VALUE : p.getDistance());
        Collections.sort(parkings, comparator);
    }

    private static int valueOf(Integer value) {
        return value == null ? 0 : value;
    }
}
