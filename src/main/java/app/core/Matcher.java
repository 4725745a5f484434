/*
 * Contract for a predicate that decides whether a candidate Record matches a table-row Record.
 */
package app.core;

import data.Record;

public interface Matcher {
	boolean matches(Record tableRow, Record candidate);
}
