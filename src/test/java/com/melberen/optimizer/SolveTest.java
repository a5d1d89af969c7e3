/*
 * Tests full solves. A knapsack is solved to optimality, with its bound, gap, statistics and log
 * checked. Further tests cover phases, tick callbacks, stopping rules and the statuses Feasible,
 * Optimal and Inconsistent. Each test builds and closes its model before calling solve, and most
 * set verbosity to 0. Several assertions use exact iteration counts, so they depend on how
 * iterations are counted and ticked.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class SolveTest {
    /**
     * Weight and value of each knapsack item, index by index; the capacity 102 is set in the test.
     */
    private static final long[] WEIGHTS = {10, 60, 30, 40, 30, 20, 20, 2};
    private static final long[] VALUES = {1, 10, 15, 40, 60, 90, 100, 15};

    @Test
    void knapsackIsSolvedToOptimality() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            ByteArrayOutputStream log = new ByteArrayOutputStream();
            optimizer.getParam().setLogWriter(new PrintStream(log, true));
            HxModel model = optimizer.getModel();
            HxExpression[] take = new HxExpression[WEIGHTS.length];
            HxExpression weight = model.sum();
            HxExpression value = model.sum();
            // Each item is a boolean, and weight and value grow operand by operand as sums of
            // take[i] times the item's weight or value.
            for (int i = 0; i < take.length; i++) {
                take[i] = model.boolVar();
                weight.addOperand(model.prod(take[i], WEIGHTS[i]));
                value.addOperand(model.prod(take[i], VALUES[i]));
            }
            model.constraint(model.leq(weight, 102));
            model.maximize(value);
            model.close();
            optimizer.solve();
            HxSolution solution = optimizer.getSolution();
            assertEquals(HxSolutionStatus.Optimal, solution.getStatus());
            // The best pick is items 2, 4, 5, 6 and 7: weight 30+30+20+20+2 = 102 meets the
            // capacity exactly, and value 15+60+90+100+15 = 280; a bound equal to it gives gap 0.
            assertEquals(280, value.getValue());
            assertEquals(280, solution.getObjectiveBound(0));
            assertEquals(0.0, solution.getObjectiveGap(0));
            assertTrue(weight.getValue() <= 102);
            HxStatistics statistics = optimizer.getStatistics();
            // An exact count is asserted here and in the statistics text, so a change in how
            // iterations are counted breaks this test.
            assertEquals(256, statistics.getNbIterations());
            assertTrue(statistics.getRunningTime() >= 0);
            assertTrue(statistics.toString().contains("nbIterations = 256"));
            // The log goes to a byte buffer through an autoflushing PrintStream and must report
            // Optimal; the log text is also the failure message.
            assertTrue(log.toString().contains("Optimal"), log.toString());
        }
    }

    @Test
    void phasesOptimizeTheirObjectivesInTurn() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 3);
            HxExpression y = model.intVar(0, 5);
            // x is at most 3 and x + y must be at least 4; objective 0 maximizes x and objective 1
            // minimizes y.
            model.constraint(model.geq(model.sum(x, y), 4));
            model.maximize(x);
            model.minimize(y);
            model.close();
            // Phase 0 optimizes objective 0 under a 1000-iteration limit and phase 1 optimizes
            // objective 1; getPhase(0) reads back that limit.
            HxPhase first = optimizer.createPhase();
            first.setOptimizedObjective(0);
            first.setIterationLimit(1000);
            HxPhase second = optimizer.createPhase();
            second.setOptimizedObjective(1);
            assertEquals(2, optimizer.getNbPhases());
            assertEquals(1000, optimizer.getPhase(0).getIterationLimit());
            assertTrue(second.isEnabled());
            // With the second phase disabled only x is optimized: x reaches 3 and the status is
            // only Feasible.
            second.setEnabled(false);
            optimizer.solve();
            assertEquals(3, x.getValue());
            assertEquals(HxSolutionStatus.Feasible, optimizer.getSolution().getStatus());
            // With both phases enabled and x = 3, the constraint needs y >= 1, so y's minimum is 1
            // and the status becomes Optimal.
            second.setEnabled(true);
            optimizer.solve();
            assertEquals(1, y.getValue());
            assertEquals(HxSolutionStatus.Optimal, optimizer.getSolution().getStatus());
        }
    }

    /**
     * Builds and closes a one-variable model minimizing (y - 3)^2 for y in [0, 10], whose best
     * value is 0 at y = 3. The model is returned so callers can reopen it or read its objective.
     */
    private static HxModel floatModel(MelberenOptimizer optimizer) {
        optimizer.getParam().setVerbosity(0);
        HxModel model = optimizer.getModel();
        HxExpression y = model.floatVar(0, 10);
        model.minimize(model.pow(model.sub(y, 3), 2));
        model.close();
        return model;
    }

    @Test
    void callbackCountsTicksAndStops() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            floatModel(optimizer);
            // A tick every 10 iterations with a stop on the fifth tick gives 5 ticks and 50
            // iterations.
            optimizer.getParam().setIterationBetweenTicks(10);
            // A one-item array lets the lambda change the count it captures.
            int[] ticks = {0};
            HxCallback callback = (opt, type) -> {
                // The callback is expected to run while the optimizer is Paused.
                assertEquals(HxState.Paused, opt.getState());
                if (++ticks[0] == 5)
                    opt.stop();
            };
            optimizer.addCallback(HxCallbackType.IterationTicked, callback);
            optimizer.solve();
            assertEquals(5, ticks[0]);
            assertEquals(50, optimizer.getStatistics().getNbIterations());
            // After removal, a second solve of up to 100 iterations must leave the count at 5.
            assertTrue(optimizer.removeCallback(HxCallbackType.IterationTicked, callback));
            optimizer.getParam().setIterationLimit(100);
            optimizer.solve();
            assertEquals(5, ticks[0]);
        }
    }

    @Test
    void stoppingRulesAndStatuses() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = floatModel(optimizer);
            // All 300 iterations run, and the float model ends only Feasible.
            optimizer.getParam().setIterationLimit(300);
            optimizer.solve();
            assertEquals(300, optimizer.getStatistics().getNbIterations());
            assertEquals(HxSolutionStatus.Feasible, optimizer.getSolution().getStatus());
            optimizer.getSolution().clear();
            // The solution is cleared and the 300 limit stays set. A threshold of 4.0 on the
            // minimized objective stops the search once (y - 3)^2 <= 4, that is y in [1, 5], which
            // is reached before the limit.
            optimizer.getParam().setObjectiveThreshold(0, 4.0);
            optimizer.solve();
            assertTrue(optimizer.getStatistics().getNbIterations() < 300);
            assertTrue(model.getObjective(0).getDoubleValue() <= 4.0);
            // A reopened model cannot be solved: solve throws HxException.
            model.open();
            assertThrows(HxException.class, optimizer::solve);
        }
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            // A boolean can never equal 2, so the solve reports Inconsistent.
            model.constraint(model.eq(model.boolVar(), 2));
            model.close();
            optimizer.solve();
            assertEquals(HxSolutionStatus.Inconsistent, optimizer.getSolution().getStatus());
        }
    }

    @Test
    void localSearchReachesFeasibilityAndAnEmptyDomainHasNoSolution() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            optimizer.getParam().setIterationLimit(5000);
            HxModel model = optimizer.getModel();
            HxExpression[] tasks = new HxExpression[3];
            HxExpression makespan = model.max();
            // Task i has length 4 - i, giving 4, 3 and 2, and the makespan is the largest of the
            // three ends.
            for (int i = 0; i < 3; i++) {
                tasks[i] = model.intervalVar(0, 20);
                model.constraint(model.eq(model.length(tasks[i]), 4 - i));
                makespan.addOperand(model.end(tasks[i]));
            }
            // Task 0 must end before task 1 starts, and tasks 1 and 2 may not overlap, in either
            // order.
            model.constraint(model.leq(model.end(tasks[0]), model.start(tasks[1])));
            model.constraint(model.or(model.leq(model.end(tasks[1]), model.start(tasks[2])),
                    model.leq(model.end(tasks[2]), model.start(tasks[1]))));
            model.minimize(makespan);
            model.close();
            optimizer.solve();
            // Within 5000 iterations a schedule meeting every constraint is expected, with status
            // Feasible rather than Optimal.
            assertEquals(HxSolutionStatus.Feasible, optimizer.getSolution().getStatus());
        }
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            optimizer.getParam().setVerbosity(0);
            HxModel model = optimizer.getModel();
            // intVar(5, 2) has its lower bound above its upper bound, an empty domain, so the
            // status is Inconsistent.
            model.maximize(model.sum(model.intVar(5, 2), model.intVar(0, 3)));
            model.close();
            optimizer.solve();
            assertEquals(HxSolutionStatus.Inconsistent, optimizer.getSolution().getStatus());
        }
    }
}
