package com.melberen.optimizer;

/**
 * External function returning an array of integers.
 */
@FunctionalInterface
public interface HxIntArrayExternalFunction {

    /**
     * Computes the value of the function.
     *
     * @param argumentValues Values of the arguments
     * @return The value, an array of integers
     */
    long[] call(HxExternalArgumentValues argumentValues);
}
