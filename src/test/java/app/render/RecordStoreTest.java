package app.render;

import com.app.GameTest;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The record store the game opens at start: records are files "record/<id><name>" in the app's
 * files, the name of the latest open deciding.
 */
public class RecordStoreTest extends GameTest {
    @Test
    public void recordsAreWrittenReadAndDeletedUnderTheLatestOpenedName() throws Exception {
        RecordStore saves = RecordStore.getInstance(".a");
        saves.write(1, new byte[] {9, 1, 2, 3}, 1, 3);
        assertTrue(new File(activity.getFilesDir(), "record/1.a").exists());
        assertTrue(saves.exists3(1));
        assertArrayEquals(new byte[] {1, 2, 3}, saves.read(1));
        saves.write(1, new byte[] {4}, 0, 1);
        assertArrayEquals(new byte[] {4}, saves.read(1));

        RecordStore.getInstance(".b");
        assertFalse(saves.exists3(1));
        assertNull(saves.read(1));
        RecordStore.getInstance(".a").delete(1);
        assertFalse(saves.exists3(1));
        assertNull(saves.read(1));
    }
}
