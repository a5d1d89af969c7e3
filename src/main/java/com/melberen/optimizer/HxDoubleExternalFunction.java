package com.melberen.optimizer;

/**
 * External function returning a double.
 */
@FunctionalInterface
public interface HxDoubleExternalFunction {

    /**
     * Computes the value of the function.
     *
     * @param argumentValues Values of the arguments
     * @return The value, a double
     */
    double call(HxExternalArgumentValues argumentValues);
}
