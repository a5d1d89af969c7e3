package com.melberen.optimizer;

/**
 * Function called by the optimizer on the events of {@link HxCallbackType}.
 */
@FunctionalInterface
public interface HxCallback {

    /**
     * Called on an event.
     *
     * @param optimizer Optimizer that raised the event
     * @param type Type of the event
     */
    void callback(MelberenOptimizer optimizer, HxCallbackType type);
}
