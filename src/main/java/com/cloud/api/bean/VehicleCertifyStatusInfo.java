/*
 * Read-only pair from Gson; certifiable is boxed, so it is null when omitted rather than 0.
 */
package com.cloud.api.bean;

public class VehicleCertifyStatusInfo extends BaseBean {
    private Integer certifiable;
    private String explain;

    public Integer getCertifiable() {
        return certifiable;
    }

    public String getExplain() {
        return explain;
    }
}
