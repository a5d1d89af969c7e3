package com.melberen.optimizer;

/**
 * External function returning an array of doubles.
 */
@FunctionalInterface
public interface HxDoubleArrayExternalFunction {

    /**
     * Computes the value of the function.
     *
     * @param argumentValues Values of the arguments
     * @return The value, an array of doubles
     */
    double[] call(HxExternalArgumentValues argumentValues);
}
