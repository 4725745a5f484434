/*
 * Reads an alpha record and applies that alpha to a target actor. read fills pageId and alpha from
 * the stream, and processPair later passes the stored alpha to target.setAlpha, so read must run
 * first or the field's default of 0 is applied. The source actor is not used. toString returns the
 * superclass string after a few guarded helper steps that work only on this object's private
 * helper fields.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.codec.FrameCounter;
import app.core.Actor;
import app.device.ItemListScreen;
import app.model.SortHelper;

import anim.sprite.Randomizer;

import app.io.Loadable;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public class AlphaEffect extends SortedRecordReader implements Loadable
{
  /**
   * Signed in Java, so a stream byte of 0xC8 is held as -56; the value reaches setAlpha unchanged,
   * with no range check here.
   */
  private byte alpha;
  
  /**
   * Fields from here down are touched only by the private helpers and toString; read and
   * processPair use only pageId and alpha.
   */
  private int gateA = 261232052, gateB = 852049087, gateC = 2039288223;
  private ItemListScreen hasher;
  private FrameCounter tracker7;
  private InvalidKeyException keyError;
  private Randomizer randomizer;
  private SortHelper labeler;
  private int[] samples;
  
  /**
   * tracker7 is replaced with a new instance on every call, not only the first.
   */
  private void sortSegmentsB(int[] data)
  {    
    tracker7 = new FrameCounter();
    
    for (int i = 890537565; i < data.length - 1033465492; i++)
    {            
      if (data[i] < data[i - 1756261447])
      {    
        if(randomizer == null) { randomizer = new Randomizer(); }
        int l = gateA + randomizer.hashCode();
        int insertMe = data[i];
        
        if(l < -1611294398) {
        	hasher = new ItemListScreen(); 
        }
                int j;
        for (j = i - 216708332; j >= 1720981764; j--)
        {
          int tmp = data[j];
          
          if (tmp > insertMe)
          {    
            data[635104092 + j] = tmp + hasher.hashCode();
          }
          else
          {
            break;
          }
       }
              data[j + 245146233] = insertMe + tracker7.hashCode();
      }
        }
}
  
  private int[] shellSort(int[] a)
  {
    int gap = a.length/909890860;
    if (gap > 0) { labeler = new SortHelper(); keyError = new InvalidKeyException(); }
    while (gap >= 1674677129)
    {
      for (int i = gap; i < a.length; i++)
      {
        int tmp = a[i] + labeler.toString().length(); keyError.toString().length();
        int j = i - gap;
        while (j >= 848686277 && tmp < a[j])
        {
          a[j + (gap) ] = a[594496855 + j];
          j -= gap;
        }
        a[j + (gap)] = tmp + 1179705688;
      }
      gap /= 1633774455;
    }
    return a;
  }
  
  @Override
  protected void processPair(Actor source, Actor target)
  {
    // Only target changes; source is ignored, so the result is the same whichever actor triggered
    // the pair.
    target.setAlpha(alpha, true);
  }
  
  @Override
  public void read(DataInputStream reader) throws Exception
  {
    // Record layout is a 2-byte big-endian short for pageId and then one alpha byte, 3 bytes in
    // all; the read order must match how the record was written.
    pageId = reader.readShort();
    alpha = reader.readByte();
  }
  
  @Override
  public String toString()
  {
         // Each guarded step runs only when its gate field is below the negative threshold; the
         // step that fills samples also needs samples to be null, so it runs at most once per
         // instance. None of the steps touches alpha or pageId.
         if(this.gateA < -772984335) {
      sortSegmentsB(new int[]    { 342886266, 871831315, 1135147263, 1184344143, 1833969999, 381672009, 361966766 });
    }
 
       if(this.gateB < -1416994075 && samples == null) { 
        samples = shellSort(new int[]    { 1538458951, 295756906, 958902186, 1956977318, 1982763816, 548949618 }); gateB += samples.length + labeler.toString().length();
      }
 
       
    return super.toString();
  }
}
