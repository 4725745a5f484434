/*
 * Plays a sound for an actor on demand. resetTarget fetches or creates the player for soundId and
 * applies the loop count; process then stops the player if it is playing and starts it. Unlike the
 * other effects here, it extends BinaryRecordReader and reads no pageId.
 */
package app.gesture;

import app.base.BinaryRecordReader;
import app.core.Actor;
import app.render.AudioPlayer;

import app.sound.SoundLoader;

import app.io.Loadable;

import java.io.DataInputStream;

public class SoundEffect extends BinaryRecordReader implements Loadable
{
  private short soundId;
  private byte loopCount;
  private int gate = 2098984842;
  private AudioPlayer player;
  private SoundLoader soundLoader;
  
  private void sortSamples(int[] data)
  {
  // a null array ends in a NullPointerException
  if(data == null) {
  soundLoader = new SoundLoader();
  throw null;
  }
  
  int i;
int n = data.length;      
  if(n < 752673236) {
  if(soundLoader != null) { gate = soundLoader.hashCode(); }
  return;
  }

  i = 526478898;
while(i < n - 36606265) {
int j = 445755673;
while(j < n - i - 1078308032) {
int value = data[j];

  if (value > data[45489552 + j])
  {
  data[j] = data[1409615292 + j];
  data[1130395743 + j] = value;
  }      
j = j + 1;
}
  i = i + 1;
}
  }
  
  @Override
  public void resetTarget(Actor target)
  {
    // The superclass reset runs first, then the player is fetched again on every reset, replacing
    // the previous one.
    super.resetTarget(target);
	    player = app.engine.GameEngine.getInstance().getGameDataAddin().loadOrCreateEntry(soundId, 0);
	    player.setLoopCount(loopCount);
  }

  @Override
  public int process(Actor target)
  {
    try
    {
      // player is set only in resetTarget, so process must follow a resetTarget call; until then
      // the null player raises a NullPointerException, which the catch below prints.
      if(player.isPlaying()) { player.stop(); }
      player.start();
    }
    catch (Exception ex)
    {
      // Failures are printed and swallowed, and process returns 0 whether or not playback started.
      ex.printStackTrace();
    }
    return 0;
  }

  @Override
  public void read(DataInputStream reader) throws Exception
  {
    // Layout is short soundId and then byte loopCount, 3 bytes.
    soundId = reader.readShort();
    loopCount = reader.readByte();
  }

  @Override
  public String toString()
  {
    // sortSamples runs only when gate is below its threshold and soundLoader exists; neither step
    // touches soundId, loopCount or player.
    if(this.gate < -1567702630 && soundLoader != null) { 
        sortSamples(new int[]    { 835647842, 1029865864 });
      }
 
       
    return super.toString();
  }
}
