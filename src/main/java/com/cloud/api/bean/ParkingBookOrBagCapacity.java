/*
 * Declares no fields, so any JSON parsed into it keeps nothing.
 */
package com.cloud.api.bean;

public class ParkingBookOrBagCapacity extends BaseBean {
}
