/*
 * Wraps one boxed Integer, so a missing value reads null, not 0.
 */
package com.cloud.api.bean;

public class SimpleDataBean extends BaseBean {
    private Integer integerData;

    public Integer getIntegerData() {
        return integerData;
    }
}
