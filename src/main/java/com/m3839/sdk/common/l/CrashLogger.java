/*
 * Writes a crash report for a Throwable to a text file under the app's external crashLogs
 * directory: a block of process and thread details, then the stack trace and each cause's trace.
 * The details are also kept in the static crashInfo, which every call replaces.
 */
package com.m3839.sdk.common.l;

import android.content.Context;
import android.os.Process;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CrashLogger {
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static String crashInfo;// 记录App崩溃时的进程与线程信息

    public static void saveCrashLog(Context mContext, Throwable ex) {
        crashInfo = "该App信息:\n"
                + "进程号:" + Process.myPid()
                + "\n当前线程号:" + Process.myTid()
                + "\n当前调用该进程的用户号:" + Process.myUid()
                + "\n当前线程ID:" + Thread.currentThread().getId()
                + "\n当前线程名称:" + Thread.currentThread().getName()
                + "\n主线程ID:" + mContext.getMainLooper().getThread().getId()
                + "\n主线程名称:" + mContext.getMainLooper().getThread().getName()
                + "\n主线程优先级:" + mContext.getMainLooper().getThread().getPriority()
                + "\n\n";

        PrintWriter pw = null;

        try {
            File cacheDir = mContext.getExternalFilesDir("crashLogs");
            // External storage may be unavailable, giving null; the report is then skipped.
            if (cacheDir == null) {
                return;
            } else if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date(timestamp));
            // The name comes from the package and a timestamp in the yyyy-MM-dd HH:mm:ss pattern,
            // which has one-second resolution. Two crashes within one second share a name, and the
            // later one overwrites the file, since FileWriter here does not append.
            String fileName = mContext.getPackageName() + "_" + time + ".txt";
            File file = new File(cacheDir, fileName);

            if (file.exists() || file.createNewFile()) {
                pw = new PrintWriter(new BufferedWriter(new FileWriter(file)));
            } else {
                return;
            }

            pw.println(crashInfo);
            ex.printStackTrace(pw);

            // 遍历打印异常链
            Throwable cause = ex;
            // Walks getCause until null, writing each cause's own trace after the top one.
            while ((cause = cause.getCause()) != null) {
                cause.printStackTrace(pw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pw != null)
                pw.close();
        }
    }
}
