package com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;

import app.gallery.GalleryViewHolder;
import app.gallery.TextEntry;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promo list: each row's thumbnail loads through Picasso from its URL (here a server on this
 * machine), and a tap reports the row.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoAdapterTest {
    @Test
    public void rowsLoadTheirThumbnailAndReportTaps() throws Exception {
        // Android creates the providers that the manifest declares, Picasso's among them, at start
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        byte[] png;
        try (InputStream in = activity.getAssets().open("intro.png")) {
            png = in.readAllBytes();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            TextEntry entry = new TextEntry();
            entry.setTitle("http://localhost:" + server.getAddress().getPort() + "/game.png");
            List<TextEntry> items = new ArrayList<>(List.of(entry));
            PhotoAdapter adapter = new PhotoAdapter(activity, items);
            List<Integer> taps = new ArrayList<>();
            adapter.setOnItemClickListener((view, position) -> taps.add(position));
            GalleryViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);
            // the row goes before its posted load runs; the load is of the row that was bound
            items.clear();
            for (int i = 0; i < 500 && !(holder.getImage().getDrawable() instanceof BitmapDrawable); i++) {
                // Picasso's dispatcher batches results on the host's clock
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue(holder.getImage().getDrawable() instanceof BitmapDrawable);
            holder.itemView.performClick();
            assertEquals(List.of(0), taps);
        } finally {
            server.stop(0);
        }
    }
}
