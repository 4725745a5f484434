package app.core;

import java.util.ArrayList;

/**
 * The play field's draw list of units, in draw order.
 */
public class BaseCommand<T> extends ArrayList<T> {

    public BaseCommand(int capacity) {
        super(capacity);
    }
}
