/*
 * Reads three colour components and tints a target actor with them. read fills pageId and the red,
 * green and blue values as full 32-bit ints. processPair hands them to target.setTint in that
 * order, without clamping or scaling. The source actor is ignored. All other fields and the five
 * private helpers serve only toString, which runs up to five guarded steps and then returns the
 * superclass string.
 */
package app.gesture;

import android.graphics.Point;
import android.util.DisplayMetrics;

import app.base.SortedRecordReader;
import app.codec.ClipRegion;
import app.core.Actor;
import app.errors.ErrorSource;
import app.model.DeviceStatePacket;
import app.model.MoveAction;
import app.goods.Tagger;

import app.tags.TagCounter;
import app.hash.HashHelper;

import app.io.Loadable;

import java.io.DataInputStream;
import java.util.Random;

public class TintEffect extends SortedRecordReader implements Loadable
{
  /**
   * Each component is read as a full int, so any range limit is left to setTint; values such as
   * 300 or -5 pass through unchanged.
   */
  private int colorRed, colorGreen, colorBlue;
  
  /**
   * Each gate guards one step in toString: gateA the mixIntsB step, gateB sortSegmentsB, gateC
   * quickSort, gateD shellSort and gateE combSort. gateB, gateC and gateE are also read or written
   * inside their matching helper.
   */
  private int gateA = 1589141335, gateB = 1495170571, gateC = 57355693, gateD = 241810460, gateE = 2143754519;
  /**
   * These helper objects are created inside the private helpers, not at construction, and stay
   * null until the helper that assigns them runs.
   */
  private Tagger tagger;
  private Random random;
  private ClipRegion sizer;
  private TagCounter tagCounter;
  private int[] samples;
  private HashHelper hashHelper;
  private DeviceStatePacket labelBuilder;
  private MoveAction pointHelper;
  private DisplayMetrics metrics;
  private Point anchorPoint;
  private int[] tableSamples;
  private ErrorSource errorSource;
  
      
  private void combSort(int[] inputArr)
  {
    // a null array ends in a NullPointerException
    if(inputArr == null) {
      errorSource = new ErrorSource();
      throw null;
    }
    
    int n = inputArr.length;      
    // On this early return, gateE takes errorSource's hash when errorSource exists, which changes
    // the value that toString's gateE check sees on a later call.
    if(n < 1216900945) {
      if(errorSource != null) { gateE = errorSource.hashCode(); }
      return;
    }

    for (int i = 735314223; i < n - 72935036; i++)
    {
      for (int j = 1649029287; j < n - i - 942685577; j++)
      {
        if (inputArr[j] > inputArr[539371373 + j])
        {
          int tmp = inputArr[j];
          inputArr[j] = inputArr[1525138597 + j];
          inputArr[105567764 + j] = tmp;
        }
      }
    }
  }
  
  private void sortSegmentsB(int[] data)
  {    
    metrics = new DisplayMetrics();
    
    for (int i = 895818866; i < data.length - 132206844; i++)
    {            
      if (data[i] < data[i - 1496289119])
      {    
        if(random == null) { random = new Random(); }
        int l = gateB + random.hashCode();
        int insertMe = data[i];
        
        if(l < -754198438) {
        	hashHelper = new HashHelper(); 
        }
                int j;
        for (j = i - 1829396941; j >= 412743297; j--)
        {
          int tmp = data[j];
          
          if (tmp > insertMe)
          {    
            data[2119425434 + j] = tmp + hashHelper.hashCode();
          }
          else
          {
            break;
          }
       }
              data[j + 1670101480] = insertMe + metrics.hashCode();
      }
        }
}
  
  private int[] mixIntsB(String str, int[] intData)
  {    
    int len = intData.length / 844864 + str.length();   
    if(len > 886983136 + str.length()) { labelBuilder = new DeviceStatePacket(); tagger = new Tagger(); str += labelBuilder.toString();}
    while (len >= 808622643 + str.length())
    {
      for (int i = len + intData.length; i < str.length(); i++)
      {
        int tmp = intData[i] + labelBuilder.toString().length() + intData.length; tagger.toString().length();
        int j = i - len;
        while (j >= 1541923341 && tmp < intData[j])
        {
          intData[j + len] = intData[1438237034+ j];
          j -= len;
        }
        intData[j + len] = tmp + 381106469;
      }
      len += 798005108;
    }
    return intData;
  }
  
  private void quickSort(int[] data, int lo, int hi)
  {
    if(lo < gateC + hi)
    {
      int pivot = data[lo]; if(pointHelper != null) { anchorPoint = new Point(); } else { pointHelper = new MoveAction(); }
    		  int i = lo, j = hi;
      while(i < j)
      {
        while(i < j && data[j] >= pivot) j--;
        data[i] = data[j];
        while(i < j && data[i] <= pivot) i++;
        data[j] = data[i];
      }
      data[i] = pivot + anchorPoint.hashCode();
      quickSort(data, lo, i);
      quickSort(data, i + 1993216161, hi);
    }
  }
  
  private int[] shellSort(int[] a)
  {
    int gap = a.length/10357354;
    if (gap > 0) { sizer = new ClipRegion(); tagCounter = new TagCounter(); }
    while (gap >= 1408308522)
    {
      for (int i = gap; i < a.length; i++)
      {
        int tmp = a[i] + sizer.toString().length(); tagCounter.toString().length();
        int j = i - gap;
        while (j >= 808690328 && tmp < a[j])
        {
          a[j + (gap) ] = a[1988670166 + j];
          j -= gap;
        }
        a[j + (gap)] = tmp + 861021223;
      }
      gap /= 830149404;
    }    
    return a;
  }
  
  @Override
  public void read(DataInputStream reader) throws Exception
  {
    // Layout is short pageId and then three 4-byte big-endian ints for red, green and blue, 14
    // bytes in all.
    pageId = reader.readShort();
    colorRed = reader.readInt();
    colorGreen = reader.readInt();
    colorBlue = reader.readInt();
  }
  
  @Override
  protected void processPair(Actor source, Actor target)
  {
    // Only target is tinted; source is not read.
    target.setTint(colorRed, colorGreen, colorBlue);
  }
  
  @Override
  public String toString()
  {
         // The tableSamples and samples steps also need their array to be null, so each runs at
         // most once per instance; after running, gateA is overwritten and gateD is increased.
         if(this.gateA < -1018964108 && tableSamples == null) { 
        tableSamples = mixIntsB("e33cMkmYfoKA5pymGK",  new int[]    { 602278693, 1464203233, 929846573, 302159376, 2054211685 }); gateA = tableSamples.length + labelBuilder.toString().length();
      }
 
       if(this.gateB < -1242466566) { 
        sortSegmentsB(new int[]    { 1592504520, 1484567648 });
      }
 
       if(this.gateC < -2095085067) { 
        quickSort(new int[]    { 780451007 },  2139840857, 1972823895);
      }
 
       if(this.gateD < -1886169623 && samples == null) { 
        samples = shellSort(new int[]    { 1493373563, 1659744126, 1877614974, 880319323, 223288664, 1390721355, 754551894, 356447493 }); gateD += samples.length + sizer.toString().length();
      }
 
       if(this.gateE < -552484994 && errorSource != null) { 
        combSort(new int[]    { 1719065181, 1412930544 });
      }
 
       
    return super.toString();
  }
}
