/*
 * Wraps a native evaluation-point pointer paired with an HxHandle so callers can read and write
 * int and double arguments and return values, including int or double array returns. Each method
 * first calls handle.check() and then passes the stored pointer to one EntryPoint native call.
 * Type queries map native codes: 1 and 2 count as int, 4 as double, 8 as array. Equality and
 * hashing use only the handle and the pointer.
 */
package com.melberen.optimizer;

public class HxEvaluationPoint {

    private final HxHandle handle;
    private final long evaluationPointPtr;

    /**
     * Package-private; stores the pointer as given and makes no native call.
     */
    HxEvaluationPoint(HxHandle handle, long evaluationPointPtr) {
        this.handle = handle;
        this.evaluationPointPtr = evaluationPointPtr;
    }

    /**
     * Passes no index, while the setArgument overloads pass the index to write at.
     */
    public void addArgument(long value) {
        handle.check();
        EntryPoint.evaluationPointAddIntArgument(evaluationPointPtr, value);
    }

    public void addArgument(double value) {
        handle.check();
        EntryPoint.evaluationPointAddDoubleArgument(evaluationPointPtr, value);
    }

    public void setArgument(int index, long value) {
        handle.check();
        EntryPoint.evaluationPointSetIntArgument(evaluationPointPtr, index, value);
    }

    public void setArgument(int index, double value) {
        handle.check();
        EntryPoint.evaluationPointSetDoubleArgument(evaluationPointPtr, index, value);
    }

    public void setReturnValue(long value) {
        handle.check();
        EntryPoint.evaluationPointSetIntReturnValue(evaluationPointPtr, value);
    }

    public void setReturnValue(double value) {
        handle.check();
        EntryPoint.evaluationPointSetDoubleReturnValue(evaluationPointPtr, value);
    }

    /**
     * The length is read from the array itself, so a null array throws NullPointerException after
     * the handle check but before the native call.
     */
    public void setReturnValue(long[] values) {
        handle.check();
        EntryPoint.evaluationPointSetIntArrayReturnValue(evaluationPointPtr, values, values.length);
    }

    public void setReturnValue(double[] values) {
        handle.check();
        EntryPoint.evaluationPointSetDoubleArrayReturnValue(evaluationPointPtr, values, values.length);
    }

    public boolean isIntReturnValue() {
        handle.check();
        // A bool return (code 1) counts as int here. For example, t == 1 gives true here and false
        // from isDoubleReturnValue and isArrayReturnValue.
        int t = EntryPoint.evaluationPointReturnType(evaluationPointPtr);
        // Native type codes: 1 bool, 2 int, 4 double, 8 array
        return t == 2 || t == 1;
    }

    public boolean isDoubleReturnValue() {
        handle.check();
        int t = EntryPoint.evaluationPointReturnType(evaluationPointPtr);
        return t == 4;
    }

    public boolean isArrayReturnValue() {
        handle.check();
        int t = EntryPoint.evaluationPointReturnType(evaluationPointPtr);
        return t == 8;
    }

    public boolean isIntArgument(int index) {
        handle.check();
        int t = EntryPoint.evaluationPointArgumentType(evaluationPointPtr, index);
        return t == 2 || t == 1;
    }

    public boolean isDoubleArgument(int index) {
        handle.check();
        int t = EntryPoint.evaluationPointArgumentType(evaluationPointPtr, index);
        return t == 4;
    }

    public long getIntReturnValue() {
        handle.check();
        return EntryPoint.evaluationPointIntReturnValue(evaluationPointPtr);
    }

    public double getDoubleReturnValue() {
        handle.check();
        return EntryPoint.evaluationPointDoubleReturnValue(evaluationPointPtr);
    }

    /**
     * The new HxArray gets this point's handle, so its own calls run the same handle check.
     */
    public HxArray getArrayReturnValue() {
        handle.check();
        return new HxArray(handle, EntryPoint.evaluationPointArrayReturnValue(evaluationPointPtr));
    }

    public long getIntArgument(int index) {
        handle.check();
        return EntryPoint.evaluationPointIntArgument(evaluationPointPtr, index);
    }

    public double getDoubleArgument(int index) {
        handle.check();
        return EntryPoint.evaluationPointDoubleArgument(evaluationPointPtr, index);
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        // Folds the 64-bit pointer into 32 bits by XOR-ing its high and low halves.
        hash = 53 * hash + (int) (evaluationPointPtr ^ (evaluationPointPtr >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof HxEvaluationPoint))
            return false;
        // Handles are compared with equals and pointers by value; no argument or return data is
        // compared.
        return ((HxEvaluationPoint)other).handle.equals(this.handle) && ((HxEvaluationPoint)other).evaluationPointPtr == this.evaluationPointPtr;
    }
}
