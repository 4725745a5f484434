/*
 * Tests the engine's script API on the running game: date fields, data streams on files, callbacks
 * run on other threads and sent back into the script, a QR code shown over the game, and network
 * time read from a local HTTP server. The callback tests depend on frames running while they poll
 * the script's log.
 */
package app.engine;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.net.CacheFiles;

import com.app.GameTest;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The engine's script API, on the running game.
 */
public class AndroidGameEngineTest extends GameTest {
    /**
     * Casts the shared engine field to reach the Android-only API.
     */
    private AndroidGameEngine api() {
        return (AndroidGameEngine) engine;
    }

    @Test
    public void datesCountMonthsFromOneAndWeekdaysFromSunday() {
        // Calendar counts months from 0 and weekdays from 1 for Sunday, so the API shifts each of
        // them by one.
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.JANUARY, 4, 13, 30, 15);
        long time = cal.getTimeInMillis();
        assertEquals(2026, api().getYear(time));
        assertEquals(1, api().getMonth(time));
        assertEquals(4, api().getDay(time));
        assertEquals(0, api().getWeek(time));
        assertEquals(13, api().getHour(time));
    }

    @Test
    public void dataStreamsReadBackWhatWasWritten() throws Exception {
        DataOutputStream out = api().newDataOutputStream("state.dat");
        out.writeInt(42);
        out.writeUTF("hero");
        out.close();
        DataInputStream in = api().newDataInputStream("state.dat");
        assertEquals(42, in.readInt());
        assertEquals("hero", in.readUTF());
        in.close();
        // A missing file gives null rather than throwing.
        assertNull(api().newDataInputStream("missing.dat"));
        assertTrue(api().newProperties("/no/such/file").isEmpty());
    }

    @Test
    public void threadRunAndTimeCallbacksReachTheScript() throws Exception {
        // Each callback adds to a shared log, and result() joins it so the test can compare one
        // string.
        loadScript("var log = [];"
                + "function work() { log.push('work'); }"
                + "function fail() { throw 'no work'; }"
                + "function done(ok) { log.push('done ' + ok); }"
                + "function day(time) { log.push('day ' + (time % 86400000)); }"
                + "function result() { return log.join(','); }");
        api().threadRun("work", "done", false);
        awaitLog("work,done true");
        // The callback's time is a whole number of days, so time % 86400000 is 0.
        api().getCurrentDayFromLocal("day");
        awaitLog("work,done true,day 0");
        // A function that throws still calls the done callback, with false.
        api().threadRun("fail", "done", true);
        awaitLog("work,done true,day 0,done false");
    }

    @Test
    public void showQRcodeShowsTheDataAsACodeOverTheGame() throws Exception {
        assertTrue(api().showQRcode("level=3".getBytes(StandardCharsets.ISO_8859_1)));
        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView code = (ImageView) content.getChildAt(content.getChildCount() - 1);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        LuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        assertEquals("level=3", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
        // a tap closes it; data past a QR code's capacity shows nothing
        code.performClick();
        assertNull(code.getParent());
        // 3000 bytes is more than a QR code holds even at its largest version, so nothing is
        // shown.
        assertFalse(api().showQRcode(new byte[3000]));
    }

    /** The callbacks run on other threads (done on the main looper): waits for the script's log. */
    private void awaitLog(String expected) throws Exception {
        // Polls up to 100 times with 50 frames each, then asserts once more so a failure shows the
        // log it ended with.
        for (int i = 0; i < 100 && !expected.equals(engine.getJsEngine().callFunction("result")); i++) {
            frames(50);
        }
        assertEquals(expected, engine.getJsEngine().callFunction("result"));
    }

    @Test
    public void networkTimeComesFromTheConfiguredHost() throws Exception {
        // Port 0 lets the system pick a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body; the test needs only the server's Date header.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // Points the time lookup at the local server for the length of the try block.
            System.setProperty(CacheFiles.TIME_URL_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/");
            // The server's Date header is this machine's clock, to the second.
            assertTrue(Math.abs(CacheFiles.networkTime() - System.currentTimeMillis()) < 5000);
        } finally {
            System.clearProperty(CacheFiles.TIME_URL_PROPERTY);
            server.stop(0);
        }
        // Once the property is cleared, the lookup gives -1.
        assertEquals(-1L, CacheFiles.networkTime());
    }
}
