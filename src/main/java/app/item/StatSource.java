package app.item;

/**
 * The stat table of a skill that effect sprites scale by (not app.core.StatSource): a stat's value
 * at a level and whether it is a percentage (in hundredths of a percent).
 */
public interface StatSource {
    boolean isPercent(int index);

    int getProperty(int index, int level);
}
