/*
 * Disposable contract for product-id limits, permission checks and value clamping.
 */
package app.core;

import app.lifecycle.Disposable;

/**
 * 合法性与边界校验的通用接口。
 */
public interface Validator extends Disposable {
    int checkLimit(int productId);

    boolean isAllowed(int productId);

    int clampValue(int value);
}
