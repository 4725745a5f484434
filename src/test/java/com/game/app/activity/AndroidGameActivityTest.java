/*
 * Checks that openUrl on the running game starts an ACTION_VIEW intent whose data is the given
 * link, read back as the next activity Robolectric records as started.
 */
package com.game.app.activity;

import android.content.Intent;
import android.net.Uri;

import com.app.GameTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The game window's platform calls on the running game: opening a link.
 */
public class AndroidGameActivityTest extends GameTest {
    @Test
    public void openUrlStartsTheViewerOfTheLink() {
        activity.openUrl("http://localhost/news");
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://localhost/news"), intent.getData());
    }
}
