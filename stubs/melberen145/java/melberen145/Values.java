// Stand-in for the Melberen native library: the values that expressions take.
package melberen145;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Values are Java objects: Long (bool and int), Double, HxInterval, Coll, Arr, Fn; null is undefined.
 */
final class Values {
    private Values() {
    }

    /** A list or set value: its items in order (sets are kept sorted). */
    static final class Coll implements Serializable {
        final List<Long> items = new ArrayList<>();
    }

    /** An array value: its items (null for undefined) and their type code (1 bool, 2 int, 4 double, 8 array, 16 collection, 64 interval). */
    static final class Arr implements Serializable {
        final List<Object> items = new ArrayList<>();
        int type;
        /** A StepArray's breakpoints x0 <= x1 <= ...: At(array, t) is items[i] for the last i with xi <= t. */
        List<Double> steps;

        Arr(int type) {
            this.type = type;
        }
    }

    /** A function value: the id of a LambdaFunction or ExternalFunction expression. */
    static final class Fn {
        final int exprId;

        Fn(int exprId) {
            this.exprId = exprId;
        }
    }

    /** The arguments handed to an external function: values and their type codes. */
    static final class Args {
        final List<Object> values = new ArrayList<>();
        final List<Integer> types = new ArrayList<>();
    }
}
