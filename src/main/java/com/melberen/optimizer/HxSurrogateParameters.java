package com.melberen.optimizer;

/**
 * Parameters related to the optimization of a surrogate function.
 * <p>The life cycle of this instance is managed by the global MelberenOptimizer instance that created this expression.
 *
 */
public class HxSurrogateParameters {
    private final HxHandle handle;
    private final long attrsPtr;
    private final int funcId;

    HxSurrogateParameters(HxHandle handle, int funcId) {
        this.handle = handle;
        this.funcId = funcId;
        this.attrsPtr = EntryPoint.exprAttrs(handle.getOptimizerPtr(), funcId);
    }

    /**
     * Gets the maximum number of function evaluations the optimizer can do.
     *
     * @return the maximum number of function evaluations the optimizer can do.
     */
    public int getEvaluationLimit() {
        handle.check();
        return EntryPoint.attrsGetInt(attrsPtr, EntryPoint.encodeString("evaluationLimit"));
    }

    /**
     * Sets the maximum number of function evaluations the optimizer can do.
     *
     * @param evaluationLimit the new maximum number of function evaluations the optimizer can do.
     */
    public void setEvaluationLimit(int evaluationLimit) {
        handle.check();
        EntryPoint.checkModelingOrStopped(handle.getOptimizerPtr());
        EntryPoint.attrsSetInt(attrsPtr, EntryPoint.encodeString("evaluationLimit"), evaluationLimit);
    }

    /**
     * Creates a new evaluation point handle to pass to the function.
     *
     * @return an HxEvaluationPoint referring to a new evaluation point
     */
    public HxEvaluationPoint createEvaluationPoint() {
        handle.check();
        return new HxEvaluationPoint(handle, EntryPoint.createEvaluationPoint(handle.getOptimizerPtr(), funcId));
    }

    /**
     * Gets the number of points already evaluated with the function
     *
     * @return the number of points already evaluated
     */
    public int getNbEvaluationPoints() {
        handle.check();
        return EntryPoint.getNbEvaluationPoints(handle.getOptimizerPtr(), funcId);
    }

    /**
     * Gets an already evaluated point
     *
     * @param pointIndex the index of the point to get
     * @return an HxEvaluationPoint referring to a previously computed point
     */
    public HxEvaluationPoint getEvaluationPoint(int pointIndex) {
        handle.check();
        return new HxEvaluationPoint(handle, EntryPoint.getEvaluationPoint(handle.getOptimizerPtr(), funcId, pointIndex));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        hash = 53 * hash + (int) (attrsPtr ^ (attrsPtr >>> 32));
        hash = 53 * hash + funcId;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof HxSurrogateParameters)) {
            return false;
        }
        return (((HxSurrogateParameters) obj).handle.equals(handle) &&
                ((HxSurrogateParameters) obj).attrsPtr == attrsPtr &&
                ((HxSurrogateParameters) obj).funcId == funcId);
    }
}
