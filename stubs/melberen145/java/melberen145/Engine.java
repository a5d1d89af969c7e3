// Stand-in for the Melberen native library: the engine behind com.melberen.optimizer.EntryPoint.
// libmelberen145.so (stubs/melberen145/melberen145.c) forwards each native method to the static method
// of the same name here; handles are ids of the objects kept in a registry (0 means none).
package melberen145;

import com.melberen.optimizer.HxErrorCode;
import com.melberen.optimizer.HxException;
import com.melberen.optimizer.HxInterval;
import com.melberen.optimizer.HxObjectiveDirection;
import com.melberen.optimizer.HxOperator;
import com.melberen.optimizer.HxSolutionStatus;
import com.melberen.optimizer.HxState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Engine {
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final AtomicLong lastId = new AtomicLong();
    /** Ids of the engine objects that keep one handle (optimizers' parts, live collections...). */
    private static final Map<Object, Long> ids = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Attrs GLOBALS = new Attrs("majorVersion", 14, "minorVersion", 5, "buildDate", 20261218,
            "platform", System.getProperty("os.name") + " " + System.getProperty("os.arch"),
            "version", "14.5 (stand-in engine)", "copyright", "Melberen Optimizer stand-in engine, no real solver",
            "info", "Stand-in for libmelberen145; no licence is loaded", "licensePath", "", "licenseContent", "",
            "licenseMaxVersionCode", 0, "licenseExpirationDate", 0L);

    private Engine() {
    }

    /* ***** Registry and hooks ***** */

    static long reg(Object object) {
        long id = lastId.incrementAndGet();
        objects.put(id, object);
        return id;
    }

    static void unreg(long id) {
        ids.remove(objects.remove(id));
    }

    /** The one handle of an engine object, made on first use. */
    static long handle(Object object) {
        return ids.computeIfAbsent(object, Engine::reg);
    }

    static <T> T get(long id, Class<T> type) {
        Object object = objects.get(id);
        if (!type.isInstance(object))
            throw Opt.error("handle", "Invalid handle " + id + " for " + type.getSimpleName());
        return type.cast(object);
    }

    /** Calls the single method of a Java hook; its exceptions come out as HxException. */
    static Object callHook(long hook, Object... args) {
        Object target = get(hook, Object.class);
        Method method = target.getClass().getInterfaces()[0].getDeclaredMethods()[0];
        method.setAccessible(true);
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof HxException)
                throw (HxException) e.getCause();
            HxException error = new HxException(HxErrorCode.Callback.ordinal(), "melberen145", "callHook",
                    "A Java hook failed: " + e.getCause(), -1);
            error.initCause(e.getCause());
            throw error;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Opt opt(long ptr) {
        return get(ptr, Opt.class);
    }

    private static String str(byte[] text) {
        return text == null ? "" : new String(text, StandardCharsets.UTF_8);
    }

    private static byte[] bytes(Object text) {
        return String.valueOf(text).getBytes(StandardCharsets.UTF_8);
    }

    private static <T> T at(List<T> list, int i, String what) {
        if (i < 0 || i >= list.size())
            throw Opt.error("at", what + " index " + i + " is out of range [0, " + list.size() + ")");
        return list.get(i);
    }

    /* ***** Optimizer methods ***** */

    public static long createOptimizer() {
        return reg(new Opt());
    }

    public static void deleteOptimizer(long ptr) {
        unreg(ptr);
    }

    public static int state(long ptr) {
        return opt(ptr).state.ordinal();
    }

    public static void solve(long ptr) {
        Search.solve(opt(ptr));
    }

    public static void stop(long ptr) {
        Opt opt = opt(ptr);
        if (opt.state == HxState.Running || opt.state == HxState.Paused)
            opt.stopRequested = true;
    }

    public static long stats(long ptr) {
        return handle(opt(ptr).stats);
    }

    public static long params(long ptr) {
        return handle(opt(ptr).params);
    }

    public static long bestSolution(long ptr) {
        return handle(opt(ptr).solution);
    }

    public static byte[] toString(long ptr) {
        Opt opt = opt(ptr);
        return bytes("MelberenOptimizer (stand-in engine): state " + opt.state + ", " + summary(opt));
    }

    private static String summary(Opt opt) {
        return opt.exprs.size() + " expressions, " + opt.decisions.size() + " decisions, " + opt.constraints.size()
                + " constraints, " + opt.objectives.size() + " objectives";
    }

    public static void computeIIS(long ptr) {
        Opt opt = opt(ptr);
        opt.iis = Search.inconsistency(opt);
    }

    public static int iisCause(long ptr, int i) {
        return at(opt(ptr).iis, i, "Cause");
    }

    public static int iisNbCauses(long ptr) {
        return opt(ptr).iis.size();
    }

    public static byte[] iisToString(long ptr) {
        Opt opt = opt(ptr);
        StringBuilder text = new StringBuilder("Inconsistency: " + opt.iis.size() + " causes\n");
        for (int cause : opt.iis)
            text.append("  ").append(text(opt, cause, 3)).append('\n');
        return bytes(text);
    }

    public static void addCallback(long ptr, int type, long hook) {
        opt(ptr).callbacks.computeIfAbsent(type, t -> new ArrayList<>()).add(hook);
    }

    public static boolean removeCallback(long ptr, int type, long hook) {
        List<Long> hooks = opt(ptr).callbacks.get(type);
        return hooks != null && hooks.remove(hook);
    }

    public static void setLogWriter(long ptr, long hook, int flushMode) {
        opt(ptr).logWriter = hook;
    }

    public static long addPhase(long ptr) {
        Opt opt = opt(ptr);
        Attrs phase = new Attrs("timeLimit", 0, "iterationLimit", Long.MAX_VALUE, "optimizedObjective",
                Math.max(0, opt.objectives.size() - 1), "enabled", true);
        opt.phases.add(phase);
        return handle(phase);
    }

    public static long phase(long ptr, int i) {
        return handle(at(opt(ptr).phases, i, "Phase"));
    }

    public static int nbPhases(long ptr) {
        return opt(ptr).phases.size();
    }

    /* ***** Phase methods ***** */

    public static long phaseParams(long phasePtr) {
        return phasePtr;
    }

    public static byte[] phaseToString(long phasePtr) {
        return bytes("Phase {" + get(phasePtr, Attrs.class).toString().trim().replace("\n", ", ") + "}");
    }

    /* ***** Attributes methods ***** */

    public static boolean attrsIsDefined(long ptr, byte[] name) {
        return get(ptr, Attrs.class).isDefined(str(name));
    }

    public static boolean attrsGetBool(long ptr, byte[] name) {
        return (Boolean) get(ptr, Attrs.class).get(str(name), Boolean.class);
    }

    public static void attrsSetBool(long ptr, byte[] name, boolean value) {
        get(ptr, Attrs.class).set(str(name), value);
    }

    public static int attrsGetInt(long ptr, byte[] name) {
        return get(ptr, Attrs.class).i(str(name));
    }

    public static void attrsSetInt(long ptr, byte[] name, int value) {
        get(ptr, Attrs.class).set(str(name), value);
    }

    public static long attrsGetLong(long ptr, byte[] name) {
        return get(ptr, Attrs.class).l(str(name));
    }

    public static void attrsSetLong(long ptr, byte[] name, long value) {
        get(ptr, Attrs.class).set(str(name), value);
    }

    public static double attrsGetDouble(long ptr, byte[] name) {
        return (Double) get(ptr, Attrs.class).get(str(name), Double.class);
    }

    public static void attrsSetDouble(long ptr, byte[] name, double value) {
        get(ptr, Attrs.class).set(str(name), value);
    }

    public static byte[] attrsGetString(long ptr, byte[] name) {
        return bytes(get(ptr, Attrs.class).get(str(name), String.class));
    }

    public static void attrsSetString(long ptr, byte[] name, byte[] value) {
        get(ptr, Attrs.class).set(str(name), str(value));
    }

    public static byte[] attrsToString(long ptr) {
        return bytes(get(ptr, Attrs.class));
    }

    /* ***** Model methods ***** */

    public static void close(long ptr) {
        Opt opt = opt(ptr);
        opt.checkModeling();
        opt.state = HxState.Stopped;
    }

    public static void open(long ptr) {
        Opt opt = opt(ptr);
        if (opt.state != HxState.Stopped)
            throw Opt.error("open", "The model can only be opened when it is closed and not solving, not in state "
                    + opt.state);
        opt.state = HxState.Modeling;
    }

    public static boolean isClosed(long ptr) {
        return opt(ptr).state != HxState.Modeling;
    }

    private static int constant(long ptr, Object value) {
        Expr expr = new Expr(value.getClass().isArray() ? HxOperator.ConstArray.ordinal() : HxOperator.Const.ordinal());
        expr.constant = value;
        return opt(ptr).add(expr);
    }

    public static int createIntConstant(long ptr, long value) {
        return constant(ptr, value);
    }

    public static int createDoubleConstant(long ptr, double value) {
        return constant(ptr, value);
    }

    public static int createIntConstArray(long ptr, long[] items, int size) {
        return constant(ptr, Arrays.copyOf(items, size));
    }

    public static int createDoubleConstArray(long ptr, double[] items, int size) {
        return constant(ptr, Arrays.copyOf(items, size));
    }

    /** An external function; its constant is its return code: 2 int, 4 double, 10 int array, 12 double array. */
    private static int externalFunction(long ptr, long hook, int returnCode) {
        Expr expr = new Expr(HxOperator.ExternalFunction.ordinal());
        expr.hook = hook;
        expr.constant = returnCode;
        expr.attrs = new Attrs("intLowerBound", Long.MIN_VALUE, "intUpperBound", Long.MAX_VALUE,
                "doubleLowerBound", Double.NEGATIVE_INFINITY, "doubleUpperBound", Double.POSITIVE_INFINITY,
                "nanable", false, "surrogateEnabled", false, "evaluationLimit", 0);
        return opt(ptr).add(expr);
    }

    public static int createIntExternalFunction(long ptr, long hook) {
        return externalFunction(ptr, hook, 2);
    }

    public static int createDoubleExternalFunction(long ptr, long hook) {
        return externalFunction(ptr, hook, 4);
    }

    public static int createIntArrayExternalFunction(long ptr, long hook) {
        return externalFunction(ptr, hook, 10);
    }

    public static int createDoubleArrayExternalFunction(long ptr, long hook) {
        return externalFunction(ptr, hook, 12);
    }

    private static int expression(long ptr, int op, int... operands) {
        Opt opt = opt(ptr);
        if (op < 0 || op >= HxOperator.values().length)
            throw Opt.error("createExpression", "Unknown operator " + op);
        for (int operand : operands)
            opt.expr(operand);
        Expr expr = new Expr(op);
        for (int operand : operands)
            expr.operands.add(operand);
        return opt.add(expr);
    }

    public static int createExpression(long ptr, int op) {
        return expression(ptr, op);
    }

    public static int createExpression1(long ptr, int op, int operand1) {
        return expression(ptr, op, operand1);
    }

    public static int createExpression2(long ptr, int op, int operand1, int operand2) {
        return expression(ptr, op, operand1, operand2);
    }

    public static int createExpression3(long ptr, int op, int operand1, int operand2, int operand3) {
        return expression(ptr, op, operand1, operand2, operand3);
    }

    public static int nbExpressions(long ptr) {
        return opt(ptr).exprs.size();
    }

    public static int nbConstraints(long ptr) {
        return opt(ptr).constraints.size();
    }

    public static int nbObjectives(long ptr) {
        return opt(ptr).objectives.size();
    }

    public static int nbDecisions(long ptr) {
        return opt(ptr).decisions.size();
    }

    public static int nbOperands(long ptr) {
        return opt(ptr).exprs.stream().mapToInt(e -> e.operands.size()).sum();
    }

    public static int constraint(long ptr, int i) {
        return at(opt(ptr).constraints, i, "Constraint");
    }

    public static void addConstraint(long ptr, int exprId) {
        Opt opt = opt(ptr);
        opt.expr(exprId);
        opt.touch();
        if (!opt.constraints.contains(exprId))
            opt.constraints.add(exprId);
    }

    public static void removeConstraint(long ptr, int i) {
        Opt opt = opt(ptr);
        at(opt.constraints, i, "Constraint");
        opt.touch();
        opt.constraints.remove(i);
    }

    public static void removeConstraintWithExpr(long ptr, int exprId) {
        Opt opt = opt(ptr);
        int i = opt.constraints.indexOf(exprId);
        if (i < 0)
            throw Opt.error("removeConstraint", "Expression " + exprId + " is not a constraint");
        removeConstraint(ptr, i);
    }

    public static int objective(long ptr, int i) {
        return at(opt(ptr).objectives, i, "Objective");
    }

    public static int objectiveDirection(long ptr, int i) {
        return at(opt(ptr).directions, i, "Objective");
    }

    public static void addObjective(long ptr, int exprId, int direction) {
        Opt opt = opt(ptr);
        opt.expr(exprId);
        opt.touch();
        opt.objectives.add(exprId);
        opt.directions.add(direction);
    }

    public static void removeObjective(long ptr, int i) {
        Opt opt = opt(ptr);
        at(opt.objectives, i, "Objective");
        opt.touch();
        opt.objectives.remove(i);
        opt.directions.remove(i);
        Map<Integer, Number> thresholds = new HashMap<>(opt.thresholds);
        opt.thresholds.clear();
        thresholds.forEach((k, t) -> {
            if (k != i)
                opt.thresholds.put(k < i ? k : k - 1, t);
        });
    }

    public static int decision(long ptr, int i) {
        return at(opt(ptr).decisions, i, "Decision");
    }

    public static int expressionWithName(long ptr, byte[] name) {
        Integer id = opt(ptr).names.get(str(name));
        if (id == null)
            throw Opt.error("expressionWithName", "No expression is named '" + str(name) + "'");
        return id;
    }

    public static boolean exprIsObjective(long ptr, int exprId) {
        return opt(ptr).objectives.contains(exprId);
    }

    public static boolean exprIsDecision(long ptr, int exprId) {
        Opt opt = opt(ptr);
        return Opt.DECISIONS.contains(opt.op(exprId));
    }

    public static boolean exprIsConstraint(long ptr, int exprId) {
        return opt(ptr).constraints.contains(exprId);
    }

    public static int exprOperator(long ptr, int exprId) {
        return opt(ptr).expr(exprId).op;
    }

    public static int exprType(long ptr, int exprId) {
        return Types.type(opt(ptr), exprId);
    }

    public static long exprAttrs(long ptr, int exprId) {
        checkOperator(ptr, exprId, HxOperator.ExternalFunction.ordinal());
        return handle(opt(ptr).expr(exprId).attrs);
    }

    public static int exprNbOperands(long ptr, int exprId) {
        return opt(ptr).expr(exprId).operands.size();
    }

    public static int exprOperand(long ptr, int exprId, int i) {
        return at(opt(ptr).expr(exprId).operands, i, "Operand");
    }

    public static void exprSetOperand(long ptr, int exprId, int i, int operand) {
        Opt opt = opt(ptr);
        at(opt.expr(exprId).operands, i, "Operand");
        opt.expr(operand);
        opt.touch();
        opt.expr(exprId).operands.set(i, operand);
    }

    public static void exprAddOperand(long ptr, int exprId, int operand) {
        Opt opt = opt(ptr);
        opt.expr(exprId);
        opt.expr(operand);
        opt.touch();
        opt.expr(exprId).operands.add(operand);
    }

    public static byte[] exprName(long ptr, int exprId) {
        String name = opt(ptr).expr(exprId).name;
        return name == null ? null : bytes(name);
    }

    public static void exprSetName(long ptr, int exprId, byte[] name) {
        Opt opt = opt(ptr);
        Expr expr = opt.expr(exprId);
        String text = str(name);
        Integer other = opt.names.get(text);
        if (text.isEmpty() || other != null && other != exprId)
            throw Opt.error("setName", "The name '" + text + "' is empty or already taken");
        opt.touch();
        opt.names.remove(expr.name);
        expr.name = text;
        opt.names.put(text, exprId);
    }

    public static byte[] exprToString(long ptr, int exprId) {
        Opt opt = opt(ptr);
        Expr expr = opt.expr(exprId);
        return bytes((expr.name == null ? "" : expr.name + " = ") + definition(opt, exprId, 3));
    }

    /** An expression as its name, its value (constants) or its definition, operands to the given depth. */
    private static String text(Opt opt, int id, int depth) {
        return opt.expr(id).name != null ? opt.expr(id).name : definition(opt, id, depth);
    }

    private static String definition(Opt opt, int id, int depth) {
        Expr expr = opt.expr(id);
        if (expr.constant instanceof long[])
            return Arrays.toString((long[]) expr.constant);
        if (expr.constant instanceof double[])
            return Arrays.toString((double[]) expr.constant);
        if (expr.op == HxOperator.Const.ordinal())
            return String.valueOf(expr.constant);
        String op = opt.op(id).name();
        op = Character.toLowerCase(op.charAt(0)) + op.substring(1);
        if (depth == 0)
            return op + "#" + id;
        List<String> operands = new ArrayList<>();
        for (int operand : expr.operands)
            operands.add(text(opt, operand, depth - 1));
        return op + "(" + String.join(", ", operands) + ")";
    }

    public static byte[] modelToString(long ptr) {
        Opt opt = opt(ptr);
        StringBuilder text = new StringBuilder("Model: " + summary(opt) + "\n");
        for (int id : opt.decisions)
            text.append("  decision ").append(str(exprToString(ptr, id))).append('\n');
        for (int id : opt.constraints)
            text.append("  constraint ").append(str(exprToString(ptr, id))).append('\n');
        for (int i = 0; i < opt.objectives.size(); i++)
            text.append("  ").append(HxObjectiveDirection.values()[opt.directions.get(i)].name().toLowerCase())
                    .append(' ').append(str(exprToString(ptr, opt.objectives.get(i)))).append('\n');
        return bytes(text);
    }

    private static Number threshold(long ptr, int i) {
        Opt opt = opt(ptr);
        boolean min = at(opt.directions, i, "Objective") == HxObjectiveDirection.Minimize.ordinal();
        return opt.thresholds.getOrDefault(i, min ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
    }

    public static long intObjectiveThreshold(long ptr, int i) {
        return threshold(ptr, i).longValue();
    }

    public static double doubleObjectiveThreshold(long ptr, int i) {
        return threshold(ptr, i).doubleValue();
    }

    public static void setIntObjectiveThreshold(long ptr, int i, long threshold) {
        at(opt(ptr).objectives, i, "Objective");
        opt(ptr).thresholds.put(i, threshold);
    }

    public static void setDoubleObjectiveThreshold(long ptr, int i, double threshold) {
        at(opt(ptr).objectives, i, "Objective");
        opt(ptr).thresholds.put(i, threshold);
    }

    /* ***** Evaluation methods ***** */

    private static Expr surrogate(long ptr, int funcId) {
        checkOperator(ptr, funcId, HxOperator.ExternalFunction.ordinal());
        Expr f = opt(ptr).expr(funcId);
        if (!(Boolean) f.attrs.get("surrogateEnabled", Boolean.class))
            throw Opt.error("surrogate", "Surrogate modeling is not enabled on expression " + funcId);
        return f;
    }

    public static long createEvaluationPoint(long ptr, int funcId) {
        Expr f = surrogate(ptr, funcId);
        Point point = new Point(Math.min((Integer) f.constant, 8));
        f.points.add(point);
        return handle(point);
    }

    public static int getNbEvaluationPoints(long ptr, int funcId) {
        return surrogate(ptr, funcId).points.size();
    }

    public static long getEvaluationPoint(long ptr, int funcId, int i) {
        return handle(at(surrogate(ptr, funcId).points, i, "Evaluation point"));
    }

    private static Object returnValue(long ptr) {
        Object value = get(ptr, Point.class).ret;
        if (value == null)
            throw Opt.error("evaluationPoint", "The return value of this evaluation point is not set");
        return value;
    }

    public static int evaluationPointReturnType(long ptr) {
        return get(ptr, Point.class).returnType;
    }

    public static long evaluationPointIntReturnValue(long ptr) {
        return ((Number) returnValue(ptr)).longValue();
    }

    public static double evaluationPointDoubleReturnValue(long ptr) {
        return ((Number) returnValue(ptr)).doubleValue();
    }

    public static long evaluationPointArrayReturnValue(long ptr) {
        return handle(returnValue(ptr));
    }

    public static void evaluationPointSetIntReturnValue(long ptr, long value) {
        get(ptr, Point.class).ret = value;
    }

    public static void evaluationPointSetDoubleReturnValue(long ptr, double value) {
        get(ptr, Point.class).ret = value;
    }

    public static void evaluationPointSetIntArrayReturnValue(long ptr, long[] value, int size) {
        Values.Arr arr = new Values.Arr(2);
        for (int i = 0; i < size; i++)
            arr.items.add(value[i]);
        get(ptr, Point.class).ret = arr;
    }

    public static void evaluationPointSetDoubleArrayReturnValue(long ptr, double[] value, int size) {
        Values.Arr arr = new Values.Arr(4);
        for (int i = 0; i < size; i++)
            arr.items.add(value[i]);
        get(ptr, Point.class).ret = arr;
    }

    public static int evaluationPointArgumentType(long ptr, int i) {
        return at(get(ptr, Point.class).args, i, "Argument") instanceof Double ? 4 : 2;
    }

    public static long evaluationPointIntArgument(long ptr, int i) {
        return ((Number) at(get(ptr, Point.class).args, i, "Argument")).longValue();
    }

    public static double evaluationPointDoubleArgument(long ptr, int i) {
        return ((Number) at(get(ptr, Point.class).args, i, "Argument")).doubleValue();
    }

    public static void evaluationPointSetIntArgument(long ptr, int i, long value) {
        List<Object> args = get(ptr, Point.class).args;
        at(args, i, "Argument");
        args.set(i, value);
    }

    public static void evaluationPointSetDoubleArgument(long ptr, int i, double value) {
        List<Object> args = get(ptr, Point.class).args;
        at(args, i, "Argument");
        args.set(i, value);
    }

    public static void evaluationPointAddIntArgument(long ptr, long value) {
        get(ptr, Point.class).args.add(value);
    }

    public static void evaluationPointAddDoubleArgument(long ptr, double value) {
        get(ptr, Point.class).args.add(value);
    }

    /* ***** Solution methods ***** */

    private static Opt.Sol sol(long ptr) {
        return get(ptr, Opt.Sol.class);
    }

    /** The value of an expression in a solution, which needs a closed model. */
    private static Object value(long ptr, int exprId) {
        Opt.Sol sol = sol(ptr);
        sol.opt().expr(exprId);
        if (sol.opt().state == HxState.Modeling)
            throw Opt.error("value", "Values can only be read once the model is closed");
        return sol.eval().value(exprId);
    }

    /** The decision whose value the caller sets, outside modeling and solving. */
    private static Opt.Sol decision(long ptr, int exprId, HxOperator... ops) {
        Opt.Sol sol = sol(ptr);
        Opt opt = sol.opt();
        if (opt.state == HxState.Modeling || opt.state == HxState.Running)
            throw Opt.error("setValue", "Values can only be set when the model is closed and not solving");
        if (!Arrays.asList(ops).contains(opt.op(exprId)))
            throw Opt.error("setValue", "Expression " + exprId + " is not a decision of type " + Arrays.toString(ops));
        sol.changed();
        return sol;
    }

    public static int solutionStatus(long ptr) {
        return sol(ptr).status.ordinal();
    }

    public static void solutionClear(long ptr) {
        sol(ptr).clear();
    }

    public static boolean solutionIsViolated(long ptr, int exprId) {
        value(ptr, exprId);
        return sol(ptr).eval().violated(exprId);
    }

    public static boolean solutionIsUndefined(long ptr, int exprId) {
        return value(ptr, exprId) == null;
    }

    private static Number bound(long ptr, int i) {
        Opt.Sol sol = sol(ptr);
        boolean min = at(sol.opt().directions, i, "Objective") == HxObjectiveDirection.Minimize.ordinal();
        return sol.bounds.getOrDefault(i, min ? Double.NEGATIVE_INFINITY : Double.POSITIVE_INFINITY);
    }

    public static long solutionIntObjectiveBound(long ptr, int i) {
        return bound(ptr, i).longValue();
    }

    public static double solutionDoubleObjectiveBound(long ptr, int i) {
        return bound(ptr, i).doubleValue();
    }

    public static double solutionObjectiveGap(long ptr, int i) {
        bound(ptr, i);
        return sol(ptr).gaps.getOrDefault(i, Double.POSITIVE_INFINITY);
    }

    private static <T> T typed(Object value, Class<T> type, int exprId) {
        if (!type.isInstance(value))
            throw Opt.error("value", "Expression " + exprId + " has no " + type.getSimpleName() + " value");
        return type.cast(value);
    }

    public static long solutionIntValue(long ptr, int exprId) {
        Object value = value(ptr, exprId);
        return value == null ? 0 : typed(value, Long.class, exprId);
    }

    public static double solutionDoubleValue(long ptr, int exprId) {
        Object value = value(ptr, exprId);
        return value == null ? Double.NaN : typed(value, Number.class, exprId).doubleValue();
    }

    public static HxInterval solutionIntervalValue(long ptr, int exprId) {
        Object value = value(ptr, exprId);
        return value == null ? new HxInterval() : typed(value, HxInterval.class, exprId);
    }

    public static long solutionCollectionValue(long ptr, int exprId) {
        Object value = value(ptr, exprId);
        Opt.Sol sol = sol(ptr);
        if (Opt.DECISIONS.contains(sol.opt().op(exprId)))
            sol.values.putIfAbsent(exprId, value);
        return handle(typed(value, Values.Coll.class, exprId));
    }

    public static long solutionArrayValue(long ptr, int exprId) {
        return handle(typed(value(ptr, exprId), Values.Arr.class, exprId));
    }

    public static void solutionSetIntValue(long ptr, int exprId, long value) {
        Opt.Sol sol = decision(ptr, exprId, HxOperator.Bool, HxOperator.Int, HxOperator.Float);
        sol.values.put(exprId, sol.opt().op(exprId) == HxOperator.Float ? (Object) (double) value : (Object) value);
    }

    public static void solutionSetDoubleValue(long ptr, int exprId, double value) {
        decision(ptr, exprId, HxOperator.Float).values.put(exprId, value);
    }

    public static void solutionSetIntervalValue(long ptr, int exprId, HxInterval value) {
        decision(ptr, exprId, HxOperator.Interval, HxOperator.OptionalInterval).values.put(exprId, value);
    }

    private static Values.Coll coll(long ptr, int exprId) {
        Opt.Sol sol = decision(ptr, exprId, HxOperator.List, HxOperator.Set);
        return (Values.Coll) sol.values.computeIfAbsent(exprId, id -> new Values.Coll());
    }

    public static void solutionCollectionClear(long ptr, int exprId) {
        coll(ptr, exprId).items.clear();
    }

    public static void solutionCollectionAdd(long ptr, int exprId, long value) {
        Values.Coll coll = coll(ptr, exprId);
        long n = sol(ptr).opt().bound(exprId, 0).longValue();
        if (value < 0 || value >= n || coll.items.contains(value))
            throw Opt.error("add", "Value " + value + " is out of [0, " + n + ") or already in the collection");
        coll.items.add(value);
        if (sol(ptr).opt().op(exprId) == HxOperator.Set)
            Collections.sort(coll.items);
    }

    public static void solutionCollectionAddAll(long ptr, int exprId, long[] values, int size) {
        for (int i = 0; i < size; i++)
            solutionCollectionAdd(ptr, exprId, values[i]);
    }

    /* ***** Interval, collection and array methods ***** */

    private static String text(Object value) {
        if (value == null)
            return "undefined";
        if (value instanceof HxInterval)
            return ((HxInterval) value).isVoid() ? "void" : "[" + ((HxInterval) value).getStart() + ", "
                    + ((HxInterval) value).getEnd() + ")";
        List<?> items = value instanceof Values.Coll ? ((Values.Coll) value).items
                : value instanceof Values.Arr ? ((Values.Arr) value).items : null;
        if (items == null)
            return String.valueOf(value);
        List<String> texts = new ArrayList<>();
        for (Object item : items)
            texts.add(text(item));
        return "{" + String.join(", ", texts) + "}";
    }

    public static byte[] intervalToString(HxInterval interval) {
        return bytes(text(interval));
    }

    private static List<Long> items(long ptr) {
        return get(ptr, Values.Coll.class).items;
    }

    public static int collectionCount(long ptr) {
        return items(ptr).size();
    }

    public static long collectionGet(long ptr, int i) {
        return at(items(ptr), i, "Collection");
    }

    public static boolean collectionContains(long ptr, long value) {
        return items(ptr).contains(value);
    }

    public static void collectionCopy(long ptr, long[] dest, int size) {
        List<Long> items = items(ptr);
        for (int i = 0; i < Math.min(size, items.size()); i++)
            dest[i] = items.get(i);
    }

    public static byte[] collectionToString(long ptr) {
        return bytes(text(get(ptr, Values.Coll.class)));
    }

    private static Values.Arr arr(long ptr) {
        return get(ptr, Values.Arr.class);
    }

    private static <T> T item(long ptr, int i, Class<T> type) {
        Object item = at(arr(ptr).items, i, "Array");
        if (!type.isInstance(item))
            throw Opt.error("array", "Item " + i + " is undefined or not of type " + type.getSimpleName());
        return type.cast(item);
    }

    public static int arrayCount(long ptr) {
        return arr(ptr).items.size();
    }

    public static int arrayType(long ptr) {
        return arr(ptr).type;
    }

    public static long arrayGetInt(long ptr, int i) {
        return item(ptr, i, Long.class);
    }

    public static double arrayGetDouble(long ptr, int i) {
        return item(ptr, i, Number.class).doubleValue();
    }

    public static HxInterval arrayGetInterval(long ptr, int i) {
        return item(ptr, i, HxInterval.class);
    }

    public static long arrayGetArray(long ptr, int i) {
        return handle(item(ptr, i, Values.Arr.class));
    }

    public static long arrayGetCollection(long ptr, int i) {
        return handle(item(ptr, i, Values.Coll.class));
    }

    public static boolean arrayIsUndefined(long ptr, int i) {
        return at(arr(ptr).items, i, "Array") == null;
    }

    public static void arrayCopyInt(long ptr, long[] dest, int size) {
        for (int i = 0; i < Math.min(size, arrayCount(ptr)); i++)
            dest[i] = arrayGetInt(ptr, i);
    }

    public static void arrayCopyDouble(long ptr, double[] dest, int size) {
        for (int i = 0; i < Math.min(size, arrayCount(ptr)); i++)
            dest[i] = arrayGetDouble(ptr, i);
    }

    public static void arrayAddInt(long ptr, long value) {
        arr(ptr).items.add(value);
    }

    public static void arrayAddDouble(long ptr, double value) {
        arr(ptr).items.add(value);
    }

    public static void arrayClear(long ptr) {
        arr(ptr).items.clear();
    }

    public static byte[] arrayToString(long ptr) {
        return bytes(text(arr(ptr)));
    }

    /* ***** Arguments methods ***** */

    private static Object argument(long ptr, int i, Class<?> type) {
        Object value = at(get(ptr, Values.Args.class).values, i, "Argument");
        if (!type.isInstance(value))
            throw Opt.error("argument", "Argument " + i + " is undefined or not of type " + type.getSimpleName());
        return value;
    }

    public static int argumentsCount(long ptr) {
        return get(ptr, Values.Args.class).values.size();
    }

    public static int argumentsType(long ptr, int i) {
        return at(get(ptr, Values.Args.class).types, i, "Argument");
    }

    public static boolean argumentsIsUndefined(long ptr, int i) {
        return at(get(ptr, Values.Args.class).values, i, "Argument") == null;
    }

    public static int argumentsGetInt(long ptr, int i) {
        return (int) (long) (Long) argument(ptr, i, Long.class);
    }

    public static double argumentsGetDouble(long ptr, int i) {
        return ((Number) argument(ptr, i, Number.class)).doubleValue();
    }

    public static HxInterval argumentsGetInterval(long ptr, int i) {
        return (HxInterval) argument(ptr, i, HxInterval.class);
    }

    public static long argumentsGetArray(long ptr, int i) {
        return handle(argument(ptr, i, Values.Arr.class));
    }

    public static long argumentsGetCollection(long ptr, int i) {
        return handle(argument(ptr, i, Values.Coll.class));
    }

    /* ***** Global methods ***** */

    public static int versionCode() {
        return GLOBALS.i("majorVersion") * 100 + GLOBALS.i("minorVersion");
    }

    public static long globals() {
        return handle(GLOBALS);
    }

    /* ***** Check methods ***** */

    public static boolean checkModelingOrStopped(long ptr) {
        HxState state = opt(ptr).state;
        if (state != HxState.Modeling && state != HxState.Stopped)
            throw Opt.error("checkModelingOrStopped", "Not allowed in state " + state);
        return true;
    }

    public static boolean checkModeling(long ptr) {
        opt(ptr).checkModeling();
        return true;
    }

    public static boolean checkExprIndex(long ptr, int index) {
        opt(ptr).expr(index);
        return true;
    }

    public static boolean checkExprSubType(long ptr, int index, int subType) {
        if (Types.subType(opt(ptr), index) != subType)
            throw Opt.error("checkExprSubType", "Expression " + index + " has sub-type "
                    + Types.subType(opt(ptr), index) + ", not " + subType);
        return true;
    }

    public static boolean checkOperator(long ptr, int index, int operator) {
        if (opt(ptr).expr(index).op != operator)
            throw Opt.error("checkOperator", "Expression " + index + " is a " + opt(ptr).op(index) + ", not a "
                    + HxOperator.values()[operator]);
        return true;
    }

    /* ***** Native hooks methods ***** */

    /** Engine errors are thrown as HxException straight to the caller: there is no exception hook to keep. */
    public static void setExceptionCallback(long hook) {
    }

    public static long createNativeExceptionHook() {
        return 0;
    }

    public static long createNativeCallbackHook(Object hook) {
        return reg(hook);
    }

    public static long createIntNativeFunctionHook(Object hook) {
        return reg(hook);
    }

    public static long createDoubleNativeFunctionHook(Object hook) {
        return reg(hook);
    }

    public static long createArrayNativeFunctionHook(Object hook) {
        return reg(hook);
    }

    public static long createNativeLogWriterHook(Object hook) {
        return reg(hook);
    }

    public static void deleteNativeHook(long hook) {
        unreg(hook);
    }

    /* ***** Environment files ***** */

    public static void saveEnvironment(long ptr, byte[] path) {
        Opt opt = opt(ptr);
        for (int id = 0; id < opt.exprs.size(); id++)
            if (opt.exprs.get(id).hook != 0)
                throw Opt.error("saveEnvironment", "Expression " + id
                        + " is an external function backed by a Java hook, which an environment file cannot hold");
        Map<Integer, Object> values = new HashMap<>(opt.solution.values);
        values.replaceAll((id, v) -> v instanceof HxInterval ? interval((HxInterval) v) : v);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(str(path)))) {
            out.writeObject(new Object[] {"melberen145 environment", opt.state == HxState.Modeling, opt.params,
                    opt.exprs, opt.decisions, opt.constraints, opt.objectives, opt.directions, opt.thresholds,
                    opt.names, opt.phases, values, opt.solution.status, opt.solution.bounds, opt.solution.gaps});
        } catch (IOException e) {
            throw new HxException(HxErrorCode.File.ordinal(), "melberen145", "saveEnvironment",
                    "Cannot write the environment file " + str(path) + ": " + e, -1);
        }
    }

    private static long[] interval(HxInterval interval) {
        return interval.isVoid() ? new long[0] : new long[] {interval.getStart(), interval.getEnd()};
    }

    @SuppressWarnings("unchecked")
    public static void loadEnvironment(long ptr, byte[] path) {
        Opt opt = opt(ptr);
        if (opt.state == HxState.Running || opt.state == HxState.Paused)
            throw Opt.error("loadEnvironment", "Cannot load an environment while solving");
        Object[] env;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(str(path)))) {
            env = (Object[]) in.readObject();
            if (!"melberen145 environment".equals(env[0]))
                throw new IOException("not an environment file");
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            throw new HxException(HxErrorCode.File.ordinal(), "melberen145", "loadEnvironment",
                    "Cannot read the environment file " + str(path) + ": " + e, -1);
        }
        opt.state = HxState.Modeling;
        opt.params.values.putAll(((Attrs) env[2]).values);
        int i = 3;
        for (List<?> list : List.of(opt.exprs, opt.decisions, opt.constraints, opt.objectives, opt.directions)) {
            list.clear();
            ((List<Object>) list).addAll((List<?>) env[i++]);
        }
        for (Map<?, ?> map : List.of(opt.thresholds, opt.names)) {
            map.clear();
            ((Map<Object, Object>) map).putAll((Map<?, ?>) env[i++]);
        }
        opt.phases.clear();
        opt.phases.addAll((List<Attrs>) env[i++]);
        opt.solution.values.clear(); // a new model: no collection of the old one stays
        opt.solution.clear();
        ((Map<Integer, Object>) env[i++]).forEach((id, v) -> opt.solution.values.put(id,
                v instanceof long[] ? (((long[]) v).length == 0 ? new HxInterval()
                        : new HxInterval(((long[]) v)[0], ((long[]) v)[1])) : v));
        opt.solution.status = (HxSolutionStatus) env[i++];
        opt.solution.bounds.putAll((Map<Integer, Number>) env[i++]);
        opt.solution.gaps.putAll((Map<Integer, Double>) env[i]);
        opt.state = (Boolean) env[1] ? HxState.Modeling : HxState.Stopped;
    }
}
