package app.engine;

import android.os.Looper;

import app.net.CacheFiles;

import com.app.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The engine's script API, on the running game.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidGameEngineTest {
    private ActivityController<MainActivity> controller;
    private AndroidGameEngine engine;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        engine = AndroidGameEngine.getInstance();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    @Test
    public void datesCountMonthsFromOneAndWeekdaysFromSunday() {
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.JANUARY, 4, 13, 30, 15);
        long time = cal.getTimeInMillis();
        assertEquals(2026, engine.getYear(time));
        assertEquals(1, engine.getMonth(time));
        assertEquals(4, engine.getDay(time));
        assertEquals(0, engine.getWeek(time));
        assertEquals(13, engine.getHour(time));
    }

    @Test
    public void dataStreamsReadBackWhatWasWritten() throws Exception {
        DataOutputStream out = engine.newDataOutputStream("state.dat");
        out.writeInt(42);
        out.writeUTF("hero");
        out.close();
        DataInputStream in = engine.newDataInputStream("state.dat");
        assertEquals(42, in.readInt());
        assertEquals("hero", in.readUTF());
        in.close();
        assertNull(engine.newDataInputStream("missing.dat"));
        assertTrue(engine.newProperties("/no/such/file").isEmpty());
    }

    @Test
    public void networkTimeComesFromTheConfiguredHost() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            System.setProperty(CacheFiles.TIME_URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
            // The server's Date header is this machine's clock, to the second.
            assertTrue(Math.abs(CacheFiles.networkTime() - System.currentTimeMillis()) < 5000);
        } finally {
            System.clearProperty(CacheFiles.TIME_URL_PROPERTY);
            server.stop(0);
        }
        assertEquals(-1L, CacheFiles.networkTime());
    }
}
