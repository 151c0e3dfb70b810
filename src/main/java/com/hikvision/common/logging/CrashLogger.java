/*
 * Installs itself as the process-wide uncaught exception handler. Each crash goes to PLog, is
 * written as device, thread and stack trace to a timestamped file, and is then handed to whichever
 * handler was installed before. init must run before a crash, since it sets the directory the
 * handler writes into.
 */
package com.hikvision.common.logging;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃日志: 未捕获的异常写入日志目录下的文件, 再交给原来的处理器
 */
public class CrashLogger implements Thread.UncaughtExceptionHandler {

    private static final CrashLogger INSTANCE = new CrashLogger();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private File logDir;

    private CrashLogger() {
    }

    public static CrashLogger getInstance() {
        return INSTANCE;
    }

    /**
     * @param logPath 日志目录, 为空时使用应用私有目录下的 crash
     */
    public void init(Context context, String logPath) {
        logDir = TextUtils.isEmpty(logPath) ? new File(context.getFilesDir(), "crash") : new File(logPath);
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Checking for itself keeps a second init from saving this object as its own previous
        // handler, which would make uncaughtException call itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        PLog.e(throwable);
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // The mkdirs result is ignored; if the directory cannot be made, the FileWriter throws and
        // the catch below only logs it.
        logDir.mkdirs();
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(logDir, "crash_" + time + ".log")))) {
            writer.println("device: " + Build.BRAND + " " + Build.MODEL + ", android " + Build.VERSION.RELEASE);
            writer.println("thread: " + thread.getName());
            throwable.printStackTrace(writer);
        } catch (IOException e) {
            PLog.e(e);
        }
        // The previous handler runs last, after the file is closed, so the log is complete before
        // that handler gets the crash.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
