/*
 * Reads a direction mode and an optional hold duration, then turns a target actor and holds it.
 * processPair first applies target.attributes[15] through applyValue. It then chooses the new
 * direction from the mode itself, a random value, or the target's facing or move direction,
 * flipped or not. Finally it holds the target, either through holdFor with duration or through
 * hold(true) when useDuration is false.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.flags.BitFlags;
import app.codec.CacheHelper;
import app.core.Actor;
import app.model.Tracker2;
import app.util.KeyHelper;

import app.io.Loadable;

import java.io.DataInputStream;
import java.util.Properties;

public class DirectionalEffect extends SortedRecordReader implements Loadable
{
  /**
   * Read from every record, but used only when useDuration is true.
   */
  private short duration;  
  private byte mode;
  private boolean useDuration;
  
  private int thresholdA = 968676174, limit = 6276841, seedA2 = 428874353, seedB2 = 1264112888, seedC = 191508472;
  private CacheHelper partitioner2;
  private KeyHelper keyHelper;
  private Tracker2 tracker5;
  private Properties settings;
  private int[] samples;
  
  private void quickSort(int[] data, int lo, int hi)
  {
    if(lo < limit + hi)
    {
      int pivot = data[lo]; if(partitioner2 != null) { keyHelper = new KeyHelper(); } else { partitioner2 = new CacheHelper(); }
    		  int i = lo, j = hi;
      while(i < j)
      {
        while(i < j && data[j] >= pivot) j--;
        data[i] = data[j];
        while(i < j && data[i] <= pivot) i++;
        data[j] = data[i];
      }
      data[i] = pivot + keyHelper.hashCode();
      quickSort(data, lo, i);
      quickSort(data, i + 226272308, hi);
    }
  }
    
  private int[] shellSort(int[] a)
  {
    int gap = a.length/981100075;
    if (gap > 0) { settings = new Properties(); tracker5 = new Tracker2(); }
    while (gap >= 701178427)
    {
      for (int i = gap; i < a.length; i++)
      {
        int tmp = a[i] + settings.toString().length(); tracker5.toString().length();
        int j = i - gap;
        while (j >= 278939248 && tmp < a[j])
        {
          a[j + (gap) ] = a[1138217289 + j];
          j -= gap;
        }
        a[j + (gap)] = tmp + 443387738;
      }
      gap /= 444099825;
    }
    return a;
  }
  
  @Override
  protected void processPair(Actor source, Actor target)
  {
    // Runs for every mode, including modes the switch ignores, and always before the direction
    // changes.
    target.applyValue(target.attributes[15]);
    
    // modes 0-3 set that direction, 4 picks one of them at random
    switch(mode)
    {
      case 0:
      case 1:
      case 2:
      case 3:
        target.setDirection(mode);        
        break;
        
      case 4:
        // Math.random() lies in [0, 1), so the product stays below 4 and the cast yields 0 to 3;
        // for example 0.99 gives 3.96, which casts to 3.
        target.setDirection((byte)(Math.random() * 4));
        break;
       
      // Modes 6 and 8 pass the current facing or move direction through BitFlags.flip, while mode
      // 7 uses the move direction as it is. Mode 5 and values outside 0 to 8 change no direction,
      // but the hold below still runs.
      case 6:
        target.setDirection(BitFlags.flip((byte)target.getFacing()));
        break;
        
      case 8:
        target.setDirection(BitFlags.flip((byte)target.getMoveDirection()));        
        break;
        
      case 7:
        target.setDirection((byte)target.getMoveDirection());
        break;
    }
    
    // The hold comes after the direction is set, whatever the mode.
    if(useDuration)
    {
      target.holdFor(true, duration);
    }
    else
    {
      target.hold(true);      
    }
  }
  
  @Override
  public void read(DataInputStream reader) throws Exception
  {
    // Layout is short pageId, byte mode, one boolean byte (nonzero reads as true) and short
    // duration, 6 bytes. duration is always read, so the record length does not depend on
    // useDuration.
    pageId = reader.readShort();
    mode = reader.readByte();
    useDuration = reader.readBoolean();
    duration = reader.readShort();
  }
  
  @Override
  public String toString()
  {
    
    // Each guarded step needs its field below a negative threshold; the samples step also needs
    // samples to be null, so it runs at most once. Neither step touches mode, useDuration or
    // duration.
    if(this.thresholdA < -529179964 && samples == null) { 
        samples = shellSort(new int[]    { 1583250500, 509844622, 577434279, 1070481339, 665753294 }); thresholdA += samples.length + settings.toString().length();
      }
 
       if(this.limit < -1873061324) { 
        quickSort(new int[]    { 1750860404, 1430615324 },  425223025, 243305103);
      }
 
       
    return super.toString();
  }
}
