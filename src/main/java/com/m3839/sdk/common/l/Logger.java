/*
 * Logs to a daily text file under the app's external logs directory and, when debugEnabled is set,
 * also to logcat with a prefixed tag. fileLogEnabled gates both file writing and the cleanup of
 * old files. The file name is cached per date in lastFileDate and currentLogFileName, and write is
 * synchronized so concurrent calls append one line at a time.
 */
package com.m3839.sdk.common.l;

import android.content.Context;
import android.util.Log;

import com.m3839.sdk.common.SdkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    public static boolean debugEnabled = false;
    public static boolean fileLogEnabled = true;
    public static final SimpleDateFormat timeFormat =
            new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    public static String currentLogFileName;
    public static String lastFileDate;

    public static File getLogDir(Context context) {
        if (context == null) return null;

        // Returns null when external storage is unavailable or context is null; otherwise it
        // creates the directory if needed.
        File dir = context.getExternalFilesDir("logs");
        if (dir == null) return null;
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static String getLogFileName(Context context, Date now) {
        String fileDate = dateFormat.format(now);
        // The name is rebuilt only when the date changes: on a given day every call returns the
        // same package_anti_yyyyMMdd.txt name, and the context is read only on the first call of
        // each day.
        if (!fileDate.equals(lastFileDate)) {
            lastFileDate = fileDate;
            currentLogFileName = context.getPackageName()
                    + "_anti_" + fileDate + ".txt";
        }
        return currentLogFileName;
    }

    /**
     * 在后台删除 20 天前的日志文件。
     */
    public static void cleanOldLogs() {
        if (!fileLogEnabled) return;

        // Runs off the calling thread, and any exception inside the task is swallowed.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = SdkConfig.getInstance().getContext();
                    if (context == null) {
                        return;
                    }

                    File logDir = getLogDir(context);
                    File[] files = logDir.listFiles();
                    if (files == null) {
                        return;
                    }

                    long now = System.currentTimeMillis();
                    // 20 × 24 × 60 × 60 × 1000 = 1,728,000,000 ms.
                    long twentyDaysMs = 20L * 24 * 60 * 60 * 1000;

                    for (File file : files) {
                        // Only files whose names start with this package and that were last
                        // modified more than 20 days ago are deleted; other files in the directory
                        // are kept.
                        if (file.getName().startsWith(context.getPackageName())
                                && file.lastModified() < now - twentyDaysMs) {
                            file.delete();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    public static synchronized void write(String level, String tag, String message) {
        if (!fileLogEnabled) return;

        final Date now = new Date();
        final Context context = SdkConfig.getInstance().getContext();
        FileOutputStream fos = null;

        try {
            // A null context gives no directory, so nothing is written and the name cache is left.
            File logDir = getLogDir(context);
            if (logDir == null) return;
            final String logFileName = getLogFileName(context, now);

            File logFile = new File(logDir + "/" + logFileName);
            // Opened in append mode, so each call adds one line to the day's file.
            fos = new FileOutputStream(logFile, true);
            String logLine = level + " "
                    + timeFormat.format(now)
                    + " " + tag
                    + " " + message + "\n";
            // getBytes uses the platform default charset.
            fos.write(logLine.getBytes());
            fos.flush();
        } catch (Exception ignored) {
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static void error(String tag, String message) {
        // The file write happens whatever debugEnabled is; that flag only adds the logcat copy.
        write("ERROR", tag, message);
        if (debugEnabled) {
            Log.e("Hykb_" + tag, message);
        }
    }

    public static void info(String tag, String message) {
        write("INFO", tag, message);
        if (debugEnabled) {
            Log.i("Hykb_" + tag, message);
        }
    }
}
