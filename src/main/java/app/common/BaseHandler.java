/*
 * Declares an empty public class in app.common, with no fields or methods.
 */
package app.common;

public class BaseHandler {
}
