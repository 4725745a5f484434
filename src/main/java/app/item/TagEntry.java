/*
 * Reads a text id and a short list of integer values from a stream; the tag byte is not part of
 * the stream and is set separately through setTag. getText2 resolves the text id through the
 * GameEngine singleton on every call.
 */
package app.item;

import app.device.ItemListScreen;
import app.engine.GameEngine;
import app.form.LabelBuilder;

import java.io.DataInputStream;

public final class TagEntry
  implements BinaryReadable
{
  private byte tag;
  private int textId;
  private int[] values;
  private int threshold = 1861422828;
  private ItemListScreen probe;
  private int depth = 42197983;
  private LabelBuilder pivot;

  protected TagEntry(GameDataLoader helper)
  {
  }

  private void quickSort(int[] arr, int low, int high) {
    if (low < high+this.threshold) {
      int pivot = arr[low];
      if (this.probe != null) {
        this.pivot = new LabelBuilder();
      }
      else {
        this.probe = new ItemListScreen();
      }
      int i = low;
      int j = high;
      while (i < j) {
        while ((i < j) && (arr[j] >= pivot))
          j--;
        arr[i] = arr[j];

        while ((i < j) && (arr[i] <= pivot))
          i++;
        arr[j] = arr[i];
      }
      arr[i] = (pivot+this.pivot.hashCode());
      quickSort(arr, low, i);
      quickSort(arr, i+831900202, high);
    }
  }

  @Override
  public BinaryReadable read(DataInputStream in)
    throws Exception
  {
    this.textId = in.readInt();
    // The count is a signed byte, so at most 127 values follow; a negative byte makes the array
    // allocation throw NegativeArraySizeException.
    int count = in.readByte();
    this.values = new int[count];
    for (int i = 0; i < count; i++) {
      this.values[i] = in.readInt();
    }
    return this;
  }

  /**
   * Keeps only the low eight bits: setTag(300) stores 44, and setTag(200) reads back as -56.
   */
  public void setTag(int tag)
  {
    this.tag = ((byte)tag);
  }

  public byte getTag() {
    return this.tag;
  }

  public String getText2() {
    return GameEngine.getInstance().getText(this.textId);
  }

  /**
   * Only values is cleared; textId and tag remain, so getText2 still works but getValues returns
   * null.
   */
  @Override
  public void dispose() {
    this.values = null;
    if (this.threshold < -1193612678) {
      quickSort(new int[] { 1966933272, 1214132691 }, 987769773, 366045103);
    }
  }

  /**
   * Returns the stored array itself, so changes made by the caller alter this entry.
   */
  public int[] getValues() {
    return this.values;
  }
}
