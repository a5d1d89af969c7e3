/*
 * Checks computeInconsistency, which names the smallest set of constraints that cannot all hold,
 * and that it follows removing a constraint after reopening the model.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InconsistencyTest {

    @Test
    void contradictingConstraintsAreTheCauses() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            HxExpression atMostTwo = model.leq(x, 2);
            HxExpression atLeastFive = model.geq(x, 5);
            model.constraint(atMostTwo);
            model.constraint(atLeastFive);
            model.constraint(model.leq(x, 8));
            model.close();
            HxInconsistency inconsistency = optimizer.computeInconsistency();
            // x ≤ 2 and x ≥ 5 cannot both hold, so they are the two causes, in the order they were
            // added; x ≤ 8 is not among them.
            assertEquals(2, inconsistency.getNbCauses());
            assertEquals(atMostTwo, inconsistency.getCause(0));
            assertEquals(atLeastFive, inconsistency.getCause(1));
            assertTrue(inconsistency.toString().contains("geq"));
            model.open();
            model.removeConstraint(atMostTwo);
            model.close();
            // With x ≤ 2 removed, any x from 5 to 8 satisfies the rest, so no cause remains.
            assertEquals(0, optimizer.computeInconsistency().getNbCauses());
        }
    }

    @Test
    void localSearchTestsModelsTooBigToEnumerate() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            // The iteration limit bounds the search on float decisions, whose values cannot all be
            // listed.
            optimizer.getParam().setIterationLimit(1000);
            HxModel model = optimizer.getModel();
            HxExpression f = model.floatVar(0, 1);
            HxExpression tooMuch = model.geq(model.sum(f, model.floatVar(0, 1)), 3);
            model.constraint(tooMuch);
            model.constraint(model.leq(f, 0.5));
            model.close();
            HxInconsistency inconsistency = optimizer.computeInconsistency();
            // Two floats in [0, 1] sum to at most 2, so the sum ≥ 3 fails alone, and f ≤ 0.5 is
            // not needed to show it.
            assertEquals(1, inconsistency.getNbCauses());
            assertEquals(tooMuch, inconsistency.getCause(0));
        }
    }
}
