// Stand-in for the Melberen native library: the type and sub-type of each expression.
package melberen145;

import com.melberen.optimizer.HxOperator;

import java.util.List;

/**
 * Type codes: 1 bool, 2 int, 4 double, 8 array, 16 collection, 32 function, 64 interval. The sub-type is the item
 * type of an array and the return type of a function (2, 4, or 8 for an external function returning an array),
 * else 0. Both are cached in {@link Expr} until the model changes.
 */
final class Types {
    private static final HxOperator[] OPS = HxOperator.values();

    private Types() {
    }

    static int type(Opt opt, int id) {
        return compute(opt, id).type;
    }

    static int subType(Opt opt, int id) {
        return compute(opt, id).subType;
    }

    private static Expr compute(Opt opt, int id) {
        Expr e = opt.expr(id);
        if (e.type != 0)
            return e;
        opt.typed = true;
        e.type = 2; // provisional, so that a cyclic model ends
        List<Integer> ops = e.operands;
        int n = ops.size(), type, sub = 0;
        switch (OPS[e.op]) {
        case Bool: case Eq: case Neq: case Geq: case Leq: case Gt: case Lt: case Not: case And: case Or: case Xor:
        case Contains: case Partition: case Disjoint: case Cover: case Presence:
            type = 1;
            break;
        case Float: case Sqrt: case Log: case Exp: case Pow: case Cos: case Sin: case Tan: case Piecewise:
            type = 4;
            break;
        case List: case Set: case Range: case Distinct: case Union: case Intersection:
            type = 16;
            break;
        case Interval: case OptionalInterval: case Hull:
            type = 64;
            break;
        case Const:
            type = e.constant instanceof Double ? 4 : 2;
            break;
        case ConstArray:
            type = 8;
            sub = e.constant instanceof double[] ? 4 : 2;
            break;
        case Sum: case Prod: case Min: case Max:
            if (mapsOver(opt, ops))
                type = subType(opt, ops.get(1)) == 4 ? 4 : 2;
            else if (n == 1 && (type(opt, ops.get(0)) & (8 | 16)) != 0) // the items of an array, list or set
                type = subType(opt, ops.get(0)) == 4 ? 4 : 2;
            else
                type = numeric(opt, ops);
            break;
        case If:
            if (n == 3 && type(opt, ops.get(1)) == type(opt, ops.get(2))) {
                type = type(opt, ops.get(1));
                sub = subType(opt, ops.get(1));
            } else {
                type = numeric(opt, ops.subList(Math.min(1, n), n));
            }
            break;
        case Sub: case Abs: case Dist: case Mod: case Div:
            type = numeric(opt, ops);
            break;
        case Scalar:
            type = n == 2 && (subType(opt, ops.get(0)) | subType(opt, ops.get(1)) | 3) == 3 ? 2 : 4;
            break;
        case Array:
            type = 8;
            if (mapsOver(opt, ops)) {
                sub = subType(opt, ops.get(1));
            } else {
                int[] items = new int[n];
                for (int i = 0; i < n; i++)
                    items[i] = type(opt, ops.get(i));
                sub = common(items);
            }
            break;
        case StepArray:
            type = 8;
            sub = n == 2 ? subType(opt, ops.get(1)) : 2;
            break;
        case At:
            type = n == 0 ? 2 : itemType(opt, ops.get(0), n - 1);
            sub = type == 8 ? itemType(opt, ops.get(0), n) : 0;
            break;
        case Sort: // the kind of its operand: a sorted collection, or a sorted array
            type = n > 0 && type(opt, ops.get(0)) == 8 ? 8 : 16;
            sub = type == 8 ? subType(opt, ops.get(0)) : 0;
            break;
        case LambdaFunction:
            type = 32;
            sub = n == 0 ? 0 : type(opt, ops.get(n - 1));
            break;
        case ExternalFunction:
            type = 32;
            sub = code(e) >= 8 ? 8 : code(e);
            break;
        case Call: {
            Expr f = n == 0 ? null : opt.expr(ops.get(0));
            if (f != null && OPS[f.op] == HxOperator.ExternalFunction) {
                type = code(f) >= 8 ? 8 : code(f);
                sub = type == 8 ? code(f) & ~8 : 0;
            } else if (f != null && OPS[f.op] == HxOperator.LambdaFunction && !f.operands.isEmpty()) {
                int body = f.operands.get(f.operands.size() - 1);
                type = type(opt, body);
                sub = subType(opt, body);
            } else { // some other expression whose value is a function
                int returned = n == 0 ? 0 : subType(opt, ops.get(0));
                type = returned == 0 ? 2 : returned;
            }
            break;
        }
        default: // Int, Ceil, Floor, Round, Count, IndexOf, Find, Start, End, Length, Argument, unknown
            type = 2;
        }
        e.type = type;
        e.subType = sub;
        return e;
    }

    /** Return code of an external function: 2 int, 4 double, 10 int array, 12 double array. */
    private static int code(Expr f) {
        return f.constant instanceof Integer ? (Integer) f.constant : 2;
    }

    /** Whether operands are (iterable, function): the operator then works on f(item) for each item. */
    static boolean mapsOver(Opt opt, List<Integer> ops) {
        return ops.size() == 2 && type(opt, ops.get(1)) == 32 && (type(opt, ops.get(0)) & (8 | 16)) != 0;
    }

    /** Int (2) when all the given expressions are bool or int, else double (4). */
    private static int numeric(Opt opt, List<Integer> ids) {
        for (int id : ids)
            if ((type(opt, id) | 3) != 3)
                return 4;
        return 2;
    }

    /** The common type of array items: their type when all agree, else int or double. */
    private static int common(int[] types) {
        int all = 0;
        for (int t : types)
            all |= t;
        return types.length == 0 ? 2 : Integer.bitCount(all) == 1 ? all : (all & 4) != 0 ? 4 : 2;
    }

    /** The type of the items found at the given nesting depth of an array (or 2 for a list or set). */
    private static int itemType(Opt opt, int id, int depth) {
        if (depth == 0)
            return type(opt, id);
        if (type(opt, id) != 8)
            return 2;
        if (depth == 1)
            return subType(opt, id);
        Expr e = opt.expr(id);
        if (OPS[e.op] != HxOperator.Array || e.operands.isEmpty())
            return 2;
        if (mapsOver(opt, e.operands)) {
            Expr f = opt.expr(e.operands.get(1));
            return f.operands.isEmpty() ? 2 : itemType(opt, f.operands.get(f.operands.size() - 1), depth - 1);
        }
        int[] items = new int[e.operands.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = itemType(opt, e.operands.get(i), depth - 1);
        return common(items);
    }
}
