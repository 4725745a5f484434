package app.item;

import java.io.DataInputStream;

import app.lifecycle.Disposable;

/**
 * A game-database record: it reads its fields from the data file, in the order the file stores
 * them, and returns itself.
 */
public interface BaseCommand extends Disposable {
    BaseCommand read(DataInputStream in) throws Exception;
}
