/*
 * Holds the one Gson instance that Retrofit conversion and AccountStore's cache share, plus a
 * parse helper that returns null instead of throwing on malformed JSON.
 */
package com.cloud.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 工具：整个接口层共用一个 Gson 实例。
 */
public class BaseClient {

    private static final Gson GSON = new Gson();
    private static final BaseClient INSTANCE = new BaseClient();

    public static BaseClient getInstance() {
        return INSTANCE;
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * @return 解析结果；json 为空或格式错误时返回 null
     */
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
