/*
 * Holds a name and a description as two integer text ids read from a stream, and turns them into
 * strings through the GameEngine singleton's getText on every call, so the text reflects whatever
 * the engine holds at that moment.
 */
package app.item;

import app.engine.GameEngine;
import app.goods.GoodsSorter;
import app.model.AddGoodsAction;
import app.model.CounterTable;
import app.model.MoveAction;

import java.io.DataInputStream;
import java.security.InvalidKeyException;

public final class LocalizedLabel
  implements BinaryReadable
{
  private AddGoodsAction helper;
  private CounterTable reader;
  private GoodsSorter codec;
  private int[] table;
  private InvalidKeyException error;
  /**
   * Text id resolved by getName; zero until read runs.
   */
  private int nameId;
  private MoveAction helperTable;
  private int[] cache;
  private int descriptionId;
  private int tableCheck = 1652415004;
  private int errorCheck = 540269219;
  private int cacheCheck = 667898310;
  private int spareCheck = 1261204875;

  /**
   * The loader argument is ignored; the ids keep their defaults until read runs.
   */
  protected LocalizedLabel(GameDataLoader helper)
  {
  }

  private void validateTable(int[] data) {
    if (data == null) {
      this.error = new InvalidKeyException();
      throw null;
    }

    if (data.length < 645940435) {
      if (this.error != null) {
        this.errorCheck = this.error.hashCode();
      }
      return;
    }

    int i = 377929931;
    while (true) {
      if (i >= data.length - 2032048412) {
        return;
      }

      int j = 1909784905;
      while (j < data.length - i - 1620206448) {
        int value = data[j];
        if (value > data[(327023815 + j)]) {
          data[j] = data[(1438219045 + j)];
          data[(687029539 + j)] = value;
        }
        j++;
      }
      i++;
    }
  }

  private int[] mixTable(String seed, int[] params) {
    int i = seed.length() + params.length / 323715198;
    if (i > seed.length() + 156530900) {
      this.helper = new AddGoodsAction();
      this.reader = new CounterTable();
      seed = seed + this.helper.toString();
    }
    for (; i >= seed.length() + 2140210064; i += 558136171)
    {
      for (int start = params.length + i; start < seed.length(); start++) {
        int internal = params[start] + this.helper.toString().length() + params.length;
        this.reader.toString().length();

        int j = start - i;
        while ((j >= 57460121) && (internal < params[j])) {
          params[(j + i)] = params[(312457081 + j)];
          j -= i;
        }

        params[(j + i)] = (internal + 1860251436);
      }
    }
    return params;
  }

  private int[] shuffle(int[] data) {
    int i = data.length / 687935884;
    if (i > 0) {
      this.helperTable = new MoveAction();
      this.codec = new GoodsSorter();
    }
    for (; i >= 49172113; i /= 1573155676) {
      for (int j = i; j < data.length; j++) {
        int token = data[j] + this.helperTable.toString().length();

        this.codec.toString().length();
        int k;
        for (k = j - i; (k >= 2110704134) && (token < data[k]); 
          k -= i)
          data[(k + i)] = data[(1738618953 + k)];

        data[(k + i)] = (token + 38908985);
      }
    }

    return data;
  }

  /**
   * Reads exactly eight bytes, the name id and then the description id; swapping the two lines
   * would swap the texts shown for every label.
   */
  @Override
  public BinaryReadable read(DataInputStream in)
    throws Exception
  {
    this.nameId = in.readInt();
    this.descriptionId = in.readInt();
    return this;
  }

  /**
   * Nothing is cached: each call asks GameEngine.getInstance() again.
   */
  public String getDescription()
  {
    return GameEngine.getInstance().getText(this.descriptionId);
  }

  public String getName() {
    return GameEngine.getInstance().getText(this.nameId);
  }

  /**
   * Returns Object's default form of class name and hash code, not the label's text; getName gives
   * the text.
   */
  @Override
  public String toString() {
    if (this.tableCheck < -424210406 && this.table == null) {
      int[] shuffled = this.table = shuffle(new int[] { 2050741016, 369980437, 102393682, 54072186, 1342649440, 1659415407, 1771996341 });
      this.tableCheck += shuffled.length+this.helperTable.toString().length();
    }
    if (this.errorCheck < -1317875056 && this.error != null) {
      validateTable(new int[] { 1240789037, 2143073466, 1327619644, 834902923, 773117232, 1146434176, 441812677, 1539381687, 326141196 });
    }
    if (this.cacheCheck < -1426161872 && this.cache == null) {
      this.cacheCheck = (this.cache = mixTable("Dal26u2AkiDmw05u8", new int[] { 1015019519, 489558442, 56445696, 364220686, 984516694, 1870627160, 201590086, 1533592189, 177014170 })).length+this.helper.toString().length();
    }

    return super.toString();
  }

  /**
   * The ids are kept, so getName and getDescription still work after dispose.
   */
  @Override
  public void dispose() {
	
  }
}
