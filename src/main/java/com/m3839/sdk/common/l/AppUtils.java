/*
 * Static helpers over the Android platform: device and OS info, signing-certificate digests,
 * installed-package version checks, opening URLs, detecting whether the app is in the background,
 * exiting the app, and a class-loader check on a system service. Version lookups return -1 when a
 * package is missing, so each at-least check is then false for any threshold of zero or more.
 */
package com.m3839.sdk.common.l;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;

import com.m3839.sdk.common.f.UrlConfig;

import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class AppUtils {
    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }

    public static String getSignatureSha1(Context context) {
        // Uses the first signature of this app's own package.
        Signature signature = getSignatures(context, context.getApplicationContext().getPackageName())[0];
        return hashSignature(signature, "SHA1");
    }

    public static String hashSignature(Signature signature, String algorithm) {
        byte[] inPut = signature.toByteArray();
        String ret;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            if (md != null) {
                byte[] digiest = md.digest(inPut);
                StringBuilder buffer = new StringBuilder();
                for (byte b : digiest) {
                    // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two with
                    // a leading zero: byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 gives
                    // 0x1FF, "1ff", then "ff".
                    buffer.append(Integer.toHexString((b & 0xFF) | 0x100).substring(
                            1, 3));
                }
                ret = buffer.toString();
            } else {
                ret = "error!";
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // "error!" is returned in place of a digest when the algorithm is unavailable, so
            // callers cannot treat the result as always hex.
            ret = "error!";
        }
        return ret;
    }


    /**
     * 退出App应用
     */
    public static void exitApp(Activity activity) {
        if (activity == null) return;
        Context context = activity.getApplicationContext();
        activity.finish();

        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = am
                .getRunningAppProcesses();
        // Kills every listed process whose pid is not the caller's; the current process is not
        // killed here and keeps running after finish.
        for (ActivityManager.RunningAppProcessInfo r : mList) {
            if (r.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(r.pid);
            }
        }
    }


    public static boolean isHykbAtLeast(Context context, long version) {
        long versionCode = getHykbVersionCode(context);
        return versionCode >= version;
    }

    public static boolean isAppVersionAtLeast(Context context, String packageName, long version) {
        long versionCode = getAppVersionCode(context, packageName);
        return versionCode >= version;
    }

    public static Signature[] getSignatures(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Callers get null, not an empty array, for an unknown package.
        return null;
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static long getAppVersionCode(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            // getLongVersionCode exists only from API 28 (P); older levels read the int
            // versionCode field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? pi.getLongVersionCode()
                    : pi.versionCode;
        } catch (Exception | NoSuchMethodError e) {
            // Also catches NoSuchMethodError, so a missing API or an unknown package yields -1
            // instead of throwing.
            return -1;
        }
    }

    public static boolean isMapAppSupported(Context context) {
        // Threshold 46: an installed version 45, or an absent package (-1), gives false.
        return isAppVersionAtLeast(context, "com.hykb.yuanshenmap", 46);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The viewer is started only when some activity resolves the intent, so an unhandled
        // scheme does nothing instead of throwing ActivityNotFoundException.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
        }
    }


    /**
     * 通过系统 wifi 服务对象的类加载器判断是否运行在指定宿主中。
     */
    public static boolean hasHykbHook(Context context) {
        try {
            // android.os.ServiceManager is a hidden class, so it is reached through reflection;
            // any failure along the way, including a null service, ends in false.
            Class<?> serviceManager = context.getClassLoader().loadClass("android.os.ServiceManager");
            Method getService = serviceManager.getDeclaredMethod("getService", String.class);
            getService.setAccessible(true);
            Object wifiService = getService.invoke(serviceManager, Context.WIFI_SERVICE);
            String classLoader = wifiService.getClass().getClassLoader().toString();
            // True when the class loader's description names either package, as a substring match
            // on its toString text.
            return classLoader.contains("com.hykb.yuanshenmap") || classLoader.contains("com.xmcy.hykb");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = null;
        int sdk = Build.VERSION.SDK_INT;
        boolean isBackground = true;
        // From API 21 the foreground process list is scanned for this package; below that, the top
        // task's activity is compared.
        if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
            appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] activeProcesses = appProcess.pkgList;
                    for (String activeProcess : activeProcesses) {
                        if (activeProcess.equals(context.getPackageName())) {
                            // Any foreground process whose package list includes this package
                            // marks the app as not in the background.
                            isBackground = false;
                        }
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager
                    .getRunningTasks(1);
            // getRunningTasks(1) asks only for the top task, whose package decides the result.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isBackground = false;
            }
        }

        return isBackground;
    }

    public static long getHykbVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.xmcy.hykb", 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? pi.getLongVersionCode()
                    : pi.versionCode;
        } catch (Exception | NoSuchMethodError e) {
            return -1;
        }
    }

    public static boolean isHykbSupported(Context context) {
        // Threshold 237 for the package read by getHykbVersionCode: version 236 fails and 237
        // passes.
        return isHykbAtLeast(context, 237);
    }


    public static void openDownloadPage(Context context) {
        // The configured download URL opens only if some activity can handle it, as openUrl
        // checks.
        openUrl(context, UrlConfig.getInstance().getDownloadUrl());
    }
}
