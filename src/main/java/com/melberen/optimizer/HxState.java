package com.melberen.optimizer;

/**
 * States of a {@link MelberenOptimizer}.
 */
public enum HxState {
    /** The model is being built. */
    Modeling,
    /** The optimizer is solving. */
    Running,
    /** The solving is paused. */
    Paused,
    /** The solving is over. */
    Stopped
}
