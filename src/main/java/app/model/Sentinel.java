/*
 * Declares no members; instances carry only what Object provides.
 */
package app.model;

public class Sentinel {
}
