/*
 * Declares an empty public class with no members and no declared constructor.
 */
package app.device;

public class DialogBuilder {
}
