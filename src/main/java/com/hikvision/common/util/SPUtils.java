/*
 * Stores and reads values in one private SharedPreferences file, choosing the typed put or get
 * from the runtime class of the value or default. put and get must agree on type: a value saved as
 * a String has to be read with a String default.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: 值的类型由存入的对象 (put) 或默认值 (get) 决定
 */
public class SPUtils {

    /**
     * 保存数据的文件名
     */
    public static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        // Going through the application context gives every caller the same file, whichever
        // context is passed.
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据: String/Integer/Boolean/Long/Float 按各自类型保存, 其他对象保存 toString(), null 则删除
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else {
            // Other types come back as strings, e.g. a Double 1.5 is read back as "1.5".
            editor.putString(key, object.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        editor.apply();
    }

    /**
     * 读取数据, 按默认值的类型读取; 默认值为 null 时返回保存的原值
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // A stored value of another type makes the typed getter throw ClassCastException, e.g.
        // reading an int with a String default.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        }
        // With a null or other default, the raw stored object is returned, or null when the key is
        // absent.
        return sp.getAll().get(key);
    }

    public static void remove(Context context, String key) {
        getSp(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return getSp(context).contains(key);
    }
}
