package com.zenmeto.meeting;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.cydador.mylibrary.app.AppMgr;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Shadows;

import standin.backend.BackendServer;

/**
 * Test support: the stand-in backend in-process on a free loopback port, the setting that points
 * the app at it, and waiting for server replies on the main looper.
 */
public final class TestBackend {
    private static BackendServer server;
    private static final ByteArrayOutputStream console = new ByteArrayOutputStream();

    private TestBackend() {
    }

    /** Starts the server once (before any app class reads the setting), seeded with seed.json. */
    public static BackendServer start() throws Exception {
        return start(new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8));
    }

    public static synchronized BackendServer start(String seedJson) throws Exception {
        if (server == null) {
            server = BackendServer.start(0, seedJson);
            PrintStream out = System.out;
            System.setOut(new PrintStream(new java.io.OutputStream() {
                @Override
                public void write(int b) {
                    console.write(b);
                    out.write(b);
                }
            }, true));
        } else {
            server.seed(seedJson);
        }
        // a test class with its own @Config runs in another sandbox, which has a server of its own
        System.setProperty("meeting.server", "http://127.0.0.1:" + server.port());
        AppMgr.getInstance().closeAllActs();
        // screens of earlier tests are never destroyed: drop their EventBus registrations so posts reach this test's only
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        return server;
    }

    /** The last SMS code the server printed for the mobile. */
    public static String smsCode(String mobile) {
        Matcher m = Pattern.compile("SMS code for " + mobile + ": (\\d+)").matcher(console.toString());
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }

    /** Runs the main looper until the condition holds (server replies arrive on it). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000; // 60 s: room for a busy machine
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }
}
