package com.melberen.modeler;

import java.util.HashMap;
import java.util.Map;

/**
 * Modeler instance, owning its native resources and the optimizers it made.
 */
class MelberenModeler implements AutoCloseable {

    /** Native modeler pointer, or 0 once closed. */
    long modelerPtr;
    private final Map<Long, HxmOptimizer> optimizers = new HashMap<>();

    /**
     * Creates a modeler.
     */
    MelberenModeler() {
        modelerPtr = EntryPoint.createModeler();
    }

    /**
     * Returns the optimizer made for a native handle, making it on first use.
     *
     * @param handlePtr Native handle of the optimizer
     * @return The optimizer of that handle
     */
    HxmOptimizer retrieveOptimizerFromHandle(long handlePtr) {
        return optimizers.computeIfAbsent(handlePtr, ptr -> new HxmOptimizer(this, ptr));
    }

    /**
     * Closes the optimizers made by this modeler and deletes the native modeler.
     */
    @Override
    public void close() {
        for(HxmOptimizer optimizer: optimizers.values())
            optimizer.close();
        optimizers.clear();
        if(modelerPtr != 0) {
            EntryPoint.deleteModeler(modelerPtr);
            modelerPtr = 0;
        }
    }
}
