/*
 * Checks the SDK's crash handler under Robolectric. After init installs it, an uncaught exception
 * on a worker thread is written as a log file under the app's external "crashLogs" directory and
 * is still handed to the handler that was in place before. Init runs twice, and the earlier
 * handler must still see each crash exactly once. The JVM default handler is captured when the
 * test object is built and restored after each test, so later tests start from it.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    /**
     * Captured when the test object is constructed, before the test body installs its own
     * recording handler.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    /** Throws the exception, uncaught, on a thread of the game. */
    private static void crash(Throwable ex) throws InterruptedException {
        // The cast requires a RuntimeException; any other Throwable would surface as a
        // ClassCastException inside the thread instead.
        Thread thread = new Thread(() -> {
            throw (RuntimeException) ex;
        }, "game-worker");
        thread.start();
        // The default handler runs on the dying thread, so join makes the logging and forwarding
        // finish before the assertions read their results.
        thread.join();
    }

    @Test
    public void crashIsLoggedAndReachesThePreviousHandlerOnce() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Throwable> previous = new ArrayList<>();
        // Installed before init so that the SDK's handler finds this one as the previous handler
        // to forward to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        SdkConfig.getInstance().init(context);
        // Second init on purpose: the next assertions expect one forwarded exception and one log
        // file, not two.
        SdkConfig.getInstance().init(context);

        RuntimeException boom = new IllegalStateException("boom");
        crash(boom);

        assertEquals(List.of(boom), previous);
        File[] logs = context.getExternalFilesDir("crashLogs").listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        // The log begins with the app information header and the current process id, then holds
        // the thread name and a stack trace whose first frame is in this test class.
        assertTrue(log, log.startsWith("该App信息:\n进程号:" + Process.myPid()));
        assertTrue(log, log.contains("当前线程名称:game-worker"));
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom\n\tat " + getClass().getName()));

        // An exception without a message is logged too.
        RuntimeException silent = new UnsupportedOperationException();
        crash(silent);
        assertEquals(List.of(boom, silent), previous);
        boolean logged = false;
        for (File file : context.getExternalFilesDir("crashLogs").listFiles()) {
            // Scanning every file accepts the second crash whether it went to a new file or an
            // existing one; an exception with no message is written as the bare class name
            // followed by its first frame.
            logged |= new String(Files.readAllBytes(file.toPath()), "UTF-8")
                    .contains("java.lang.UnsupportedOperationException\n\tat " + getClass().getName());
        }
        assertTrue(logged);
    }
}
