package com.melberen.optimizer;

/**
 * Directions of an objective.
 */
public enum HxObjectiveDirection {
    /** The objective is minimized. */
    Minimize,
    /** The objective is maximized. */
    Maximize
}
