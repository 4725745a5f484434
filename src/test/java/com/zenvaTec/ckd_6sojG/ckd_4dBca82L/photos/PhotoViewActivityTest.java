package com.zenvaTec.ckd_6sojG.ckd_4dBca82L.photos;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.app.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import text.StringTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The promo viewer: the picture of the file its intent names, a banner that opens the link and
 * content that closes it. The extras' names are hidden strings (StringTable 21 and 22); the test
 * gives them names of its own for its run.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewActivityTest {
    private String[] hidden;

    @Before
    public void nameExtras() {
        hidden = new String[] { StringTable.values[21], StringTable.values[22] };
        StringTable.values[21] = "test.link";
        StringTable.values[22] = "test.path";
    }

    @After
    public void hideExtras() {
        StringTable.values[21] = hidden[0];
        StringTable.values[22] = hidden[1];
    }

    @Test
    public void showsThePictureOpensTheLinkAndCloses() throws Exception {
        // the shipped 160x96 intro picture, as a downloaded promo file
        File picture = File.createTempFile("promo", ".png");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("intro.png")) {
            Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra(StringTable.values[21], "http://localhost/game")
                .putExtra(StringTable.values[22], picture.getAbsolutePath());
        PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        BitmapDrawable shown = (BitmapDrawable) viewer.findViewById(MainActivity.bannerViewId).getBackground();
        assertEquals(160, shown.getBitmap().getWidth());
        viewer.findViewById(MainActivity.bannerViewId).performClick();
        // no Play Store here: the link opens in the browser
        assertEquals(Uri.parse("http://localhost/game"), shadowOf(viewer).getNextStartedActivity().getData());
        assertFalse(viewer.isFinishing());
        viewer.findViewById(MainActivity.contentViewId).performClick();
        assertTrue(viewer.isFinishing());
    }
}
