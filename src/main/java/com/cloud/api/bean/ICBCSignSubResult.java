package com.cloud.api.bean;

public class ICBCSignSubResult extends BaseBean {
}
