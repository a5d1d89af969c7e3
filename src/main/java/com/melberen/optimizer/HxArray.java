package com.melberen.optimizer;

/**
 * Holder of a set of Melberen model values.
 */
public class HxArray {
    private final HxHandle handle;
    private final long arrayPtr;

    HxArray(HxHandle handle, long arrayPtr) {
        this.handle = handle;
        this.arrayPtr = arrayPtr;
    }

    /**
     * Retrieves the number of elements in this HxArray.
     *
     * @return The count of elements in this HxArray.
     */
    public int count() {
        handle.check();
        return EntryPoint.arrayCount(arrayPtr);
    }

    /**
     * Returns True if the item at the given index is a Bool and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Bool
     */
    public boolean isBool(int index) {
        handle.check();
        if (!isInt(index))
            return false;
        long value = getIntValue(index);
        return value == 0 || value == 1;
    }

    /**
     * Returns True if the item at the given index is an Int and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Int
     */
    public boolean isInt(int index) {
        handle.check();
        int t = EntryPoint.arrayType(arrayPtr);
        // Native type codes: 1 bool, 2 int
        return t == 1 || t == 2;
    }

    /**
     * Returns True if the item at the given index is a Double and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Double
     */
    public boolean isDouble(int index) {
        handle.check();
        return EntryPoint.arrayType(arrayPtr) == 4;
    }

    /**
     * Returns True if the item at the given index is an Interval and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Interval
     */
    public boolean isInterval(int index) {
        handle.check();
        return EntryPoint.arrayType(arrayPtr) == 64;
    }
    /**
     * Returns True if the item at the given index is an Array and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Array
     */
    public boolean isArray(int index) {
        handle.check();
        return EntryPoint.arrayType(arrayPtr) == 8;
    }

    /**
     * Returns True if the item at the given index is a Collection and false otherwise.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is of type Collection
     */
    public boolean isCollection(int index) {
        handle.check();
        return EntryPoint.arrayType(arrayPtr) == 16;

    }

    /**
     * Returns True if the item at the given index has not been defined yet.
     *
     * @param index The index of the item to be considered.
     * @return true if the item is not defined
     */
    public boolean isUndefined(int index) {
        handle.check();
        return EntryPoint.arrayIsUndefined(arrayPtr, index);
    }

    /**
     * Returns the value of the item at the given index as long value.
     *
     * @param index The index of the item to be returned.
     * @return The item at the given index.
     */
    public long getIntValue(int index) {
        handle.check();
        return EntryPoint.arrayGetInt(arrayPtr, index);
    }

    /**
     * Returns the value of the item at the given index as double value.
     *
     * @param index The index of the item to be returned.
     * @return The item at the given index.
     */
    public double getDoubleValue(int index) {
        handle.check();
        return EntryPoint.arrayGetDouble(arrayPtr, index);
    }

    /**
     * Returns the value of the item at the given index as {@link HxInterval} value.
     *
     * @param index The index of the item to be returned.
     * @return The item at the given index.
     */
    public HxInterval getIntervalValue(int index) {
        handle.check();
        return EntryPoint.arrayGetInterval(arrayPtr, index);
    }

    /**
     * Returns the value of the item at the given index as {@link HxArray} value.
     *
     * @param index The index of the item to be returned.
     * @return The item at the given index.
     */
    public HxArray getArrayValue(int index) {
        handle.check();
        return new HxArray(handle, EntryPoint.arrayGetArray(arrayPtr, index));
    }

    /**
     * Returns the value of the item at the given index as {@link HxCollection} value.
     *
     * @param index The index of the item to be returned.
     * @return The item at the given index.
     */
    public HxCollection getCollectionValue(int index) {
        handle.check();
        return new HxCollection(handle, EntryPoint.arrayGetCollection(arrayPtr, index));
    }

    /**
     * Copies the elements contained in this HxArray to the specified long array.
     *
     * @param array The specified array to copy data in.
     */
    public void copyTo(long[] array) {
        handle.check();
        EntryPoint.arrayCopyInt(arrayPtr, array, array.length);
    }

    /**
     * Copies the elements contained in this HxArray to the specified double array.
     *
     * @param array The specified array to copy data in.
     */
    public void copyTo(double[] array) {
        handle.check();
        EntryPoint.arrayCopyDouble(arrayPtr, array, array.length);
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.arrayToString(arrayPtr));
    }

    @Override
    public int hashCode() {
        int hash = 3;
        hash = 47 * hash + handle.hashCode();
        hash = 47 * hash + (int) (arrayPtr ^ (arrayPtr >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof HxArray))
            return false;
        return ((HxArray)other).handle.equals(this.handle) && ((HxArray)other).arrayPtr == this.arrayPtr;
    }
}
