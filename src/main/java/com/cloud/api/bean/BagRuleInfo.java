/*
 * Holds no members beyond BaseBean, so parsed response data is dropped.
 */
package com.cloud.api.bean;

public class BagRuleInfo extends BaseBean {
}
