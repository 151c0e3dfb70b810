/*
 * Records events only by writing info log lines of the form "event: <id>", with ", label: <label>"
 * appended when a label is passed.
 */
package com.hikvision.park.common.analytics;

import android.content.Context;

import com.hikvision.common.logging.PLog;

/**
 * 统计事件：写入日志
 */
public class EventTracker {

    public static void onEvent(Context context, String eventId) {
        PLog.i("event: " + eventId);
    }

    public static void onEventWithLabel(Context context, String eventId, String label) {
        PLog.i("event: " + eventId + ", label: " + label);
    }
}
