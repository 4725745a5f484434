package app.core;

/** The stats of a skill as it hits: scaled by its caster's stats or taken from its own table. */
public interface StatProvider {
    int getStat(int index);

    boolean isScaled(int index);

    int getRawStat(int index);
}
