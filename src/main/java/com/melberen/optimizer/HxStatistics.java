package com.melberen.optimizer;

/**
 * Entry point to access running statistics of the optimizer.
 * <p>The life cycle of this instance is managed by the global MelberenOptimizer instance.
 *
 */
public class HxStatistics {

    private final HxHandle handle;
    private final long attrsPtr;

    HxStatistics(HxHandle handle) {
        this.handle = handle;
        this.attrsPtr = EntryPoint.stats(handle.getOptimizerPtr());
    }

    /**
     * Gets the parent MelberenOptimizer instance related to this statistics.
     *
     * @return the parent MelberenOptimizer instance related to this statistics.
     */
    public MelberenOptimizer getOptimizer() {
        handle.check();
        return handle.getOptimizer();
    }

    /**
     * Gets the running time.
     *
     * @return the running time.
     */
    public int getRunningTime() {
        handle.check();
        return EntryPoint.attrsGetInt(attrsPtr, EntryPoint.encodeString("runningTime"));
    }

    /**
     * Gets the number of iterations.
     *
     * @return the number of iterations.
     */
    public long getNbIterations() {
        handle.check();
        return EntryPoint.attrsGetLong(attrsPtr, EntryPoint.encodeString("nbIterations"));
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.attrsToString(attrsPtr));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        hash = 53 * hash + (int) (attrsPtr ^ (attrsPtr >>> 32));
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof HxStatistics)) {
            return false;
        }
        return (((HxStatistics) obj).handle.equals(this.handle) &&
                ((HxStatistics) obj).attrsPtr == attrsPtr);
    }
}
