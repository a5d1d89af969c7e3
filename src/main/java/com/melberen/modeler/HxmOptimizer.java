package com.melberen.modeler;

import com.melberen.optimizer.MelberenOptimizer;

/**
 * Optimizer attached to a native handle owned by the modeler.
 */
class HxmOptimizer extends MelberenOptimizer {

    /** Native handle of the optimizer in the modeler. */
    final long handleModelerPtr;

    /**
     * Creates the optimizer of a handle.
     *
     * @param modeler Modeler owning the handle
     * @param handlePtr Native handle
     */
    HxmOptimizer(MelberenModeler modeler, long handlePtr) {
        super(EntryPoint.handleOptimizer(handlePtr));
        this.handleModelerPtr = handlePtr;
    }
}
