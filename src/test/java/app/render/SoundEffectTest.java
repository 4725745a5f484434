package app.render;

import app.core2.Gdx;
import app.engine.AndroidGameEngine;
import app.item.GameDataLoader;

import com.app.DataFile;
import com.app.GameTest;
import com.badlogic.gdx.backends.android.AndroidAudio;

import org.junit.Test;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Sounds and music on the running game: the script's players open "res" + name from the data
 * folder, follow the global volume, and a clip plays once a frame; the game data's event sounds are
 * cached per event. What they do is read from the audio stand-in.
 */
public class SoundEffectTest extends GameTest {
    private boolean stopped;

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    private static String dataFile(String name) throws Exception {
        new DataFile().b(0).save(name);
        return new File(ResourceLoader.getDataRoot(), name).getPath();
    }

    @Override
    public void stopGame() {
        if (!stopped) {
            super.stopGame();
        }
    }

    @Test
    public void scriptSoundsAndMusicPlayTheirDataFileAtTheGlobalVolumeUntilTheGameEnds() throws Exception {
        AndroidGameEngine api = (AndroidGameEngine) engine;
        AndroidAudio audio = (AndroidAudio) Gdx.audio;
        String boom = dataFile("resboom.ogg");
        String theme = dataFile("restheme.ogg");
        AudioPlayer sound = api.createSound("sfx/boom.ogg");
        AndroidAudio.SilentClip clip = last(audio.clips);
        AudioPlayer music = api.createMusic("music/theme.ogg");
        AndroidAudio.SilentStream stream = last(audio.streams);
        assertEquals(boom, clip.path);
        assertEquals(theme, stream.path);
        assertNull(api.createSound("none.ogg"));
        assertNull(api.createMusic("none.ogg"));

        music.setLoopCount(-1);
        music.start();
        assertTrue(music.isPlaying() && stream.looping);
        api.setVolume(50);
        assertEquals(0.5f, stream.volume, 0);
        // a clip starts once a frame however often it is asked
        sound.start();
        sound.start();
        assertEquals(1, clip.plays);
        frames(32);
        sound.start();
        assertEquals(2, clip.plays);
        assertEquals(0.5f, clip.volume, 0);
        // a closed player leaves the global volume alone, and closing it again does nothing
        sound.close();
        sound.close();
        assertFalse(audio.clips.contains(clip));
        api.setVolume(100);
        assertEquals(1f, stream.volume, 0);

        stopped = true;
        super.stopGame();
        assertFalse(audio.streams.contains(stream));
    }

    @Test
    public void anEventSoundIsMadeOnceAndSharedUntilReleased() throws Exception {
        AndroidAudio audio = (AndroidAudio) Gdx.audio;
        String click = dataFile("resclick");
        // the page action "sound of event 0, looped"
        app.gesture.SoundEffect action = new app.gesture.SoundEffect();
        action.read(new DataFile().s(0).b(-1).in());
        action.resetTarget(null);
        action.process(null);
        AndroidAudio.SilentClip clip = last(audio.clips);
        assertEquals(click, clip.path);
        assertEquals(1, clip.plays);

        GameDataLoader data = engine.getGameDataAddin();
        AudioPlayer player = data.loadOrCreateEntry(0, 0);
        assertSame(player, data.loadOrCreateEntry(0, 0));
        data.releaseEntry(0);
        assertFalse(audio.clips.contains(clip));
        assertNotSame(player, data.loadOrCreateEntry(0, 1));
        AndroidAudio.SilentStream stream = last(audio.streams);
        assertEquals(click, stream.path);
        data.clearCache();
        assertFalse(audio.streams.contains(stream));
    }
}
