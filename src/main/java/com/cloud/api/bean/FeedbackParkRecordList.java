/*
 * Generic bean with no fields; a parsed instance stays empty whatever T is.
 */
package com.cloud.api.bean;

public class FeedbackParkRecordList<T> extends BaseBean {
}
