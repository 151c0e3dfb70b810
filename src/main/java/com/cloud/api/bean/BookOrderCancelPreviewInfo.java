/*
 * Declares no fields, so any JSON parsed into it keeps nothing.
 */
package com.cloud.api.bean;

public class BookOrderCancelPreviewInfo extends BaseBean {
}
