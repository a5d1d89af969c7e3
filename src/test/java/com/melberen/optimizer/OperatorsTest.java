/*
 * Evaluates collection, lambda and other operators without solving: after close, values are set
 * straight on list, set, integer and interval decisions and the dependent expressions are read
 * back. Each expected value follows from the operator's usual mathematical meaning on the values
 * set, as the worked numbers show.
 */
package com.melberen.optimizer;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class OperatorsTest {

    @Test
    void lambdasAndCollectionOperators() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression weights = model.array(new long[] {3, 1, 4, 1});
            HxExpression list = model.listVar(4);
            HxExpression x = model.intVar(0, 3);
            // With list = [2, 0] the lambda reads weights[2] + weights[0] = 4 + 3 = 7.
            HxExpression total = model.sum(model.range(0, model.count(list)),
                    model.lambdaFunction(i -> model.at(weights, model.at(list, i))));
            HxExpression picked = model.at(weights, x);
            HxExpression contains = model.contains(list, 2);
            // In [2, 0] the value 0 sits at position 1, and 3 is absent, so its index is -1.
            HxExpression index = model.indexOf(list, 0);
            HxExpression missing = model.indexOf(list, 3);
            HxExpression s1 = model.setVar(3);
            HxExpression s2 = model.setVar(3);
            // partition holds when s1 and s2 split 0..2 between them: {0, 2} and {1} do, but once
            // s2 is emptied 1 is in neither, so it becomes 0.
            HxExpression partition = model.partition(s1, s2);
            model.close();
            list.getCollectionValue().addAll(new long[] {2, 0});
            x.setValue(2);
            s1.getCollectionValue().addAll(new long[] {0, 2});
            s2.getCollectionValue().add(1);
            assertEquals(7, total.getValue());
            assertEquals(4, picked.getValue());
            assertEquals(1, contains.getValue());
            assertEquals(1, index.getValue());
            assertEquals(-1, missing.getValue());
            assertEquals(1, partition.getValue());
            s2.getCollectionValue().clear();
            assertEquals(0, partition.getValue());
        }
    }

    @Test
    void otherOperatorsFollowTheirMathematicalMeaning() {
        try (MelberenOptimizer optimizer = new MelberenOptimizer()) {
            HxModel model = optimizer.getModel();
            HxExpression a = model.setVar(4);
            HxExpression b = model.setVar(4);
            HxExpression keys = model.constArray(new long[] {5, 1, 7, 3});
            HxExpression sets = model.array(a, b);
            // Sorting a = {0, 1, 2} by keys 5, 1, 7 gives 1, 0, 2.
            HxExpression byKey = model.sort(a, model.lambdaFunction(i -> model.at(keys, i)));
            HxExpression union = model.union(a, b);
            HxExpression common = model.intersection(a, b);
            HxExpression distinct = model.distinct(model.array(new long[] {2, 1, 2}));
            // a = {0, 1, 2} and b = {2, 3}: only b, at index 1, holds 3; together they cover 0..3,
            // and they share 2, so they are not disjoint.
            HxExpression found = model.find(sets, 3);
            HxExpression cover = model.cover(a, b);
            HxExpression disjoint = model.disjoint(a, b);
            // The line through (0, 0) and (10, 5) gives 2.0 at 4.
            HxExpression line = model.piecewise(model.array(new double[] {0, 10}), model.array(new double[] {0, 5}),
                    model.createConstant(4.0));
            // 5·1 + 1·0 + 7·1 + 3·0 = 12, and the largest key over 0..3 is 7.
            HxExpression dot = model.scalar(keys, model.array(new long[] {1, 0, 1, 0}));
            HxExpression maxOf = model.max(model.range(0, 4), model.lambdaFunction(i -> model.at(keys, i)));
            // A min with no operand has no value, so it is undefined.
            HxExpression emptyMin = model.min();
            // The remainder keeps the sign of -7, giving -1, and 2.5 rounds up to 3.
            HxExpression mod = model.mod(model.createConstant(-7L), 3);
            HxExpression round = model.round(model.createConstant(2.5));
            // With no value set on either interval, the hull equals [0, 0).
            HxExpression hull = model.hull(model.intervalVar(0, 9), model.optionalIntervalVar(0, 9));
            model.close();
            a.getCollectionValue().addAll(new long[] {0, 1, 2});
            b.getCollectionValue().addAll(new long[] {2, 3});
            assertEquals("{1, 0, 2}", byKey.getCollectionValue().toString());
            assertEquals("{0, 1, 2, 3}", union.getCollectionValue().toString());
            assertEquals("{2}", common.getCollectionValue().toString());
            assertEquals("{1, 2}", distinct.getCollectionValue().toString());
            assertEquals(1, found.getValue());
            assertEquals(1, cover.getValue());
            assertEquals(0, disjoint.getValue());
            assertEquals(2.0, line.getDoubleValue());
            assertEquals(12, dot.getValue());
            assertEquals(7, maxOf.getValue());
            assertTrue(emptyMin.isUndefined());
            assertEquals(-1, mod.getValue());
            assertEquals(3, round.getValue());
            assertEquals(new HxInterval(0, 0), hull.getIntervalValue());
        }
    }
}
