package com.melberen.optimizer;

/**
 * External function returning an integer.
 */
@FunctionalInterface
public interface HxIntExternalFunction {

    /**
     * Computes the value of the function.
     *
     * @param argumentValues Values of the arguments
     * @return The value, an integer
     */
    long call(HxExternalArgumentValues argumentValues);
}
