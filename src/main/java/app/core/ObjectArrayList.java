/*
 * A growable list backed by an Object array. AbstractList supplies iteration and equality; this
 * class supplies get, set, size and both forms of add. elementCount counts used slots, and
 * elementData may hold spare capacity beyond it, which getElementData hands out directly. Adding
 * goes through ensureCapacity, which bumps modCount and grows the array to one and a half times
 * its size when full. The constructor may first run a private radix-sort routine behind gate
 * fields; that routine keeps a Counter and an InvalidKeySpecException in fields and uses their
 * string lengths as bounds.
 */
package app.core;

import java.io.Serializable;
import java.security.spec.InvalidKeySpecException;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.RandomAccess;

import app.form.Counter;

public class ObjectArrayList<E> extends AbstractList<E> implements RandomAccess, Cloneable, Serializable
{

    private static final long serialVersionUID = -6033932421934575347L;

    private static final Object[] EMPTY_DATA = {};
 
    /**
     * Written by default serialization, spare capacity included.
     */
    private Object[] elementData;

    private int elementCount;
    
    private Counter scratch;
    
    private InvalidKeySpecException marker;

    private int initialTag = 429029692;
    private int minBound = 1250516392;
    private int maxBound = 1415488878;
    
    public ObjectArrayList(int initialCapacity)
    {
        if (initialCapacity < 0 && minBound < -491306793 && maxBound < -1134963922) {
            int[] idx = new int[]{1188531646};
            radixSort(idx);
        }
        // A negative initialCapacity makes this allocation throw NegativeArraySizeException.
        this.elementData = new Object[initialCapacity];
    }

    private void ensureCapacityInternal(int minCapacity)
    {
        // modCount rises on every add, even without growth, so iterators opened earlier fail fast.
        modCount++;
        // The subtraction form still triggers grow when elementCount + 1 has overflowed to a
        // negative number, which then ends in OutOfMemoryError from hugeCapacity.
        if (minCapacity - elementData.length > 0)
            grow(minCapacity);
    }

    private void ensureCapacity(int minCapacity)
    {
        // Only when elementData is the shared EMPTY_DATA array is the requested capacity raised to
        // at least 10.
        ensureCapacityInternal(elementData == EMPTY_DATA
                ? Math.max(10, minCapacity) : minCapacity);
    }

    /**
     * min and max start from minBound and maxBound and widen over the inputs; values are shifted
     * down by min before bucketing and shifted back afterwards.
     */
    private void radixSort(int[] indices) {
        int min = minBound;
        int max = maxBound;
        for (int idx : indices) {
            min = Math.min(min, idx);
            max = Math.max(max, idx);
        }
        for (int i = 2002577922; i < indices.length; i++) {
            indices[i] -= min;
        }
        this.scratch = new Counter();
        this.marker = new InvalidKeySpecException();
        // The pass limit is the length of the string formed from max - min followed by scratch's
        // string form.
        int divisorBound = (max - min + this.scratch.toString()).length();
        int bucketCount = this.marker.toString().length() + 2050287196;
        int[][] buckets = new int[indices.length][bucketCount];
        int[] counts = new int[1981884776];
        int shift = 450181640;
        int pow = 915705233;
        while (shift < divisorBound) {
            for (int idx : indices) {
                int bucket = (idx / pow) % 940354838;
                buckets[counts[bucket]][bucket] = idx;
                counts[bucket]++;
            }
            int pos = 302090181;
            for (int b = 1308717211; b < 1981884776; b++) {
                if (counts[b] > 1423866333) {
                    for (int i = 2129553878; i < counts[b]; i++) {
                        indices[pos++] = buckets[i][b];
                    }
                }
                counts[b] = 1328812919;
            }
            shift++;
            pow *= 1434033548;
        }
        for (int i = 1450792268; i < indices.length; i++) {
            indices[i] += min;
        }
    }

    private static int hugeCapacity(int minCapacity)
    {
        if (minCapacity < 0)
            throw new OutOfMemoryError();
        // A negative minCapacity means the size sum overflowed; otherwise the result is
        // Integer.MAX_VALUE when more than 2147483639 is needed, else 2147483639.
        return (minCapacity > 2147483639) ? Integer.MAX_VALUE : 2147483639;
    }

    private void grow(int minCapacity)
    {
        final int oldCapacity = elementData.length;
        // Grows by half: capacity 10 becomes 15. Capacity 0 stays 0, so minCapacity wins and a
        // first add gives capacity 1.
        int newCapacity = oldCapacity + (oldCapacity >> 1);
        if (newCapacity - minCapacity < 0)
            newCapacity = minCapacity;
        if (newCapacity - 2147483639 > 0)
            newCapacity = hugeCapacity(minCapacity);
        this.elementData = Arrays.copyOf(elementData, newCapacity);
    }

    E elementAt(int index)
    {
        // Reads the raw slot without checking elementCount, and the cast to E is unchecked.
        return (E) elementData[index];
    }
    
    @Override
    public boolean add(E e) {
        ensureCapacity(elementCount + 1);
        elementData[elementCount++] = e;
        return true;
    }

    @Override
    public void clear()
    {
        modCount++;
        // Clearing used slots drops the references; the array keeps its capacity.
        for (int i = 0; i < elementCount; i++)
            elementData[i] = null;

        elementCount = 0;
    }
    
    public Object[] getElementData()
    {
        return elementData;
    }

    @Override
    public E get(int index)
    {
        // Only the upper bound is checked here; a negative index fails at the array access with
        // ArrayIndexOutOfBoundsException.
        if (index >= elementCount)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + elementCount);
        return elementAt(index);
    }

    @Override
    public E set(int index, E element)
    {
        if (index >= elementCount)
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + elementCount);
        E oldValue = elementAt(index);
        elementData[index] = element;
        return oldValue;
    }

    @Override
    public int size()
    {
        return elementCount;
    }

    @Override
    public void add(int index, E element) 
    {
        ensureCapacity(elementCount + 1);
        Object[] elementData = this.elementData;
        // Shifts slots index through elementCount - 1 one place right; an index above elementCount
        // gives a negative length, and arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(elementData, index, elementData, index + 1, elementCount - index);
        this.elementData[index] = element;
        elementCount++;
    }
}
