/*
 * An empty class with no fields, methods or explicit constructor.
 */
package app.promo;

public class PromoItem {
}
