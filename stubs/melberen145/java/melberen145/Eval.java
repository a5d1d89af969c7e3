// Stand-in for the Melberen native library: the values of expressions, computed from decision values.
package melberen145;

import com.melberen.optimizer.HxInterval;
import com.melberen.optimizer.HxOperator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Evaluates the expressions of a model from decision values (see {@link Values} for the values; null is undefined).
 * Values of expressions that depend on no lambda argument are memoized; the others are computed in the current
 * argument environment, which a call binds (dynamic scoping: nested lambdas see the outer arguments).
 */
final class Eval {
    private static final HxOperator[] OPS = HxOperator.values();

    private final Opt opt;
    private final Map<Integer, Object> decisionValues;
    private final Map<Integer, Object> memo = new HashMap<>();
    /** Expression id to the Argument ids that it depends on and that no lambda inside it binds. */
    private final Map<Integer, Set<Integer>> freeArgs = new HashMap<>();
    /** Argument id to its current value. */
    private final Map<Integer, Object> env = new HashMap<>();

    Eval(Opt opt, Map<Integer, Object> decisionValues) {
        this.opt = opt;
        this.decisionValues = decisionValues;
    }

    /** The value of an expression: Long, Double, HxInterval, Values.Coll, Values.Arr, Values.Fn, or null (undefined). */
    Object value(int id) {
        boolean free = !freeArgs(id).isEmpty();
        if (!free && memo.containsKey(id))
            return memo.get(id);
        Object v = compute(id);
        if (v instanceof Long && Types.type(opt, id) == 4)
            v = ((Long) v).doubleValue();
        if (!free)
            memo.put(id, v);
        return v;
    }

    /** Whether a constraint is violated: undefined or 0. */
    boolean violated(int constraintId) {
        Double v = number(constraintId);
        return v == null || v == 0;
    }

    /** The value as a Double; null if undefined or not a number. */
    Double number(int id) {
        return num(value(id));
    }

    private Set<Integer> freeArgs(int id) {
        Set<Integer> free = freeArgs.get(id);
        if (free != null)
            return free;
        freeArgs.put(id, Set.of()); // so that a cyclic model ends
        Expr e = opt.expr(id);
        if (OPS[e.op] == HxOperator.Argument) {
            free = Set.of(id);
        } else {
            free = new HashSet<>();
            for (int o : e.operands)
                free.addAll(freeArgs(o));
            if (OPS[e.op] == HxOperator.LambdaFunction && !e.operands.isEmpty())
                free.removeAll(e.operands.subList(0, e.operands.size() - 1));
        }
        freeArgs.put(id, free.isEmpty() ? Set.of() : free);
        return free;
    }

    private Object compute(int id) {
        Expr e = opt.expr(id);
        List<Integer> ops = e.operands;
        int n = ops.size();
        HxOperator op = OPS[e.op];
        boolean isInt = Types.type(opt, id) != 4;
        switch (op) {
        case Bool: case Int: case Float: case List: case Set: case Interval: case OptionalInterval: {
            Object v = decisionValues.get(id);
            return v != null ? v : opt.initial(id);
        }
        case Const:
            return e.constant;
        case ConstArray: {
            Values.Arr a = new Values.Arr(Types.subType(opt, id));
            if (e.constant instanceof long[])
                for (long x : (long[]) e.constant)
                    a.items.add(x);
            if (e.constant instanceof double[])
                for (double x : (double[]) e.constant)
                    a.items.add(x);
            return a;
        }
        case Sum: case Prod: case Min: case Max:
            return fold(op, operands(e, 8 | 16), isInt);
        case And: case Or: case Xor: {
            List<?> xs = operands(e, 8 | 16);
            int trues = 0;
            for (Object x : xs) {
                if (num(x) == null)
                    return null;
                trues += num(x) != 0 ? 1 : 0;
            }
            return bool(op == HxOperator.And ? trues == xs.size() : op == HxOperator.Or ? trues > 0 : trues % 2 == 1);
        }
        case Sub: case Dist: case Mod: case Div: case Pow: {
            Object x = val(e, 0), y = val(e, 1);
            Double a = num(x), b = num(y);
            if (a == null || b == null)
                return null;
            long la = ((Number) x).longValue(), lb = ((Number) y).longValue();
            switch (op) {
            case Sub:
                return isInt ? (Object) (la - lb) : (Object) (a - b);
            case Dist:
                return isInt ? (Object) Math.abs(la - lb) : (Object) Math.abs(a - b);
            case Mod: // the remainder of the truncated division: the sign of the dividend
                return b == 0 ? null : isInt ? (Object) (la % lb) : (Object) (a % b);
            case Div: // truncated toward zero
                return b == 0 ? null : isInt ? (Object) (la / lb) : (Object) real(a / b < 0 ? Math.ceil(a / b) : Math.floor(a / b));
            default:
                return real(Math.pow(a, b));
            }
        }
        case Abs: case Not: case Ceil: case Floor: case Round: case Sqrt: case Log: case Exp: case Cos: case Sin:
        case Tan: {
            Object x = val(e, 0);
            Double a = num(x);
            if (a == null)
                return null;
            switch (op) {
            case Abs:
                return isInt ? (Object) Math.abs(((Number) x).longValue()) : (Object) Math.abs(a);
            case Not:
                return bool(a == 0);
            case Ceil:
                return (long) Math.ceil(a);
            case Floor:
                return (long) Math.floor(a);
            case Round:
                return Math.round(a);
            case Sqrt:
                return a < 0 ? null : Math.sqrt(a);
            case Log:
                return a <= 0 ? null : Math.log(a);
            case Exp:
                return Math.exp(a);
            case Cos:
                return Math.cos(a);
            case Sin:
                return Math.sin(a);
            default:
                return real(Math.tan(a));
            }
        }
        case Eq: case Neq: case Geq: case Leq: case Gt: case Lt: {
            Object x = val(e, 0), y = val(e, 1);
            if (x == null || y == null)
                return null;
            if (!(x instanceof Number && y instanceof Number))
                return op == HxOperator.Eq || op == HxOperator.Neq ? bool(x.equals(y) == (op == HxOperator.Eq)) : null;
            int c = cmp(x, y);
            switch (op) {
            case Eq:
                return bool(c == 0);
            case Neq:
                return bool(c != 0);
            case Geq:
                return bool(c >= 0);
            case Leq:
                return bool(c <= 0);
            case Gt:
                return bool(c > 0);
            default:
                return bool(c < 0);
            }
        }
        case If: {
            Double c = num(val(e, 0));
            return c == null ? null : val(e, c != 0 ? 1 : 2);
        }
        case Array: {
            Values.Arr a = new Values.Arr(Types.subType(opt, id));
            for (Object x : operands(e, 0))
                a.items.add(a.type == 4 && x instanceof Long ? (Object) ((Long) x).doubleValue() : x);
            return a;
        }
        case StepArray: { // the step function t -> ys[i] for xs[i] <= t < xs[i+1] (see Values.Arr.steps)
            Object xs = val(e, 0), ys = val(e, 1);
            double[] steps = doubles(xs);
            if (steps == null || !(ys instanceof Values.Arr))
                return null;
            Values.Arr a = new Values.Arr(((Values.Arr) ys).type);
            a.items.addAll(((Values.Arr) ys).items);
            a.steps = new ArrayList<>();
            for (double x : steps)
                a.steps.add(x);
            return a;
        }
        case At: {
            Object v = val(e, 0);
            for (int k = 1; k < n && v != null; k++)
                v = item(v, val(e, k));
            return n > 1 ? v : null;
        }
        case Scalar: {
            double[] a = doubles(val(e, 0)), b = doubles(val(e, 1));
            if (a == null || b == null || a.length != b.length)
                return null;
            double sum = 0;
            for (int i = 0; i < a.length; i++)
                sum += a[i] * b[i];
            return isInt ? (Object) Math.round(sum) : (Object) sum;
        }
        case Piecewise: { // linear interpolation between the breakpoints (xs[i], ys[i]), xs non-decreasing
            double[] xs = doubles(val(e, 0)), ys = doubles(val(e, 1));
            Double x = num(val(e, 2));
            if (xs == null || ys == null || x == null || xs.length == 0 || xs.length != ys.length
                    || x < xs[0] || x > xs[xs.length - 1])
                return null;
            int i = 0;
            while (i + 1 < xs.length && x > xs[i + 1])
                i++;
            return i + 1 == xs.length || xs[i + 1] == xs[i] ? ys[i]
                    : ys[i] + (ys[i + 1] - ys[i]) * (x - xs[i]) / (xs[i + 1] - xs[i]);
        }
        case Range: {
            Object a = val(e, 0), b = val(e, 1);
            if (!(a instanceof Long && b instanceof Long))
                return null;
            Values.Coll c = new Values.Coll();
            for (long i = (Long) a; i < (Long) b; i++)
                c.items.add(i);
            return c;
        }
        case Count: {
            List<?> xs = items(val(e, 0));
            return xs == null ? null : (Object) (long) xs.size();
        }
        case IndexOf: case Contains: {
            List<?> xs = items(val(e, 0));
            Object x = val(e, 1);
            if (xs == null || x == null)
                return null;
            return op == HxOperator.IndexOf ? (Object) (long) indexOf(xs, x) : bool(indexOf(xs, x) >= 0);
        }
        case Find: {
            List<?> xs = items(val(e, 0));
            Object x = val(e, 1);
            if (xs == null || x == null)
                return null;
            for (int i = 0; i < xs.size(); i++)
                if (items(xs.get(i)) != null && indexOf(items(xs.get(i)), x) >= 0)
                    return (long) i;
            return -1L;
        }
        case Partition: case Disjoint: case Cover: {
            long size = 0; // the values 0..size-1 to partition or cover: the capacity, or the largest value + 1
            for (int o : ops)
                size = Math.max(size, capacity(o));
            Map<Long, Integer> counts = new HashMap<>();
            for (Object c : operands(e, 8)) {
                List<Long> xs = longs(items(c));
                if (xs == null)
                    return null;
                for (long x : xs) {
                    counts.merge(x, 1, Integer::sum);
                    size = Math.max(size, x + 1);
                }
            }
            boolean disjoint = counts.values().stream().allMatch(k -> k == 1), cover = true;
            for (long v = 0; v < size; v++)
                cover &= counts.containsKey(v);
            return bool(op == HxOperator.Disjoint ? disjoint
                    : op == HxOperator.Cover ? cover : disjoint && cover && counts.size() == size);
        }
        case Sort: { // a collection sorts into a list, an array into an array; stable, by f(item) if given
            Object c = val(e, 0), f = val(e, 1);
            List<?> xs = items(c);
            if (xs == null)
                return null;
            double[] keys = new double[xs.size()];
            for (int i = 0; i < keys.length; i++) {
                Double key = num(f instanceof Values.Fn ? call1((Values.Fn) f, c, xs.get(i)) : xs.get(i));
                if (key == null)
                    return null;
                keys[i] = key;
            }
            Integer[] order = new Integer[keys.length];
            for (int i = 0; i < order.length; i++)
                order[i] = i;
            Arrays.sort(order, Comparator.comparingDouble(i -> keys[i]));
            Values.Arr sorted = new Values.Arr(c instanceof Values.Arr ? ((Values.Arr) c).type : 2);
            for (int i : order)
                sorted.items.add(xs.get(i));
            return c instanceof Values.Arr ? sorted : coll(longs(sorted.items), false);
        }
        case Distinct: // of the items, or of f(item)
            return coll(longs(operands(e, 8 | 16)), true);
        case Union: case Intersection: {
            TreeSet<Long> all = null;
            for (Object c : operands(e, 8)) {
                List<Long> xs = longs(items(c));
                if (xs == null)
                    return null;
                if (all == null)
                    all = new TreeSet<>(xs);
                else if (op == HxOperator.Union)
                    all.addAll(xs);
                else
                    all.retainAll(xs);
            }
            return coll(all == null ? Set.of() : all, false);
        }
        case Start: case End: case Length: case Presence: {
            Object v = val(e, 0);
            if (!(v instanceof HxInterval))
                return null;
            HxInterval i = (HxInterval) v;
            if (op == HxOperator.Presence)
                return bool(!i.isVoid());
            if (i.isVoid())
                return null;
            return op == HxOperator.Start ? i.getStart() : op == HxOperator.End ? i.getEnd() : i.getEnd() - i.getStart();
        }
        case Hull: {
            long start = Long.MAX_VALUE, end = Long.MIN_VALUE;
            for (Object v : operands(e, 8)) {
                if (!(v instanceof HxInterval))
                    return null;
                HxInterval i = (HxInterval) v;
                if (!i.isVoid()) {
                    start = Math.min(start, i.getStart());
                    end = Math.max(end, i.getEnd());
                }
            }
            return start > end ? new HxInterval() : new HxInterval(start, end);
        }
        case LambdaFunction: case ExternalFunction:
            return new Values.Fn(id);
        case Argument:
            return env.get(id);
        case Call: {
            Object f = val(e, 0);
            if (!(f instanceof Values.Fn))
                return null;
            List<Object> args = new ArrayList<>();
            List<Integer> types = new ArrayList<>();
            for (int k = 1; k < n; k++) {
                args.add(value(ops.get(k)));
                types.add(Types.type(opt, ops.get(k)));
            }
            return call((Values.Fn) f, args, types);
        }
        default:
            return null;
        }
    }

    /** The value of operand k, or null when there is none. */
    private Object val(Expr e, int k) {
        return k < e.operands.size() ? value(e.operands.get(k)) : null;
    }

    /**
     * The values an operator works on: f(item) for each item when the operands are (iterable, function); the items
     * of a single operand that is an array (unwrap has 8) or a list or set (unwrap has 16); else the operands' values.
     */
    private List<?> operands(Expr e, int unwrap) {
        List<Object> vs = new ArrayList<>();
        for (int o : e.operands)
            vs.add(value(o));
        if (vs.size() == 2 && vs.get(1) instanceof Values.Fn && items(vs.get(0)) != null) {
            List<Object> mapped = new ArrayList<>();
            for (Object x : items(vs.get(0)))
                mapped.add(call1((Values.Fn) vs.get(1), vs.get(0), x));
            return mapped;
        }
        Object single = vs.size() == 1 ? vs.get(0) : null;
        if (single instanceof Values.Arr && (unwrap & 8) != 0 || single instanceof Values.Coll && (unwrap & 16) != 0)
            return items(single);
        return vs;
    }

    /** Calls a function on one item of an iterable. */
    private Object call1(Values.Fn f, Object iterable, Object item) {
        int type = iterable instanceof Values.Arr ? ((Values.Arr) iterable).type : 2;
        return call(f, Arrays.asList(item), List.of(type));
    }

    /** Calls a lambda (binding its arguments, then evaluating its body) or an external function. */
    private Object call(Values.Fn fn, List<Object> args, List<Integer> types) {
        Expr f = opt.expr(fn.exprId);
        if (OPS[f.op] == HxOperator.ExternalFunction)
            return external(f, args, types);
        int count = f.operands.size() - 1;
        if (count < 0)
            return null;
        Object[] saved = new Object[count];
        for (int i = 0; i < count; i++)
            saved[i] = env.put(f.operands.get(i), i < args.size() ? args.get(i) : null);
        try {
            return value(f.operands.get(count));
        } finally {
            for (int i = 0; i < count; i++)
                env.put(f.operands.get(i), saved[i]);
        }
    }

    /**
     * Calls an external function through its hook. With surrogate modeling, a point with the same arguments answers
     * instead, the evaluation limit caps the real calls, and each real call is recorded as a point.
     */
    private Object external(Expr f, List<Object> args, List<Integer> types) {
        int code = f.constant instanceof Integer ? (Integer) f.constant : 2;
        boolean surrogate = (Boolean) f.attrs.get("surrogateEnabled", Boolean.class);
        if (surrogate) {
            for (Point p : f.points)
                if (p.ret != null && sameNumbers(p.args, args))
                    return code == 2 ? (Object) ((Number) p.ret).longValue()
                            : code == 4 ? (Object) ((Number) p.ret).doubleValue() : p.ret;
            int limit = f.attrs.i("evaluationLimit");
            if (limit > 0 && f.calls >= limit)
                return null;
        }
        Values.Args in = new Values.Args();
        in.values.addAll(args);
        in.types.addAll(types);
        long argsId = Engine.reg(in), arrId = 0;
        Object ret;
        try {
            if (code == 2) {
                ret = (Long) Engine.callHook(f.hook, argsId);
            } else if (code == 4) {
                ret = real((Double) Engine.callHook(f.hook, argsId));
            } else {
                Values.Arr result = new Values.Arr(code & ~8);
                arrId = Engine.reg(result);
                Engine.callHook(f.hook, argsId, arrId);
                ret = result;
            }
        } finally {
            Engine.unreg(argsId);
            if (arrId != 0)
                Engine.unreg(arrId);
        }
        f.calls++;
        if (surrogate) {
            Point p = new Point((code & 8) != 0 ? 8 : code);
            p.args.addAll(args);
            p.ret = ret;
            f.points.add(p);
        }
        return ret;
    }

    /** The capacity of a list or set decision (the largest one among the items of an array of them), else 0. */
    private long capacity(int id) {
        Expr e = opt.expr(id);
        if (OPS[e.op] == HxOperator.List || OPS[e.op] == HxOperator.Set)
            return opt.bound(id, 0).longValue();
        long max = 0;
        if (OPS[e.op] == HxOperator.Array)
            for (int o : e.operands)
                max = Math.max(max, capacity(o));
        return max;
    }

    /** Item of an array, list or set at an index (a step array's at a point t), or null. */
    private static Object item(Object c, Object index) {
        List<?> xs = items(c);
        Double t = num(index);
        if (xs == null || t == null)
            return null;
        List<Double> steps = c instanceof Values.Arr ? ((Values.Arr) c).steps : null;
        int i = -1;
        if (steps != null)
            while (i + 1 < steps.size() && steps.get(i + 1) <= t)
                i++;
        else if (t >= 0 && t < xs.size())
            i = (int) t.doubleValue();
        return i >= 0 && i < xs.size() ? xs.get(i) : null;
    }

    private static List<?> items(Object v) {
        return v instanceof Values.Arr ? ((Values.Arr) v).items : v instanceof Values.Coll ? ((Values.Coll) v).items : null;
    }

    private static int indexOf(List<?> xs, Object x) {
        for (int i = 0; i < xs.size(); i++)
            if (xs.get(i) instanceof Number && x instanceof Number && cmp(xs.get(i), x) == 0)
                return i;
        return -1;
    }

    private static Object fold(HxOperator op, List<?> xs, boolean isInt) {
        if (xs.isEmpty())
            return op == HxOperator.Sum ? (Object) 0L : op == HxOperator.Prod ? (Object) 1L : null;
        long l = 0;
        double d = 0;
        for (int i = 0; i < xs.size(); i++) {
            if (!(xs.get(i) instanceof Number))
                return null;
            long xl = ((Number) xs.get(i)).longValue();
            double xd = ((Number) xs.get(i)).doubleValue();
            if (i == 0) {
                l = xl;
                d = xd;
            } else if (op == HxOperator.Sum) {
                l += xl;
                d += xd;
            } else if (op == HxOperator.Prod) {
                l *= xl;
                d *= xd;
            } else if (op == HxOperator.Min) {
                l = Math.min(l, xl);
                d = Math.min(d, xd);
            } else {
                l = Math.max(l, xl);
                d = Math.max(d, xd);
            }
        }
        return isInt ? (Object) l : (Object) d;
    }

    private static int cmp(Object x, Object y) {
        if (x instanceof Long && y instanceof Long)
            return Long.compare((Long) x, (Long) y);
        double a = num(x), b = num(y);
        return a < b ? -1 : a > b ? 1 : 0;
    }

    private static boolean sameNumbers(List<Object> a, List<Object> b) {
        if (a.size() != b.size())
            return false;
        for (int i = 0; i < a.size(); i++)
            if (!(a.get(i) instanceof Number && b.get(i) instanceof Number) || cmp(a.get(i), b.get(i)) != 0)
                return false;
        return true;
    }

    /** The items of an array of numbers, or null. */
    private static double[] doubles(Object v) {
        if (!(v instanceof Values.Arr))
            return null;
        List<Object> xs = ((Values.Arr) v).items;
        double[] ds = new double[xs.size()];
        for (int i = 0; i < ds.length; i++) {
            if (num(xs.get(i)) == null)
                return null;
            ds[i] = num(xs.get(i));
        }
        return ds;
    }

    /** The values of xs as Longs; null if xs is null or has a non-integer. */
    private static List<Long> longs(List<?> xs) {
        if (xs == null)
            return null;
        List<Long> ls = new ArrayList<>();
        for (Object x : xs) {
            if (x instanceof Double && (Double) x == Math.rint((Double) x))
                x = ((Double) x).longValue();
            if (!(x instanceof Long))
                return null;
            ls.add((Long) x);
        }
        return ls;
    }

    /** A collection value of the given integers, sorted if asked; null for null. */
    private static Values.Coll coll(Collection<Long> xs, boolean sorted) {
        if (xs == null)
            return null;
        Values.Coll c = new Values.Coll();
        c.items.addAll(sorted ? new TreeSet<>(xs) : xs);
        return c;
    }

    static Double num(Object v) {
        return v instanceof Number ? ((Number) v).doubleValue() : null;
    }

    private static Long bool(boolean b) {
        return b ? 1L : 0L;
    }

    /** NaN is undefined. */
    private static Double real(Double x) {
        return x == null || x.isNaN() ? null : x;
    }
}
