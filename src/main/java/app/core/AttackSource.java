/*
 * Declares an empty public class: no fields, no methods, no declared constructor.
 */
package app.core;

public class AttackSource {
}
