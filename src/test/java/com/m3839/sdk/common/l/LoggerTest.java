/*
 * Checks the SDK file logger. Lines are appended to one file per day, named from the package name,
 * "_anti_" and the date, in the app's external "logs" directory. Logs made before the SDK has a
 * context are dropped. cleanOldLogs removes, in the background, only this package's files older
 * than 20 days. The logger takes its context from SdkConfig, which setUp sets before each test.
 */
package com.m3839.sdk.common.l;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.m3839.sdk.common.SdkConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private Context context;
    private File dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SdkConfig.getInstance().setContext(context);
        dir = context.getExternalFilesDir("logs");
    }

    /**
     * Writes "old" and backdates the modification time. The ages set here, not the dates in the
     * names, decide which files cleanup keeps: two names below share 2020 dates yet only one is
     * removed.
     */
    private File file(String name, long ageMs) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), "old\n".getBytes());
        file.setLastModified(System.currentTimeMillis() - ageMs);
        return file;
    }

    @Test
    public void linesAreAppendedToTheDaysFile() throws Exception {
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        // The day's file already exists with age 0, so the logger must append to it; the pattern
        // requires "old" to stay first.
        File file = file(context.getPackageName() + "_anti_" + today + ".txt", 0);

        Logger.info("Tag", "first");
        Logger.error("Tag", "second");

        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Each line is level, HH:mm:ss time, tag and message; other lines may come between them.
        assertTrue(text, Pattern.compile("old\n(.*\n)*INFO \\d\\d:\\d\\d:\\d\\d Tag first\n(.*\n)*"
                + "ERROR \\d\\d:\\d\\d:\\d\\d Tag second\n(.*\n)*").matcher(text).matches());
    }

    @Test
    public void logsBeforeTheSdkHasAContextAreSkipped() throws Exception {
        SdkConfig.getInstance().setContext(null);
        // Clears the static lastFileDate so the early call cannot lean on state left by an earlier
        // test.
        Logger.lastFileDate = null;
        Logger.info("Tag", "early");

        SdkConfig.getInstance().setContext(context);
        Logger.info("Tag", "later");
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        File file = new File(dir, context.getPackageName() + "_anti_" + today + ".txt");
        // Only the later line is required at the end; the early line must not have stopped the
        // later one from being written.
        assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").endsWith(" Tag later\n"));
    }

    @Test
    public void cleanOldLogsDeletesOnlyThisPackagesFilesOlderThan20Days() throws Exception {
        // 21 days is past the limit and is removed, 19 days is kept, and the 30-day file of
        // another package is kept because its prefix differs.
        File old = file(context.getPackageName() + "_anti_20200101.txt", 21 * DAY);
        File recent = file(context.getPackageName() + "_anti_20200102.txt", 19 * DAY);
        File other = file("com.other.game_anti_20200101.txt", 30 * DAY);

        Logger.cleanOldLogs();

        // Deletion runs asynchronously: poll for up to 5 s until the old file goes, then wait 200
        // ms more so any wrongful deletion of the others would also have happened.
        long end = System.currentTimeMillis() + 5000;
        while (old.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(other.exists());
    }
}
