// Stand-in for the Melberen native library: one node of a model.
package melberen145;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An expression of a model: its operator (an HxOperator ordinal), operands (expression ids) and extras. */
final class Expr implements Serializable {
    int op;
    final List<Integer> operands = new ArrayList<>();
    String name;
    /** Const: Long or Double; ConstArray: long[] or double[]. */
    Object constant;
    /** ExternalFunction: id of the Java hook (0 for none), its context and surrogate attributes, its points. */
    transient long hook;
    Attrs attrs;
    final List<Point> points = new ArrayList<>();
    /** Cached type and sub-type codes (0: not computed yet, see Types). */
    transient int type, subType;
    /** ExternalFunction: real calls of the hook during the current solve. */
    transient int calls;

    Expr(int op) {
        this.op = op;
    }
}
