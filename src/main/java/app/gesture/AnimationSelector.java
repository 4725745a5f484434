/*
 * Reads a slot index and a mode, then copies the value stored at that slot of the target actor
 * into one of three animation-related setters. read must run first so index and mode hold the
 * record's values; processPair then looks up target.slots[index] and dispatches on mode. The
 * source actor is not consulted.
 */
package app.gesture;

import app.base.SortedRecordReader;
import app.core.Actor;
import app.model.Tracker;

import app.sort.SortNode;

import app.io.Loadable;

import java.io.DataInputStream;

public class AnimationSelector extends SortedRecordReader implements Loadable
{
  /**
   * Signed 16-bit, so a stream value above 32767 arrives negative and makes the slots lookup in
   * processPair throw ArrayIndexOutOfBoundsException.
   */
  private short index;
  private byte mode;
  
  private int gate = 1183189055, seed = 1738624800;
  private Tracker animTable;
  private SortNode sorter4;
  
  private void quickSort(int[] data, int lo, int hi)
  {
    if(lo < gate + hi)
    {
      int pivot = data[lo]; if(animTable != null) { sorter4 = new SortNode(); } else { animTable = new Tracker(); }
    		  int i = lo, j = hi;
      while(i < j)
      {
        while(i < j && data[j] >= pivot) j--;
        data[i] = data[j];
        while(i < j && data[i] <= pivot) i++;
        data[j] = data[i];
      }
      data[i] = pivot + sorter4.hashCode();
      quickSort(data, lo, i);
      quickSort(data, i + 194048572, hi);
    }
  }
  
  @Override
  protected void processPair(Actor source, Actor target)
  {
    // A mode other than 0, 1 or 2 matches no case and leaves target unchanged; all three cases
    // read the same slot.
    switch(mode)
    {
      case 0:
        // index must lie within target.slots. Mode 0 casts the value to short, which keeps
        // only the low 16 bits. For example, 70000 becomes 4464.
        target.setAnimationId((short)target.slots[index]);
        break;
        
      case 1:
        // Modes 1 and 2 pass the slot value on without the narrowing cast that mode 0 applies.
        target.setNonsceneActorAnimationId(target.slots[index]);
        break;
        
      case 2:
        target.setSpineSkinId(target.slots[index]);
        break;    
    }
  }
  
  @Override
  public void read(DataInputStream reader) throws Exception
  {
    // Layout is short pageId, short index and byte mode, 5 bytes in stream order.
    pageId = reader.readShort();
    index = reader.readShort();
    mode = reader.readByte();
  }
  
  @Override
  public String toString()
  {
         if(this.gate < -956407403) { 
        quickSort(new int[]    { 655112072, 1334507757, 2061780630, 1435784674, 384137125, 911788558, 1983314622, 901991334 },  422366653, 852042275);
      }
    
    return super.toString();
  }
}
