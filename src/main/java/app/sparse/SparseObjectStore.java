package app.sparse;

import android.util.SparseArray;

/**
 * 稀疏型的android map，用于存储对象
 *
 * @param <E> 元素类型
 */
public class SparseObjectStore<E> extends SparseArray<E> {

}
