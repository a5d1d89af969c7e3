/*
 * Checks model building and inspection: decision, constraint and objective lists, operands, names,
 * the inferred types of expressions and of mixed operands, the text of expressions and models,
 * closing and reopening, and removing constraints by expression or by index, with the errors
 * raised on bad indexes, missing or duplicate names and a second removal.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModelTest {

    @Test
    void buildAndInspectModel() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            x.setName("x");
            HxExpression y = model.floatVar(0, 1.5);
            HxExpression b = model.boolVar();
            HxExpression total = model.sum(x, 2);
            HxExpression c = model.leq(model.sum(x, y), 8);
            model.constraint(c);
            model.maximize(total);
            // Only x, y and b are decisions; sums and comparisons are not counted.
            assertEquals(3, model.getNbDecisions());
            // Decisions keep their creation order, so b, made third, is at index 2.
            assertEquals(b, model.getDecision(2));
            assertEquals(c, model.getConstraint(0));
            assertEquals(total, model.getObjective(0));
            assertEquals(HxObjectiveDirection.Maximize, model.getObjectiveDirection(0));
            assertEquals(HxOperator.Sum, total.getOperator());
            assertEquals(x, total.getOperand(0));
            // The plain number 2 given to sum becomes a constant operand.
            assertTrue(total.getOperand(1).isConstant());
            assertEquals(x, model.getExpression("x"));
            assertTrue(x.isDecision() && c.isConstraint() && total.isObjective());
            // An int plus an int constant stays int, and a comparison such as leq is boolean.
            assertTrue(total.isInt() && b.isBool() && y.isDouble() && c.isBool());
            assertEquals("sum(x, 2)", total.toString());
            assertTrue(model.toString().contains("maximize sum(x, 2)"), model.toString());
            model.close();
            assertTrue(model.isClosed());
            // Once the model is closed the optimizer is in the Stopped state.
            assertEquals(HxState.Stopped, optimizer.getState());
            // A closed model refuses new expressions until open is called; after reopening, the
            // added boolean makes 4 decisions.
            assertThrows(HxException.class, () -> model.intVar(0, 1));
            model.open();
            model.boolVar();
            assertEquals(4, model.getNbDecisions());
        }
    }

    @Test
    void typesOfMixedOperandsAndCollections() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            HxExpression y = model.floatVar(0, 1);
            HxExpression list = model.listVar(3);
            // One float operand makes a sum or a division double, while dividing an int by an int
            // constant stays int.
            assertTrue(model.sum(x, y).isDouble());
            assertTrue(model.prod(x, 3).isInt());
            assertTrue(model.div(x, 2).isInt());
            assertTrue(model.div(x, y).isDouble());
            // A 1.5 in either branch of iif makes the whole expression double.
            assertTrue(model.iif(model.boolVar(), x, 1.5).isDouble());
            assertTrue(list.isCollection());
            assertTrue(model.at(list, 0).isInt());
            assertTrue(model.array(x, y).isArray());
            // An array of an int and a float yields double elements, even at the index of the int.
            assertTrue(model.at(model.array(x, y), 0).isDouble());
            assertTrue(model.intervalVar(0, 5).isInterval());
            assertTrue(model.lambdaFunction(i -> i).isFunction());
            assertTrue(model.count(list).isInt());
        }
    }

    @Test
    void namesIndexesAndConstraintRemoval() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            HxExpression c = model.geq(x, 2);
            model.constraint(c);
            model.constraint(model.leq(x, 8));
            assertThrows(HxException.class, () -> model.getExpression("nobody"));
            // Index 99 and constraint index 2 are both out of range; only two constraints exist.
            assertThrows(HxException.class, () -> model.getExpression(99));
            assertThrows(HxException.class, () -> model.getConstraint(2));
            x.setName("x");
            // Names are unique, so a second expression cannot take "x".
            assertThrows(HxException.class, () -> c.setName("x"));
            model.removeConstraint(c);
            assertFalse(c.isConstraint());
            assertEquals(1, model.getNbConstraints());
            // c is no longer a constraint, so removing it again throws; the one left is then
            // removed by its index 0.
            assertThrows(HxException.class, () -> model.removeConstraint(c));
            model.removeConstraint(0);
            assertEquals(0, model.getNbConstraints());
        }
    }
}
