package com.melberen.optimizer;

/**
 * Statuses of a {@link HxSolution}.
 */
public enum HxSolutionStatus {
    /** The model has no solution: this was proven. */
    Inconsistent,
    /** The solution violates some constraints. */
    Infeasible,
    /** The solution satisfies all constraints. */
    Feasible,
    /** The solution is feasible and proven optimal. */
    Optimal
}
