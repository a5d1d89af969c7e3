/*
 * Checks external functions written as Java lambdas: an integer one minimized over two integer
 * decisions, a double one under surrogate modeling with an evaluation limit and a preset point,
 * and the bounds and hooks of an external context. Each test closes the model before solve, and
 * the third also checks what is refused once the model is closed and how an exception thrown
 * inside the lambda reaches the caller.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ExternalFunctionTest {

    @Test
    void minimizeAnExternalFunction() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            HxExpression f = model.intExternalFunction(args -> {
                long x = args.getIntValue(0), y = args.getIntValue(1);
                // The sum of squares is 0 only at x = 3, y = 2, which lie inside both domains
                // 0..5, so the solver can prove that point optimal.
                return (x - 3) * (x - 3) + (y - 2) * (y - 2);
            });
            HxExpression x = model.intVar(0, 5);
            HxExpression y = model.intVar(0, 5);
            model.minimize(model.call(f, x, y));
            model.close();
            optimizer.solve();
            assertEquals(3, x.getValue());
            assertEquals(2, y.getValue());
            assertEquals(HxSolutionStatus.Optimal, optimizer.getSolution().getStatus());
        }
    }

    @Test
    void surrogateModelingUsesAndRecordsEvaluationPoints() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            int[] calls = {0};
            HxExpression f = model.doubleExternalFunction(args -> {
                calls[0]++;
                // The point (0, 0) is given in advance below, so the function must never be called
                // with it.
                assertFalse(args.getIntValue(0) == 0 && args.getIntValue(1) == 0);
                return args.getIntValue(0) + args.getIntValue(1) + 1.0;
            });
            HxExpression x = model.intVar(0, 5);
            HxExpression y = model.intVar(0, 5);
            model.minimize(model.call(f, x, y));
            HxSurrogateParameters surrogate = f.getExternalContext().enableSurrogateModeling();
            surrogate.setEvaluationLimit(10);
            // A preset point with two integer arguments 0, 0 and return value -1.0; every real
            // call returns x + y + 1 with (0, 0) excluded, so at least 2.
            HxEvaluationPoint known = surrogate.createEvaluationPoint();
            known.addArgument(0L);
            known.addArgument(0L);
            known.setReturnValue(-1.0);
            model.close();
            optimizer.solve();
            // The evaluation limit of 10 caps the real calls, and the count is exactly 10; the
            // points number 11, the preset one plus one per call.
            assertEquals(10, calls[0]);
            assertEquals(11, surrogate.getNbEvaluationPoints());
            // Index 1 is the first point recorded by the solve, since index 0 holds the preset
            // point.
            HxEvaluationPoint recorded = surrogate.getEvaluationPoint(1);
            assertTrue(recorded.isIntArgument(0) && recorded.isDoubleReturnValue());
            assertEquals(recorded.getIntArgument(0) + recorded.getIntArgument(1) + 1.0, recorded.getDoubleReturnValue());
            // The objective reads -1.0, the preset value, which is below any value a real call can
            // return.
            assertEquals(-1.0, model.getObjective(0).getDoubleValue());
        }
    }

    @Test
    void contextBoundsAndFailingHooks() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            HxExpression f = model.doubleExternalFunction(args -> {
                throw new IllegalStateException("boom");
            });
            HxExternalContext context = f.getExternalContext();
            context.setLowerBound(-1.5);
            assertEquals(-1.5, context.getDoubleLowerBound());
            // The function returns a double, so an integer bound is refused.
            assertThrows(HxException.class, () -> context.setLowerBound(0L));
            // A sum is not an external function and has no external context.
            assertThrows(HxException.class, () -> model.sum().getExternalContext());
            model.minimize(model.call(f, model.intVar(0, 3)));
            model.close();
            // Once the model is closed the context cannot be changed.
            assertThrows(HxException.class, () -> context.setNanable(true));
            // The exception thrown by the lambda comes back from solve as an HxException whose
            // message contains the original one, and the optimizer ends in the Stopped state.
            HxException error = assertThrows(HxException.class, optimizer::solve);
            assertTrue(error.getMessage().contains("boom"));
            assertEquals(HxState.Stopped, optimizer.getState());
        }
    }
}
