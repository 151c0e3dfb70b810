/*
 * Empty Serializable bean; Gson skips all unknown JSON keys.
 */
package com.cloud.api.bean;

public class BagPlateInfo extends BaseBean {
}
