package com.melberen.optimizer;

/**
 * Events for which a {@link HxCallback} can be called.
 */
public enum HxCallbackType {
    /** Called when a phase of the solving starts. */
    PhaseStarted,
    /** Called when a phase of the solving ends. */
    PhaseEnded,
    /** Called each time the optimizer displays its progress. */
    Display,
    /** Called regularly, after a number of seconds set by {@link HxParam#setTimeBetweenTicks(int)}. */
    TimeTicked,
    /** Called regularly, after a number of iterations set by {@link HxParam#setIterationBetweenTicks(long)}. */
    IterationTicked
}
