/*
 * Subclass of BaseBean with no fields; Gson parses it to an empty instance.
 */
package com.cloud.api.bean;

public class HikLockShareCodeInfo extends BaseBean {
}
