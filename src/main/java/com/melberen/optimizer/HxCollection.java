package com.melberen.optimizer;

import java.util.Iterator;

/**
 * Melberen Collection interface.
 * This interface provides a way to read and write collections of integers into Melberen expressions.<br>
 * An instance of this class can both:
 * <ul>
 *     <li>hold an expression which result is a collection of integers, typically found into an <b>Optimization Model</b></li>
 *     <li>hold a read-only collection that has been read from an <b>Optimization Solution</b></li>
 * </ul>
 *
 * Implementation of Iterable interface enables collection to be used in for-each loops.
 */
public class HxCollection implements Iterable<Long> {

    private HxHandle handle;
    private final long collectionPtr;
    private final int exprId;

    /**
     * Constructor of an HxCollection. Used internally to create read-write collections.
     *
     * @param handle Handle to the optimizer.
     * @param collectionPtr Native pointer to the collection.
     * @param exprId Index of the expression of type Collection.
     */
    HxCollection(HxHandle handle, long collectionPtr, int exprId) {
        this.handle = handle;
        this.collectionPtr = collectionPtr;
        this.exprId = exprId;
    }

    /**
     * Constructor of an HxCollection. Used internally to create read-only collections.
     *
     * @param handle Handle to the optimizer
     * @param collectionPtr Native pointer to the collection.
     */
    HxCollection(HxHandle handle, long collectionPtr) {
        this.handle = handle;
        this.collectionPtr = collectionPtr;
        this.exprId = -1;
    }

    /**
     * Internal method used to check if the collection has been created as a read-write collection.
     */
    private void checkReadWriteCollection() {
        if (exprId == -1)
            throw new HxException(HxErrorCode.Api.ordinal(), "HxCollection.java",
                    "checkReadWriteCollection", "This collection is read-only and cannot be modified", -1);
    }

    /**
     * Add the number into the collection.
     *
     * @param value Adds value to the collection.
     */
    public void add(long value) {
        this.handle.check();
        checkReadWriteCollection();
        this.handle.getOptimizer().getSolution().collectionAdd(exprId, value);
    }

    /**
     * Add all the value into the collection.
     *
     * @param items The values added in the collection.
     */
    public void addAll(long[] items) {
        this.handle.check();
        checkReadWriteCollection();
        this.handle.getOptimizer().getSolution().collectionAddAll(exprId, items);
    }

    /**
     * Clear all of the elements from the collection.
     */
    public void clear() {
        this.handle.check();
        checkReadWriteCollection();
        this.handle.getOptimizer().getSolution().collectionClear(exprId);
    }

    /**
     * Return the number of elements in the collection.
     *
     * @return int The number of element in the collection
     */
    public int count() {
        handle.check();
        return EntryPoint.collectionCount(collectionPtr);
    }

    /**
     * Return the element of the collection at index.
     *
     * @param index Position of the element
     * @return long The number at index in the list.
     */
    public long get(int index) {
        handle.check();
        return EntryPoint.collectionGet(collectionPtr, index);
    }

    /**
     * Checks if a certain element is into the collection
     *
     * @param value to be checked
     * @return True or false depending on if the collection contains the value or not
     */
    public boolean contains(long value) {
        handle.check();
        return EntryPoint.collectionContains(collectionPtr, value);
    }

    /**
     * Copy the elements into an array.
     *
     * @param outArray The array to copy the elements in
     */
    public void copyTo(long[] outArray) {
        handle.check();
        EntryPoint.collectionCopy(collectionPtr, outArray, outArray.length);
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.collectionToString(collectionPtr));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        hash = 53 * hash + (int) (collectionPtr ^ (collectionPtr >>> 32));
        hash = 53 * hash + exprId;
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof HxCollection))
            return false;
        return ((HxCollection)other).handle.equals(this.handle) && ((HxCollection)other).collectionPtr == this.collectionPtr &&
                ((HxCollection)other).exprId == this.exprId;
    }

    @Override
    public Iterator<Long> iterator() {
        return new Iterator<Long>() {
            int idx = 0;
            @Override
            public boolean hasNext() {
                return idx < count();
            }

            @Override
            public Long next() {
                long value = get(idx);
                idx++;
                return value;
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }
}
