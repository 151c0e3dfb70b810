/*
 * Has no fields; as an ApiResult data type it arrives empty.
 */
package com.cloud.api.bean;

public class BerthState extends BaseBean {
}
