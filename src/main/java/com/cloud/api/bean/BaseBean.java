package com.cloud.api.bean;

import java.io.Serializable;

/**
 * 所有接口数据的基类；可序列化，以便放进 Intent / Bundle。
 */
public class BaseBean implements Serializable {
}
