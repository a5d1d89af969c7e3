package com.melberen.optimizer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * The core element of Melberen Optimizer corresponding to a model and its solving methods.
 * Instances of MelberenOptimizer are {@link AutoCloseable} and should be created using a try-with-resources block in order to clean up native resources at the end.
 * <p>
 * The following code illustrates how to create and configure an MelberenOptimizer instance with a try-with-resources block:
 * <p>
 * <blockquote><pre>
 * // Creating an MelberenOptimizer instance using a try-with-resources block
 * try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
 *     // Model definition
 *
 *     // Parameter setting
 *     optimizer.getParam().setTimeLimit(10);
 *
 *     // Solving
 *     optimizer.solve();
 *
 *     // Output
 *     optimizer.getStatistics();
 *     optimizer.getSolution();
 * }
 * </pre></blockquote>
 */
public class MelberenOptimizer implements AutoCloseable  {

    private static class HxCallbackInfos {
        HxCallback callback;
        HxCallbackType type;
        long hook;
        public HxCallbackInfos(HxCallback callback, HxCallbackType type, long hook) {
            this.callback = callback;
            this.type = type;
            this.hook = hook;
        }
    }

    final List<HxCallbackInfos> callbacks = new ArrayList<>();
    final List<Long> hooks = new ArrayList<>();
    private HxHandle handle;
    private HxModel model = null;
    private HxSolution solution = null;
    private HxParam param = null;
    private HxStatistics statistics = null;
    private boolean attached;

    /**
     * Construction for Java instance calling the Melberen C API
     */
    public MelberenOptimizer() {
        handle = new HxHandle(this, EntryPoint.createOptimizer());
        attached = true;
        getParam().setLogWriter(System.out);
    }

    protected MelberenOptimizer(long optimizerPtr) {
        handle = new HxHandle(this, optimizerPtr);
        attached = false;
        getParam().setLogWriter(System.out);
    }

    /**
     * Checks if optimizer instance is freed.
     * @return True or false depending if the optimizer is freed
     */
    boolean isDeleted() {
        return handle.isClosed();
    }

    /**
     * Delete the optimizer instance
     */
    public void delete() {
        if (handle.getOptimizerPtr() != 0 && attached)
            EntryPoint.deleteOptimizer(handle.getOptimizerPtr());
        attached = false;
        for (Long hook : hooks)
            EntryPoint.deleteNativeHook(hook);
        handle.close();
        hooks.clear();
        callbacks.clear();
    }

    /**
     * Delete the optimizer instance. Note that instances of MelberenOptimizer should usually be created using a try-with-resources block in order to be automatically closed (cf. MelberenOptimizer javadoc).
     */
    @Override
    public void close() {
        delete();
    }

    /**
     * Get the optimizer current state
     * @return The current state
     */
    public HxState getState() {
        handle.check();
        int state = EntryPoint.state(handle.getOptimizerPtr());
        return HxState.values()[state];
    }

    /**
     * Get the optimizer model
     * @return The model
     */
    public HxModel getModel() {
        handle.check();
        if (model == null)
            model = new HxModel(handle);
        return model;
    }

    /**
     * Get the optimizer parameters
     * @return The parameters
     */
    public HxParam getParam() {
        handle.check();
        if (param == null)
            param = new HxParam(handle);
        return param;
    }

    /**
     * Solve the model with optimizer parameters
     */
    public void solve() {
        handle.check();
        EntryPoint.solve(handle.getOptimizerPtr());
    }

    /**
     * Compute an IIS when model is infeasible and return it
     *
     * @return Melberen Inconsistency containing data
     */
    public HxInconsistency computeInconsistency() {
        handle.check();
        EntryPoint.computeIIS(handle.getOptimizerPtr());
        return new HxInconsistency(handle);
    }

    /**
     * Stop the optimization and exit solve()
     */
    public void stop() {
        handle.check();
        EntryPoint.stop(handle.getOptimizerPtr());
    }

    /**
     * Create a new phase during the optimization process
     */
    public HxPhase createPhase() {
        handle.check();
        return new HxPhase(handle, EntryPoint.addPhase(handle.getOptimizerPtr()));
    }

    /**
     * Get the optimization phase
     *
     * @return the phase
     */
    public HxPhase getPhase(int index) {
        handle.check();
        long phase = EntryPoint.phase(handle.getOptimizerPtr(), index);
        return new HxPhase(handle, phase);
    }

    /**
     * Get the number of declared phases.
     *
     * @return the number of phases
     */
    public int getNbPhases() {
        handle.check();
        return EntryPoint.nbPhases(handle.getOptimizerPtr());
    }

    /**
     * Get the last solution found
     *
     * @return the solution
     */
    public HxSolution getSolution() {
        handle.check();
        if (solution == null)
            solution = new HxSolution(handle);
        return solution;
    }

    /**
     * Get the statistics of the last optimization performed
     *
     * @return the statistics of the last optimization
     */
    public HxStatistics getStatistics() {
        handle.check();
        if (statistics == null)
            statistics = new HxStatistics(handle);
        return statistics;
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.toString(handle.getOptimizerPtr()));
    }

    /**
     * Save current optimizer parameters, model and solution to binary file for later reconstruction
     *
     * @param path Path to file to create
     */
    public void saveEnvironment(String path) {
        handle.check();
        EntryPoint.saveEnvironment(handle.getOptimizerPtr(), EntryPoint.encodeStringNoNull(path));
    }

    /**
     * Load an environment from a binary file previously created by saveEnvironment()
     *
     * @param path Path to file
     */
    public void loadEnvironment(String path) {
        handle.check();
        EntryPoint.loadEnvironment(handle.getOptimizerPtr(), EntryPoint.encodeStringNoNull(path));
    }

    /**
     * Add a user callback which will be called at optimizer events.
     *
     * @param type callback type
     * @param callback User callback to be run
     */
    public void addCallback(HxCallbackType type, HxCallback callback) {
        handle.check();
        Objects.requireNonNull(callback);

        MelberenOptimizer optimizer = this;

        long hook = EntryPoint.createNativeCallbackHook(new EntryPoint.NativeCallbackHook() {
            @Override
            public void call() {
                callback.callback(optimizer, type);
            }
        });
        EntryPoint.addCallback(handle.getOptimizerPtr(), type.ordinal(), hook);
        callbacks.add(new HxCallbackInfos(callback, type, hook));
        hooks.add(hook);
    }

    /**
     * Remove all occurrences of a user callback that has been registered with addCallback(...)
     *
     * @param type callback type
     * @param callback User callback to be run
     *
     * @return True or false depending if the callback is removed
     */
    public boolean removeCallback(HxCallbackType type, HxCallback callback) {
        handle.check();
        int removed = 0;
        Iterator<HxCallbackInfos> iterator = callbacks.iterator();
        while (iterator.hasNext()) {
            HxCallbackInfos infos = iterator.next();
            if (infos.callback == callback && infos.type == type) {
                iterator.remove();
                EntryPoint.removeCallback(handle.getOptimizerPtr(), type.ordinal(), infos.hook);
                removed++;
            }
        }
        return removed > 0;
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof MelberenOptimizer))
            return false;
        return ((MelberenOptimizer)other).handle == this.handle;
    }
}
