/*
 * Builds four ParkingInfo beans from JSON through the client's Gson and checks the id order that
 * ParkingListUtils.filterAndSort and sort produce. The first filterAndSort argument picks a
 * parking type, the next three keep only parkings with vacant spaces, charging or booking, and the
 * last picks the order.
 */
package com.hikvision.park.common.util;

import static org.junit.Assert.assertEquals;

import com.cloud.api.BaseClient;
import com.cloud.api.bean.ParkingInfo;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParkingListUtilsTest {

    private static ParkingInfo parking(long id, int type, Integer distance, int left, int charge, int book) {
        // Distance is formatted with %s so that a null Integer becomes JSON null, which leaves
        // parking 4's distance unknown.
        return BaseClient.getGson().fromJson(String.format(
                "{parkId:%d,parkingType:%d,distance:%s,leftParkingSpaceNum:%d,canBeCharge:%d,canBeBook:%d}",
                id, type, distance, left, charge, book), ParkingInfo.class);
    }

    private static List<Long> ids(List<ParkingInfo> parkings) {
        List<Long> ids = new ArrayList<>();
        parkings.forEach(p -> ids.add(p.getParkId()));
        return ids;
    }

    /**
     * The arguments are id, type, distance, spaces left, canBeCharge and canBeBook.
     */
    private final List<ParkingInfo> parkings = Arrays.asList(
            parking(1, 2, 300, 35, 1, 1),
            parking(2, 1, 100, 0, 0, 0),
            parking(3, 2, 200, 60, 0, 1),
            parking(4, 1, null, 5, 1, 0));

    @Test
    public void eachFilterAndTheTypeKeepOnlyTheParkingsThatHaveIt() {
        int distance = ParkingListUtils.ORDER_DISTANCE;
        // With no filter, distances 100, 200 and 300 give the order 2, 3, 1, and parking 4, with
        // no known distance, comes last.
        assertEquals(Arrays.asList(2L, 3L, 1L, 4L), ids(ParkingListUtils.filterAndSort(parkings, 0, 0, 0, 0, distance)));
        // The second argument drops parking 2, the only one with 0 spaces left.
        assertEquals(Arrays.asList(3L, 1L, 4L), ids(ParkingListUtils.filterAndSort(parkings, 0, 1, 0, 0, distance)));
        assertEquals(Arrays.asList(1L, 4L), ids(ParkingListUtils.filterAndSort(parkings, 0, 0, 1, 0, distance)));
        assertEquals(Arrays.asList(3L, 1L), ids(ParkingListUtils.filterAndSort(parkings, 0, 0, 0, 1, distance)));
        assertEquals(Arrays.asList(2L, 4L), ids(ParkingListUtils.filterAndSort(parkings, 1, 0, 0, 0, distance)));
        // Only parking 1 has type 2, spaces, charging and booking all at once.
        assertEquals(Arrays.asList(1L), ids(ParkingListUtils.filterAndSort(parkings, 2, 1, 1, 1, distance)));
    }

    @Test
    public void sortIsByDistanceWithUnknownLastOrByMostVacantSpaces() {
        List<ParkingInfo> list = new ArrayList<>(parkings);
        ParkingListUtils.sort(list, ParkingListUtils.ORDER_VACANT);
        // Sorted by vacant spaces, 60, 35, 5 and 0 give the order 3, 1, 4, 2.
        assertEquals(Arrays.asList(3L, 1L, 4L, 2L), ids(list));
        ParkingListUtils.sort(list, ParkingListUtils.ORDER_DISTANCE);
        assertEquals(Arrays.asList(2L, 3L, 1L, 4L), ids(list));
    }
}
