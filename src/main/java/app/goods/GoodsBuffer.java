/*
 * An empty class: it declares no fields or methods, only Java's default constructor.
 */
package app.goods;

public class GoodsBuffer {
}
