/*
 * Callback interface deciding a boolean relation between two ConsumableItem instances.
 */
package app.core;

import app.item.ConsumableItem;

public interface PairComparator {
  public boolean compare(ConsumableItem first, ConsumableItem second);
}
