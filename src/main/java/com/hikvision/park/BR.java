package com.hikvision.park;

/**
 * Ids of the data-binding variables, as DataBinderMapperImpl's BrIdMap names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int bargainInfo = 1;
    public static final int cityInfo = 2;
    public static final int cityName = 3;
    public static final int firstLetter = 5;
}
