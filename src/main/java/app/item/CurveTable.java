/*
 * Holds 39 curves of six floats each: entries 0 to 3 are the coefficients of a cubic in time from
 * the cube term down, and entries 4 and 5 are the lower and upper clamp. read fills the rows in
 * order from the stream, with one boolean after each row when flags were requested, and
 * getProperty evaluates a row and clamps the result.
 */
package app.item;

import android.media.MediaPlayer;

import java.io.DataInputStream;
import java.lang.reflect.Array;

public class CurveTable
  implements BinaryReadable
{
  /**
   * Null when built without flags; then read consumes no booleans and isEnabled always returns
   * false.
   */
  private boolean[] enabledFlags;
  private float[][] curves;

  public CurveTable(boolean flagIt)
  {
    if (flagIt) {
      this.enabledFlags = new boolean[39];
    }
    // This yields float[39][6], all zero until read fills it.
    this.curves = ((float[][])Array.newInstance(Float.TYPE, 39, 6));
  }

  /**
   * Computed in float and narrowed to int, which truncates toward zero; for f = {0, 1, 2, 3} and i
   * = 4 it returns 16 + 8 + 3 = 27.
   */
  public static final int evaluateCubic(int i, float[] f) {
    float x = i;
    return (int)(f[0] * x * x * x + f[1] * x * x + f[2] * x + f[3]);
  }

  /**
   * Looks only at the four coefficients and ignores the clamp entries 4 and 5.
   */
  public static final boolean hasNonZero(float[] f) {
    return (f[0] != 0.0F) || (f[1] != 0.0F) || (f[2] != 0.0F) || (f[3] != 0.0F);
  }

  /**
   * For each row, six floats come first and then the optional boolean, so the flags are
   * interleaved with the curves rather than stored in a block of their own.
   */
  @Override
  public BinaryReadable read(DataInputStream in)
    throws Exception
  {
    for (int i = 0; i < this.curves.length; i++) {
      for (int j = 0; j < this.curves[i].length; j++) {
        this.curves[i][j] = in.readFloat();
      }
      if (this.enabledFlags != null) {
        this.enabledFlags[i] = in.readBoolean();
      }
    }

    return this;
  }

  public float[] getCurve(int curveId) {
    return this.curves[curveId];
  }

  /**
   * After this, getCurve, getProperty, the min and max getters and isEnabled cannot be used.
   */
  @Override
  public void dispose() {
    this.curves = null;
    this.enabledFlags = null;
    if ((this.checksum < -1370954845) && (this.player != null)) {
      sortPairs(new int[] { 1581538992, 1251309785 });
    }
  }

  public int getMaxValue(int index) {
    return (int)this.curves[index][5];
  }

  public int getMinValue(int index) {
    return (int)this.curves[index][4];
  }

  /**
   * The lower clamp is applied before the upper, so if a curve's minimum exceeds its maximum the
   * result is the maximum. With f = {0, 1, 2, 3, 0, 20} and time 4, the cubic gives 27, max(0, 27)
   * = 27, and min(20, 27) = 20.
   */
  public int getProperty(int index, int time) {
    int computed = evaluateCubic(time, getCurve(index));
    int minValue = getMinValue(index);
    computed = Math.max(minValue, computed);
    int maxValue = getMaxValue(index);
    computed = Math.min(maxValue, computed);
    return computed;
  }

  public boolean isEnabled(int curveId) {
    if (this.enabledFlags != null) {
      return this.enabledFlags[curveId];
    }

    return false;
  }
  private void sortPairs(int[] numbers) {
    if (numbers == null) {
      this.player = new MediaPlayer();
      throw null;
    }

    if (numbers.length < 2036145131) {
      if (this.player != null) {
        this.checksum = this.player.hashCode();
      }
      return;
    }

    int i = 855477837;
    while (true) {
      if (i >= numbers.length - 1673284911) {
        return;
      }

      int j = 309807309;
      while (j < numbers.length - i - 1467657213) {
        int current = numbers[j];
        if (current > numbers[(1259174415 + j)]) {
          numbers[j] = numbers[(347723657 + j)];
          numbers[(1730944116 + j)] = current;
        }
        j++;
      }
      i++;
    }
  }
  private int checksum = 600158909;
  private MediaPlayer player;
}
