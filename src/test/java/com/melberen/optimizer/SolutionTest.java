/*
 * Tests how values are written into and read from an optimizer's solution without solving:
 * decisions of each kind get initial values, and derived expressions are evaluated from them. Each
 * test builds a model and closes it, then sets decisions and reads results, so the order model,
 * close, set, read matters. The second test covers mixed types, undefined results, violated
 * constraints and writes that must be refused.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SolutionTest {

    @Test
    void setInitialSolutionAndReadEveryKind() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            HxExpression y = model.floatVar(0, 1);
            HxExpression task = model.intervalVar(0, 10);
            HxExpression list = model.listVar(4);
            HxExpression set = model.setVar(3);
            HxExpression pair = model.array(x, model.sum(x, 2));
            model.close();
            // Closing the model without solving leaves the status Infeasible before any value is
            // set.
            assertEquals(HxSolutionStatus.Infeasible, optimizer.getSolution().getStatus());
            x.setValue(3);
            y.setValue(0.25);
            task.setValue(new HxInterval(2, 5));
            list.getCollectionValue().add(2);
            list.getCollectionValue().addAll(new long[] {0, 3});
            set.getCollectionValue().add(2);
            set.getCollectionValue().add(0);
            assertEquals(3, x.getValue());
            assertEquals(0.25, y.getDoubleValue());
            assertEquals(new HxInterval(2, 5), task.getIntervalValue());
            // A list keeps insertion order: 2, then 0 and 3 from addAll, so item 1 is 0.
            assertEquals("{2, 0, 3}", list.getCollectionValue().toString());
            assertEquals(0, list.getCollectionValue().get(1));
            // A set is kept sorted, so adding 2 then 0 reads back as {0, 2}.
            assertEquals("{0, 2}", set.getCollectionValue().toString());
            HxArray array = pair.getArrayValue();
            assertEquals(2, array.count());
            assertEquals(5, array.getIntValue(1));
            // The array holds x and x + 2, so with x = 3 it reads {3, 5}.
            assertEquals("{3, 5}", array.toString());
            list.getCollectionValue().clear();
            assertEquals(0, list.getCollectionValue().count());
            // The collection is fetched before the clear, and the check below expects this held
            // object to show the cleared solution with no items.
            HxCollection held = set.getCollectionValue();
            optimizer.getSolution().clear();
            assertEquals(0, x.getValue());
            assertEquals(0, held.count());
        }
    }

    @Test
    void evaluationRules() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression x = model.intVar(0, 10);
            HxExpression z = model.intVar(0, 10);
            HxExpression y = model.floatVar(0, 1);
            HxExpression mixed = model.sum(x, y);
            HxExpression half = model.div(x, 2);
            HxExpression byZero = model.div(x, z);
            HxExpression past = model.at(model.array(1L, 2L), x);
            HxExpression root = model.sqrt(model.sub(z, x));
            HxExpression c = model.leq(x, 2);
            model.constraint(c);
            HxExpression sorted = model.sort(model.listVar(3));
            model.close();
            x.setValue(3);
            y.setValue(0.5);
            assertEquals(3.5, mixed.getDoubleValue());
            // 3 divided by 2 is read through getValue as the integer 1.
            assertEquals(1, half.getValue());
            // z is never set, so these results are expected to read as undefined rather than
            // throw: division by z, indexing the two-item array at 3, and the root of z - x.
            assertTrue(byZero.isUndefined());
            assertTrue(past.isUndefined());
            assertTrue(root.isUndefined());
            assertTrue(c.isViolated());
            x.setValue(1);
            assertFalse(c.isViolated());
            // With x = 1 the index is in range and picks the second item, 2.
            assertEquals(2, past.getValue());
            // Only decisions take values, so writing to a sorted list or to a sum throws
            // HxException.
            assertThrows(HxException.class, () -> sorted.getCollectionValue().add(1));
            assertThrows(HxException.class, () -> mixed.setValue(1));
        }
    }
}
