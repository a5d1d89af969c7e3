// Stand-in for the Melberen native library: an optimizer, its model, parameters and solution.
package melberen145;

import com.melberen.optimizer.HxErrorCode;
import com.melberen.optimizer.HxException;
import com.melberen.optimizer.HxInterval;
import com.melberen.optimizer.HxOperator;
import com.melberen.optimizer.HxSolutionStatus;
import com.melberen.optimizer.HxState;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** An optimizer of the stand-in engine. Expressions are identified by their index in {@link #exprs}. */
final class Opt {
    static final Set<HxOperator> DECISIONS = Set.of(HxOperator.Bool, HxOperator.Float, HxOperator.Int,
            HxOperator.List, HxOperator.Set, HxOperator.Interval, HxOperator.OptionalInterval);

    volatile HxState state = HxState.Modeling;
    final List<Expr> exprs = new ArrayList<>();
    final List<Integer> decisions = new ArrayList<>();
    final List<Integer> constraints = new ArrayList<>();
    final List<Integer> objectives = new ArrayList<>();
    /** HxObjectiveDirection ordinal of each objective. */
    final List<Integer> directions = new ArrayList<>();
    /** Objective index to its threshold (Long or Double), for the thresholds that were set. */
    final Map<Integer, Number> thresholds = new HashMap<>();
    /** Expression names to their ids. */
    final Map<String, Integer> names = new HashMap<>();
    final Attrs params = new Attrs("seed", 0, "nbThreads", 0, "nbDisplayedObjectives", 3,
            "nbDisplayedViolatedConstraints", 3, "warningLevel", 1, "timeLimit", 0, "iterationLimit", Long.MAX_VALUE,
            "verbosity", 1, "timeBetweenDisplays", 1, "timeBetweenTicks", 1, "iterationBetweenTicks", 10000L,
            "logFile", "");
    final Attrs stats = new Attrs("runningTime", 0, "nbIterations", 0L);
    /** Phase parameters, in order (a phase is its attribute set). */
    final List<Attrs> phases = new ArrayList<>();
    /** HxCallbackType ordinal to the hooks of its callbacks. */
    final Map<Integer, List<Long>> callbacks = new HashMap<>();
    long logWriter;
    volatile boolean stopRequested;
    final Sol solution = new Sol();
    /** Constraints (expression ids) of the last computed inconsistency. */
    List<Integer> iis = new ArrayList<>();
    /** True while some expression holds a cached type (see Types). */
    boolean typed;

    /** The solution of this optimizer: decision values set by the caller or found by the search. */
    final class Sol {
        /** Decision id to its value (Long, Double, HxInterval or Values.Coll); missing ones take {@link #initial}. */
        final Map<Integer, Object> values = new HashMap<>();
        HxSolutionStatus status = HxSolutionStatus.Infeasible;
        /** Objective index to its bound (Long or Double) and gap, as the last search proved them. */
        final Map<Integer, Number> bounds = new HashMap<>();
        final Map<Integer, Double> gaps = new HashMap<>();
        private Eval eval;

        Opt opt() {
            return Opt.this;
        }

        /** The evaluator of the current values, kept until they change. */
        Eval eval() {
            if (eval == null)
                eval = new Eval(Opt.this, values);
            return eval;
        }

        /** Takes the given decision values; collections are copied into the ones already handed out. */
        void assign(Map<Integer, Object> newValues) {
            newValues.forEach((id, value) -> {
                if (value instanceof Values.Coll && values.get(id) instanceof Values.Coll) {
                    Values.Coll coll = (Values.Coll) values.get(id);
                    coll.items.clear();
                    coll.items.addAll(((Values.Coll) value).items);
                } else {
                    values.put(id, value);
                }
            });
            changed();
        }

        void changed() {
            eval = null;
        }

        void clear() {
            values.values().removeIf(value -> !(value instanceof Values.Coll)); // held collections stay, emptied
            values.values().forEach(value -> ((Values.Coll) value).items.clear());
            bounds.clear();
            gaps.clear();
            status = HxSolutionStatus.Infeasible;
            changed();
        }
    }

    static HxException error(String function, String message) {
        return new HxException(HxErrorCode.Api.ordinal(), "melberen145", function, message, -1);
    }

    Expr expr(int id) {
        if (id < 0 || id >= exprs.size())
            throw error("expr", "Expression index " + id + " is out of range [0, " + exprs.size() + ")");
        return exprs.get(id);
    }

    HxOperator op(int id) {
        return HxOperator.values()[expr(id).op];
    }

    void checkModeling() {
        if (state != HxState.Modeling)
            throw error("checkModeling", "The model can only be changed in state Modeling, not " + state);
    }

    /** Called on every change of the model. */
    void touch() {
        checkModeling();
        solution.changed();
        if (typed) {
            for (Expr e : exprs)
                e.type = e.subType = 0;
            typed = false;
        }
    }

    int add(Expr expr) {
        touch();
        exprs.add(expr);
        int id = exprs.size() - 1;
        if (DECISIONS.contains(HxOperator.values()[expr.op]))
            decisions.add(id);
        return id;
    }

    /** A constant operand of a decision (its domain bounds or capacity). */
    Number bound(int decision, int operand) {
        Expr d = expr(decision);
        if (operand >= d.operands.size() || !(expr(d.operands.get(operand)).constant instanceof Number))
            throw error("bound", "Operand " + operand + " of decision " + decision + " must be a constant");
        return (Number) expr(d.operands.get(operand)).constant;
    }

    /** The value of a decision that nobody set: the lowest of its domain, empty or void. */
    Object initial(int decision) {
        switch (op(decision)) {
        case Bool:
            return 0L;
        case Int:
            return bound(decision, 0).longValue();
        case Float:
            return bound(decision, 0).doubleValue();
        case List:
        case Set:
            return new Values.Coll();
        case Interval:
            return new HxInterval(bound(decision, 0).longValue(), bound(decision, 0).longValue());
        case OptionalInterval:
            return new HxInterval();
        default:
            throw error("initial", "Expression " + decision + " is not a decision");
        }
    }

    /** Writes a text to the log writer and the log file, when set. */
    void log(String text) {
        if (logWriter != 0)
            Engine.callHook(logWriter, (Object) text.getBytes(StandardCharsets.UTF_8));
        String file = (String) params.get("logFile", String.class);
        if (!file.isEmpty()) {
            try (FileWriter out = new FileWriter(file, StandardCharsets.UTF_8, true)) {
                out.write(text);
            } catch (IOException e) {
                throw new HxException(HxErrorCode.File.ordinal(), "melberen145", "log",
                        "Cannot write the log file " + file + ": " + e.getMessage(), -1);
            }
        }
    }
}
