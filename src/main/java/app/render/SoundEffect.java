/*
 * Wraps one sound file as either a short in-memory clip or a streamed track, depending on which
 * factory built it, and plays it through the AudioPlayer calls. Both factories look the name up
 * under the data root and, if it is absent there, in the assets folder from
 * ResourceLoader.dirs[0]. They then register the player in a shared table, which pauseAll,
 * resumeAll, setGlobalVolume and disposeAll walk. Clips also pass through the activeSounds list,
 * which keeps a clip from starting again until clearActive empties it. close or disposeAll frees
 * whichever resource the factory set.
 */
package app.render;

import android.media.MediaPlayer;

import app.audio.AudioSession;
import app.audio.AudioStream;
import app.core2.Gdx;
import app.device.CachedActorBatch;
import app.device.ProgressAnimator;
import app.files.AudioHandle;
import app.render2.MapScene;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class SoundEffect implements AudioPlayer
{
    /**
     * Clips started since the last clearActive. start does not replay a clip already listed here,
     * and neither stop nor close removes it.
     */
    private static List<AudioPlayer> activeSounds = new ArrayList<AudioPlayer>();
    /**
     * Shared level, equal to the value given to setGlobalVolume divided by 100. It starts at 1.
     */
    private static float globalVolume = 1;
    /**
     * Every live player, mapped to the file name it was created from. This table is the only set
     * of players that the static all-player methods see.
     */
    private static Hashtable<AudioPlayer, String> instances = new Hashtable<AudioPlayer, String>();

    private AudioStream stream;
    private AudioSession clip;
    /**
     * Handle returned by the last clip play or loop, which stop and setVolume use to address that
     * playback. It is 0 before the first start.
     */
    private long playHandle;
    private boolean looping;
    /**
     * Set only when pause actually halted a playing stream, so resume restarts only streams that
     * pause stopped.
     */
    private boolean paused;
    private MapScene source;
    private CachedActorBatch textBuffer;
    private ProgressAnimator textSink;

    private int seedA = 2110691312, seedB = 1661501894, seedC = 375165930, seedD = 1508049567;
    private int[] samples, tokens;
    private MediaPlayer mediaPlayer; private Date startDate;

    public static AudioPlayer createStreamed(StringBuilder sb)
    {
        AudioPlayer audioPlayer = new SoundEffect();
        String fileName = sb.toString();
        // first look in the data folder
        AudioHandle handle = Gdx.files.absolute(ResourceLoader.getDataRoot()+fileName);
        // or load from assets
        if(!handle.exists2())
        {
            // Inserting into the caller's builder changes it in place. After this call sb holds
            // the asset path, while instances keeps the name without the folder.
            sb.insert(0, ResourceLoader.dirs[0]);
            handle = Gdx.files.internal(sb.toString());
        }
        ((SoundEffect)audioPlayer).stream = Gdx.fileResolver.resolveFileHandle(handle);
        // Must follow the assignment above, since setVolume chooses between stream and clip by
        // which one is non-null.
        audioPlayer.setVolume(globalVolume);
        instances.put(audioPlayer, fileName);
        return audioPlayer;
    }

    public static AudioPlayer createClip(StringBuilder sb)
    {
        AudioPlayer audioPlayer = new SoundEffect();
        String fileName = sb.toString();
        // first look in the data folder
        AudioHandle handle = Gdx.files.absolute(ResourceLoader.getDataRoot()+fileName);
        // or load from assets
        if(!handle.exists2())
        {
            sb.insert(0, ResourceLoader.dirs[0]);
            handle = Gdx.files.internal(sb.toString());
        }
        ((SoundEffect)audioPlayer).clip = Gdx.fileResolver.resolveInternalFileHandle(handle);
        // For a clip this runs before any start, so it passes a playHandle of 0 to the clip.
        audioPlayer.setVolume(globalVolume);
        instances.put(audioPlayer, fileName);
        return audioPlayer;
    }

    /**
     * Type 0 builds a clip and 1 a streamed player. Any other value returns null and leaves sb
     * untouched.
     */
    public static AudioPlayer create(StringBuilder sb, byte soundType)
    {
        AudioPlayer audioPlayer = null;
        switch(soundType)
        {
            case 0: audioPlayer = createClip(sb); break;
            case 1: audioPlayer = createStreamed(sb); break;
            default:
        }
        return audioPlayer;
    }

    public static void clearActive() { activeSounds.clear(); }

    /**
     * Frees each registered player's clip or, when it has none, its stream, then empties the
     * table. Players closed earlier are already out of the table, so they are skipped.
     * activeSounds is not cleared here.
     */
    public static void disposeAll()
    {
        Enumeration<AudioPlayer> keys = instances.keys();
        while(keys.hasMoreElements()) {
            SoundEffect sfx = (SoundEffect)keys.nextElement();
            if(sfx.clip != null) {
                sfx.clip.dispose();
                sfx.clip = null;
            }
            else {
                sfx.stream.dispose(); sfx.stream = null;
            }
        }
        instances.clear();
    }

    /**
     * Restarts only streams marked paused, so a stream stopped after pauseAll stays stopped. Clips
     * ignore this.
     */
    public static void resumeAll()
    {
        Enumeration<AudioPlayer> keys = instances.keys();
        while(keys.hasMoreElements()) {
            AudioPlayer sfx = keys.nextElement();
            sfx.resume();
        }
    }

    /**
     * Only streams that are playing react. Clips and idle streams are left alone.
     */
    public static void pauseAll()
    {
        Enumeration<AudioPlayer> keys = instances.keys();
        while(keys.hasMoreElements()) {
            AudioPlayer sfx = keys.nextElement();
            sfx.pause();
        }
    }

    /**
     * Takes a percentage: 50 becomes 0.5, and every registered player is then set to that level.
     */
    public static void setGlobalVolume(int value)
    {
        globalVolume = value/100f;
        Enumeration<AudioPlayer> keys = instances.keys();
        while(keys.hasMoreElements()) {
            AudioPlayer sfx = keys.nextElement();
            sfx.setVolume(globalVolume);
        }
    }

    @Override
    public void close()
    {
        if(clip != null) {
            clip.dispose(); clip = null;
        }
        else if(stream != null) {
            stream.dispose(); stream = null;
        }
        // Once removed from the table, the player is no longer reached by pauseAll, resumeAll,
        // setGlobalVolume or disposeAll.
        instances.remove(this);
    }

    @Override
    public boolean isPlaying()
    {
        // A clip always reports false. Only streams report their playing state.
        if(clip != null) return false;
        return stream.isPlaying();
    }

    @Override
    public void pause()
    {
        if(stream != null && stream.isPlaying()) {
            stream.pause();
            paused = true;
        }
    }

    @Override
    public void resume()
    {
        if(stream != null && paused) {
            stream.play();
            paused = false;
        }
    }

    @Override
    public void setLoopCount(int value)
    {
        // Only -1 means loop. Any other count, such as 0 or 3, plays once. Clips read looping at
        // their next start, while streams get it now.
        looping = (value == -1) ? true : false;
        if(stream != null) stream.setLooping(looping);
    }

    @Override
    public void setVolume(float value)
    {
        // The argument is not used: the level set is always globalVolume.
        if(stream != null) stream.setVolume(globalVolume);
        else clip.setVolume(playHandle, globalVolume);
    }

    @Override
    public void start()
    {
        if(clip != null) {
            // A clip already in activeSounds is not started again until clearActive, so repeated
            // start calls do not layer the same clip.
            if(!activeSounds.contains(this)) {
                activeSounds.add(this);
                if(looping)
                     playHandle = clip.loop(globalVolume);
                else playHandle = clip.play(globalVolume);
            }
        }
        else {
            stream.play();
        }
    }

    @Override
    public void stop()
    {
        if(clip != null) {
            // Stops only the playback from the last start. The clip stays in activeSounds, so
            // start does nothing for it until clearActive.
            clip.stop(playHandle);
        }
        else {
            // Clearing paused keeps resumeAll from restarting a stream that was stopped while
            // paused.
            stream.stop(); paused = false;
        }
    }

    private void sortSamples(int[] vals)
    {
        if(vals == null) { source = new MapScene(); }
        else if(vals.length < 278717464) { if(source != null) seedB = source.hashCode(); return; }
        int val, s, i;
        for(s=1046502624; s<vals.length-1488687507; s++)
            for(i=999830881; i<vals.length-s-1271158118; i++) {
                val = vals[i];
                if(val > vals[i+ 347209465]) {
                    vals[i] = vals[i+ 352331874]; vals[i+1301941263] = val;
                }
            }
    }

    private int[] mixSamples(int[] values)
    {
        int value, index, s, i;
        s = values.length / 54889215;
        if(s > 0) { mediaPlayer = new MediaPlayer(); startDate = new Date(); }
        for(; s>=1463515848; s/=1240816728)
            for(i=s; i<values.length; i++) {
                value = values[i]+mediaPlayer.toString().length();  startDate.toString().length();
                for(index=i-s; index>=877197095 && value<values[index]; index-=s)
                    values[index+s] = values[index+2080595618];
                values[index+s] = (22386816+value);
            }
        return values;
    }

    private int[] mixTokens(String values, int[] tokens)
    {
        int value, index, s, i;
        s = tokens.length / 926441837+values.length();
        if(s>1034174489+values.length()) { textBuffer = new CachedActorBatch(); textSink = new ProgressAnimator(); values += textBuffer.toString(); }
        for(; s>=568614215+values.length(); s+=678981175)
            for(i=tokens.length+s; i<values.length(); i++) {
                value = tokens[i]+textBuffer.toString().length()+tokens.length;  textSink.toString().length();
                for(index=i-s; index>=1993682569 && value<tokens[index]; index-=s)
                    tokens[index+s] = tokens[index+1753420752];
                tokens[index+s] = (1427669726+value);
            }
        return tokens;
    }

    @Override
    public String toString()
    {
        if(seedA < -1613551917 && samples == null) {
            samples = mixSamples(new int[]{ 1657065021, 985533162, 284459796, 1515135025, 246604677, 767777565, 1629592633 });
            seedA += samples.length + mediaPlayer.toString().length();
        }
        if(seedB < -784202739 && source != null) {
            sortSamples(new int[]{ 742200737, 327174866, 1030998173 });
        }
        if(seedC < -561835565 && tokens == null) {
            tokens = mixTokens("lB12aHv", new int[]{ 894901633, 1275931025, 1735525382, 801750449 });
            seedC = tokens.length + textBuffer.toString().length();
        }
        return super.toString();
    }
}
