/*
 * Reads a shader id and a mode byte, then applies, resets or clears the shader on a target actor.
 * read fills pageId, shaderId and shaderMode in stream order. processPair uses the sign and exact
 * value of shaderMode to choose between applyShader and two setShader calls. The remaining private
 * fields and helpers serve only toString, which returns the superclass string.
 */
package app.gesture;

import android.graphics.PixelFormat;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.goods.Hasher;
import app.model.Counter2;
import app.model.ReplaceShortsAction;
import app.model.TagHolder;
import app.scene2.Mixer;
import app.stats.UsageTracker;

import app.io.Loadable;

import java.io.DataInputStream;

public class ShaderEffect  extends SortedRecordReader implements Loadable
{
  /**
   * Signed: stream bytes 0x00 to 0x7F read as 0 to 127 and select applyShader, while 0xFE and 0xFF
   * read as -2 and -1.
   */
  private byte shaderMode;
  
  private int shaderId;
  
  /**
   * Fields from here down are used only by the private helpers and toString, never by read or
   * processPair.
   */
  private int gateA = 28906226, gateB = 313548481, gateC = 1209871222;
  private UsageTracker tracker6;
  private Hasher hasher;
  private Mixer mixer;
private int[] samples;
private Counter2 sizer;
private ReplaceShortsAction counter4;
private PixelFormat pixelFormat;
private int[] layoutSamples;
private TagHolder tagHolder;
    
  private void sortSegmentsB(int[] data)
  {    
    tracker6 = new UsageTracker();
    
    for (int i = 648853678; i < data.length - 25002527; i++)
    {            
      if (data[i] < data[i - 1919560724])
      {    
        if(mixer == null) { mixer = new Mixer(); }
        int l = gateA + mixer.hashCode();
        int insertMe = data[i];
        
        if(l < -973442768) {
        	hasher = new Hasher(); 
        }
                int j;
        for (j = i - 899966372; j >= 1786782367; j--)
        {
          int tmp = data[j];
          
          if (tmp > insertMe)
          {    
            data[2138586122 + j] = tmp + hasher.hashCode();
          }
          else
          {
            break;
          }
       }
              data[j + 1714396107] = insertMe + tracker6.hashCode();
      }
        }
}
  
  private int[] mixIntsB(String str, int[] intData)
  {    
    int len = intData.length / 109578622 + str.length();   
    if(len > 1113985345 + str.length()) { tagHolder = new TagHolder(); pixelFormat = new PixelFormat(); str += tagHolder.toString();}
    while (len >= 432033672 + str.length())
    {
      for (int i = len + intData.length; i < str.length(); i++)
      {
        int tmp = intData[i] + tagHolder.toString().length() + intData.length; pixelFormat.toString().length();
        int j = i - len;
        while (j >= 736421980 && tmp < intData[j])
        {
          intData[j + len] = intData[2142676793+ j];
          j -= len;
        }
        intData[j + len] = tmp + 704679332;
      }
      len += 84722688;
    }
    return intData;
  }
      
  private int[] shellSort(int[] a)
  {
    int gap = a.length/1678244022;
    if (gap > 0) { sizer = new Counter2(); counter4 = new ReplaceShortsAction(); }
    while (gap >= 117555782)
    {
      for (int i = gap; i < a.length; i++)
      {
        int tmp = a[i] + sizer.toString().length(); counter4.toString().length();
        int j = i - gap;
        while (j >= 783531268 && tmp < a[j])
        {
          a[j + (gap) ] = a[486265248 + j];
          j -= gap;
        }
        a[j + (gap)] = tmp + 728648858;
      }
      gap /= 1433971155;
    }
    return a;
  }
  
  @Override
  protected void processPair(Actor source, Actor target)
  {
    // Non-negative modes go to applyShader together with shaderId, with the third argument always
    // false. Mode -2 sets shader 0 and mode -1 sets shader -1, and both ignore shaderId. Any other
    // negative mode, from -128 to -3, matches no branch and leaves the shader as it was.
    if(shaderMode >= 0)
    {
      target.applyShader(shaderId, shaderMode, false);
    }
    else if (shaderMode == (byte)0xFE)
    {
      target.setShader(0);
    }
      else if (shaderMode == (byte)0xFF)
    {
      target.setShader(-1);
    }
  }
  
  @Override
  public void read(DataInputStream reader) throws Exception
  {
    pageId = reader.readShort();
    // Layout is short pageId, a 4-byte int shaderId and then the mode byte, 7 bytes; the id comes
    // before the mode on the stream even though processPair tests the mode first.
    shaderId = reader.readInt();
    shaderMode = reader.readByte();
  }
  
  @Override
  public String toString()
  {
         // There are three guarded steps, each run only when its gate field is below a negative
         // threshold; the samples and layoutSamples steps also need their array to be null, so
         // each runs at most once per instance.
         if(this.gateA < -571287399) {
      sortSegmentsB(new int[]    { 1983334388, 1313140395, 1105257552, 872000283, 803812115, 1017744512, 325786145, 221394443 });
    }
 
       if(this.gateB < -318242389 && samples == null) { 
        samples = shellSort(new int[]    { 1777152263, 1454445993, 1951407998 }); gateB += samples.length + sizer.toString().length();
      }
 
       if(this.gateC < -926426983 && layoutSamples == null) { 
        layoutSamples = mixIntsB("sDgLekmgm",  new int[]    { 674852341, 859871967, 39206675, 1984595076, 1936738243 }); gateC = layoutSamples.length + tagHolder.toString().length();
      }
 
       
    return super.toString();
  }
}
