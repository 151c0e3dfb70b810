/*
 * Read-only configuration filled by Gson and cached as JSON by AccountStore. Its three int fields
 * read 0 when the server omits them.
 */
package com.cloud.api.bean;

public class AppConfigInfo extends BaseBean {
    private int privacyVersion;
    private int balanceEnable;
    private int deductionEnable;

    public int getPrivacyVersion() {
        return privacyVersion;
    }

    public int getBalanceEnable() {
        return balanceEnable;
    }

    public int getDeductionEnable() {
        return deductionEnable;
    }
}
