package com.melberen.optimizer;

/**
 * Entry point to manage and configure a phase of the optimization process.
 *
 */
public class HxPhase {

    private final HxHandle handle;
    private final long phasePtr;
    private final long attrsPtr;

    HxPhase(HxHandle handle, long phasePtr) {
        this.handle = handle;
        this.phasePtr = phasePtr;
        this.attrsPtr = EntryPoint.phaseParams(phasePtr);
    }

    /**
     * Gets the parent MelberenOptimizer instance related to this phase.
     *
     * @return the parent MelberenOptimizer instance related to this phase.
     */
    public MelberenOptimizer getOptimizer() {
        handle.check();
        return handle.getOptimizer();
    }

    /**
     * Sets the time limit of this phase.
     *
     * @param timeLimit the time limit of this phase.
     */
    public void setTimeLimit(int timeLimit) {
        handle.check();
        EntryPoint.attrsSetInt(attrsPtr, EntryPoint.encodeString("timeLimit"), timeLimit);
    }

    /**
     * Gets the time limit of this phase.
     *
     * @return the time limit of this phase.
     */
    public int getTimeLimit() {
        handle.check();
        return EntryPoint.attrsGetInt(attrsPtr, EntryPoint.encodeString("timeLimit"));
    }

    /**
     * Sets the iteration limit of this phase
     *
     * @param iterationLimit the iteration limit of this phase
     */
    public void setIterationLimit(long iterationLimit) {
        handle.check();
        EntryPoint.attrsSetLong(attrsPtr, EntryPoint.encodeString("iterationLimit"), iterationLimit);
    }

    /**
     * Gets the iteration limit of this phase
     *
     * @return the iteration limit of this phase
     */
    public long getIterationLimit() {
        handle.check();
        return EntryPoint.attrsGetLong(attrsPtr, EntryPoint.encodeString("iterationLimit"));
    }

    /**
     * Sets the index of the objective targeted by this phase
     *
     * @param optimizedObjective the index of the objective targeted by this phase
     */
    public void setOptimizedObjective(int optimizedObjective) {
        handle.check();
        EntryPoint.attrsSetInt(attrsPtr, EntryPoint.encodeString("optimizedObjective"), optimizedObjective);
    }

    /**
     * Gets the index of the objective targeted by this phase
     *
     * @return the index of the objective targeted by this phase
     */
    public int getOptimizedObjective() {
        handle.check();
        return EntryPoint.attrsGetInt(attrsPtr, EntryPoint.encodeString("optimizedObjective"));
    }

    /**
     * Enables or not the phase.
     *
     * @param flag true to enable the phase
     */
    public void setEnabled(boolean flag) {
        handle.check();
        EntryPoint.attrsSetBool(attrsPtr, EntryPoint.encodeString("enabled"), flag);
    }

    /**
     * Checks if the phase is enabled
     *
     * @return true if the phase is enabled
     */
    public boolean isEnabled() {
        handle.check();
        return EntryPoint.attrsGetBool(attrsPtr, EntryPoint.encodeString("enabled"));
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.phaseToString(phasePtr));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        hash = 53 * hash + (int) (this.phasePtr ^ (this.phasePtr >>> 32));
        hash = 53 * hash + (int) (this.attrsPtr ^ (this.attrsPtr >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HxPhase)) {
            return false;
        }
        return ((HxPhase) obj).handle.equals(this.handle) &&
               ((HxPhase) obj).phasePtr == this.phasePtr &&
               ((HxPhase) obj).attrsPtr == this.attrsPtr;
    }
}
