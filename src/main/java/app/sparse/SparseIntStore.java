/*
 * Integer sparse map whose single-argument get falls back to -1, with removeKey forwarding to
 * delete.
 */
package app.sparse;

import android.util.SparseIntArray;

/**
 * 整型稀疏数组，未找到key时默认返回-1
 */
public class SparseIntStore extends SparseIntArray {
    public void removeKey(int key) {
        delete(key);
    }

    @Override
    public int get(int key) {
        return get(key, -1);
    }

    @Override
    public int get(int key, int valueIfKeyNotFound) {
        return super.get(key, valueIfKeyNotFound);
    }
}
