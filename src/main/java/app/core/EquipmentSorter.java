package app.core;

import app.item.EquipmentData;

/** Orders equipment in the bag: whether the first piece goes after the second. */
public interface EquipmentSorter {
    boolean isAfter(EquipmentData first, EquipmentData second);
}
