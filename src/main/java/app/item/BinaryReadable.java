package app.item;

import app.core.Disposable;

import java.io.DataInputStream;

/**
 * A record that fills itself from a DataInputStream and can be disposed afterwards.
 */
public abstract interface BinaryReadable extends Disposable
{
  /**
   * The implementations here return the same instance once reading finishes.
   */
  public abstract BinaryReadable readFrom(DataInputStream paramDataInputStream) throws Exception;
}
