/*
 * An empty public class, constructed only through Java's implicit no-argument constructor.
 */
package app.core2;

public class NetApi {
}
