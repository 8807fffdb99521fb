/*
 * Uncaught-exception handler that prints the exception, saves a crash log through CrashLogger
 * using the stored context, and then forwards to the previous default handler.
 */
package com.m3839.sdk.common;

import android.content.Context;

import com.m3839.sdk.common.l.CrashLogger;

/**
 * Crash 捕捉器
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	public static CrashHandler instance;// 单例
	public Context context;
	public Thread.UncaughtExceptionHandler defaultHandler;

	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		System.out.println("crash : ex = " + ex);
		if (ex != null) {
			String localizedMessage = ex.getLocalizedMessage();
			System.out.println("crash : msg = " + localizedMessage);
			// 保存崩溃日志
			System.out.println("crash : saveCrashInfoInFile ");
			ex.printStackTrace();
			CrashLogger.saveCrashLog(context, ex);
		}
		// Forwarding gives the previous handler its own turn after logging; even a null ex is
		// still passed on.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(t, ex);
		}
	}
}
