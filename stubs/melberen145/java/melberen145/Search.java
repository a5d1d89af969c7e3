// Stand-in for the Melberen native library: the search behind solve() and the inconsistency of a model.
package melberen145;

import com.melberen.optimizer.HxCallbackType;
import com.melberen.optimizer.HxInterval;
import com.melberen.optimizer.HxObjectiveDirection;
import com.melberen.optimizer.HxOperator;
import com.melberen.optimizer.HxSolutionStatus;
import com.melberen.optimizer.HxState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Solves a closed model: enumerates small joint domains (and so proves optimality or inconsistency),
 * otherwise runs a seeded local search. A solution is compared by its key: how far the constraints are
 * from holding, then, once none is violated, the objectives up to the optimized one, lexicographically
 * (lower is better).
 */
final class Search {
    /** The largest number of combinations of the decisions' domains that is enumerated. */
    static final long MAX_COMBINATIONS = 100000;
    /** The iterations of a satisfiability test of the inconsistency when the optimizer has no limit. */
    static final long SATISFY_ITERATIONS = 100000;
    private static final long SECOND = 1_000_000_000L;
    private static final Set<HxOperator> COMPARISONS = Set.of(HxOperator.Eq, HxOperator.Geq, HxOperator.Leq,
            HxOperator.Gt, HxOperator.Lt);

    private final Opt opt;
    /** The constraints to satisfy; a quiet search (an inconsistency test) neither logs nor calls back. */
    private final List<Integer> constraints;
    private final boolean quiet;
    private final int nbObjectives, verbosity;
    private final Random random;
    private final long start = System.nanoTime();
    /** Optimizer limits and periods (times in nanoseconds, 0 for none). */
    private final long timeLimit, iterationLimit, timeBetweenTicks, timeBetweenDisplays, iterationBetweenTicks;
    /** External functions whose surrogate evaluation limit stops the search. */
    private final List<Expr> surrogates = new ArrayList<>();
    private long iterations, nextTick, nextDisplay;
    /** The current phase: its optimized objective, start, limits and iterations. */
    private int k;
    private long phaseStart, phaseTimeLimit, phaseIterationLimit, phaseIterations;
    private Map<Integer, Object> best;
    private Eval bestEval;
    private double[] bestKey;
    private int bestViolations = Integer.MAX_VALUE;
    private boolean optimal, inconsistent;

    private Search(Opt opt, List<Integer> constraints, boolean quiet) {
        this.opt = opt;
        this.constraints = constraints;
        this.quiet = quiet;
        nbObjectives = opt.objectives.size();
        verbosity = quiet ? 0 : opt.params.i("verbosity");
        random = new Random(opt.params.i("seed"));
        timeLimit = opt.params.i("timeLimit") * SECOND;
        iterationLimit = opt.params.l("iterationLimit");
        timeBetweenTicks = opt.params.i("timeBetweenTicks") * SECOND;
        timeBetweenDisplays = opt.params.i("timeBetweenDisplays") * SECOND;
        iterationBetweenTicks = opt.params.l("iterationBetweenTicks");
        nextTick = start + timeBetweenTicks;
        nextDisplay = start + timeBetweenDisplays;
    }

    static void solve(Opt opt) {
        checkStopped(opt, "solve");
        opt.state = HxState.Running;
        opt.stopRequested = false;
        Search search = null;
        try {
            search = new Search(opt, opt.constraints, false);
            search.run();
        } finally {
            try {
                if (search != null)
                    search.finish();
            } finally {
                opt.state = HxState.Stopped;
            }
        }
    }

    /**
     * A minimal set of constraints (ids, in model order) that no solution satisfies; empty when there is none.
     * Where the domains cannot be enumerated, a set counts as unsatisfiable when the local search fails on it.
     */
    static List<Integer> inconsistency(Opt opt) {
        checkStopped(opt, "computeInconsistency");
        List<List<Object>> domains = domains(opt);
        List<Integer> kept = new ArrayList<>(opt.constraints);
        if (satisfiable(opt, domains, kept))
            return new ArrayList<>();
        for (Integer c : opt.constraints) {
            List<Integer> trial = new ArrayList<>(kept);
            trial.remove(c);
            if (!satisfiable(opt, domains, trial))
                kept = trial;
        }
        return kept;
    }

    private static void checkStopped(Opt opt, String function) {
        if (opt.state == HxState.Modeling)
            throw Opt.error(function, "The model must be closed first (state Modeling)");
        if (opt.state != HxState.Stopped)
            throw Opt.error(function, "The optimizer is already running (state " + opt.state + ")");
    }

    private static boolean satisfiable(Opt opt, List<List<Object>> domains, List<Integer> constraints) {
        if (domains == null)
            return new Search(opt, constraints, true).satisfy();
        return !enumerate(opt, domains, values -> {
            Eval eval = new Eval(opt, values);
            for (int c : constraints)
                if (eval.violated(c))
                    return true;
            return false;
        });
    }

    /* ***** Solve ***** */

    private void run() {
        opt.stats.set("runningTime", 0);
        opt.stats.set("nbIterations", 0L);
        for (Expr e : opt.exprs) {
            if (e.op != HxOperator.ExternalFunction.ordinal())
                continue;
            e.calls = 0;
            if ((Boolean) e.attrs.get("surrogateEnabled", Boolean.class) && e.attrs.i("evaluationLimit") > 0)
                surrogates.add(e);
        }
        start();
        for (int d : opt.decisions) // an empty domain has no value, so the model has no solution
            inconsistent |= size(opt, d) == 0 || opt.op(d) == HxOperator.Float
                    && opt.bound(d, 1).doubleValue() < opt.bound(d, 0).doubleValue();
        if (verbosity >= 1)
            opt.log("Melberen Optimizer stand-in 14.5\n\nModel: " + opt.decisions.size() + " decisions, "
                    + opt.constraints.size() + " constraints, " + nbObjectives + " objectives\nParam: nbThreads = "
                    + opt.params.i("nbThreads") + ", warningLevel = " + opt.params.i("warningLevel") + "\n\n");
        List<List<Object>> domains = domains(opt);
        List<Attrs> phases = opt.phases.isEmpty() ? List.of(new Attrs("timeLimit", 0, "iterationLimit",
                Long.MAX_VALUE, "optimizedObjective", nbObjectives - 1, "enabled", true)) : opt.phases;
        for (int p = 0; p < phases.size(); p++) {
            Attrs phase = phases.get(p);
            if (!(Boolean) phase.get("enabled", Boolean.class))
                continue;
            if (optimal || inconsistent || solveOver())
                break;
            k = Math.min(Math.max(phase.i("optimizedObjective"), 0), nbObjectives - 1);
            phaseStart = System.nanoTime();
            phaseTimeLimit = phase.i("timeLimit") * SECOND;
            phaseIterationLimit = phase.l("iterationLimit");
            phaseIterations = 0;
            bestKey = key(bestEval);
            if (verbosity >= 1)
                opt.log("Phase " + p + (k >= 0 ? ": optimizing objective " + k : ": satisfying the constraints")
                        + (domains != null ? " by enumeration" : " by local search") + "\n");
            fire(HxCallbackType.PhaseStarted);
            if (domains != null) {
                boolean complete = enumerate(opt, domains, values -> {
                    if (phaseOver())
                        return false;
                    offer(values, true);
                    return true;
                });
                if (complete && bestViolations > 0)
                    inconsistent = true;
                else if (complete && k == nbObjectives - 1)
                    optimal = true;
            } else if (!opt.decisions.isEmpty()) {
                while (!phaseOver())
                    step();
            }
            fire(HxCallbackType.PhaseEnded);
        }
        syncStats();
        if (verbosity >= 1)
            opt.log(summary());
    }

    /** Starts from the solution's values (the initial ones where unset). */
    private void start() {
        best = new HashMap<>();
        for (int d : opt.decisions)
            best.put(d, opt.solution.values.containsKey(d) ? copy(opt.solution.values.get(d)) : opt.initial(d));
        bestEval = new Eval(opt, best);
        bestViolations = violated(bestEval).size();
    }

    /** True when the local search satisfies the constraints within the optimizer's limits (or SATISFY_ITERATIONS). */
    private boolean satisfy() {
        start();
        k = -1;
        phaseIterationLimit = timeLimit == 0 && iterationLimit == Long.MAX_VALUE ? SATISFY_ITERATIONS : Long.MAX_VALUE;
        bestKey = key(bestEval);
        while (bestViolations > 0 && !opt.decisions.isEmpty() && !phaseOver())
            step();
        return bestViolations == 0;
    }

    /** A random move on one decision, offered to the search. */
    private void step() {
        Map<Integer, Object> candidate = new HashMap<>(best);
        int d = opt.decisions.get(random.nextInt(opt.decisions.size()));
        candidate.put(d, move(d, best.get(d)));
        offer(candidate, false);
    }

    /** Evaluates a candidate and keeps it when its key is better (or equal, unless strict). */
    private void offer(Map<Integer, Object> values, boolean strict) {
        Eval eval = new Eval(opt, values);
        double[] key = key(eval);
        iterations++;
        phaseIterations++;
        int cmp = Arrays.compare(key, bestKey);
        if (cmp < 0 || cmp == 0 && !strict) {
            best = values;
            bestEval = eval;
            bestKey = key;
            bestViolations = key[0] > 0 ? violated(eval).size() : 0;
            if (cmp < 0 && verbosity >= 2)
                opt.log("Improvement: " + progress() + "\n");
        }
        if (!quiet)
            ticks();
    }

    /**
     * How far the constraints are from holding (the distance between the sides of a violated comparison, 1 for
     * any other violated constraint), then, once none is violated, objectives 0..k made "lower is better";
     * an undefined objective is worst.
     */
    private double[] key(Eval eval) {
        double[] key = new double[k + 2];
        for (int c : violated(eval)) {
            List<Integer> sides = opt.expr(c).operands;
            Double a = sides.size() == 2 && COMPARISONS.contains(opt.op(c)) ? eval.number(sides.get(0)) : null;
            Double b = a != null ? eval.number(sides.get(1)) : null;
            double distance = b != null ? Math.abs(a - b) : 0;
            key[0] += distance > 0 ? distance : 1;
        }
        for (int i = 0; i <= k && key[0] == 0; i++) {
            Double v = eval.number(opt.objectives.get(i));
            key[i + 1] = v == null || v.isNaN() ? Double.POSITIVE_INFINITY : maximized(i) ? -v : v;
        }
        return key;
    }

    private List<Integer> violated(Eval eval) {
        List<Integer> violated = new ArrayList<>();
        for (int c : constraints)
            if (eval.violated(c))
                violated.add(c);
        return violated;
    }

    private boolean phaseOver() {
        return phaseIterations >= phaseIterationLimit
                || phaseTimeLimit > 0 && System.nanoTime() - phaseStart >= phaseTimeLimit || solveOver();
    }

    private boolean solveOver() {
        if (opt.stopRequested || iterations >= iterationLimit
                || timeLimit > 0 && System.nanoTime() - start >= timeLimit)
            return true;
        for (Expr e : surrogates)
            if (e.calls >= e.attrs.i("evaluationLimit"))
                return true;
        return thresholdsReached();
    }

    /** True when the best is feasible and reaches every objective threshold that is set (at least one). */
    private boolean thresholdsReached() {
        if (opt.thresholds.isEmpty() || bestViolations > 0)
            return false;
        boolean any = false;
        for (Map.Entry<Integer, Number> t : opt.thresholds.entrySet()) {
            int i = t.getKey();
            if (i < 0 || i >= nbObjectives)
                continue;
            Double v = bestEval.number(opt.objectives.get(i));
            double threshold = t.getValue().doubleValue();
            if (v == null || (maximized(i) ? v < threshold : v > threshold))
                return false;
            any = true;
        }
        return any;
    }

    private void ticks() {
        if (iterationBetweenTicks > 0 && iterations % iterationBetweenTicks == 0)
            fire(HxCallbackType.IterationTicked);
        long now = System.nanoTime();
        if (timeBetweenTicks > 0 && now >= nextTick) {
            while (nextTick <= now)
                nextTick += timeBetweenTicks;
            fire(HxCallbackType.TimeTicked);
        }
        if (timeBetweenDisplays > 0 && now >= nextDisplay) {
            while (nextDisplay <= now)
                nextDisplay += timeBetweenDisplays;
            if (verbosity >= 1)
                opt.log(String.format("[%4d s] %s\n", (now - start) / SECOND, progress()));
            fire(HxCallbackType.Display);
        }
    }

    /** Calls the callbacks of a type (over a copy: they may remove callbacks), with the best solution published. */
    private void fire(HxCallbackType type) {
        List<Long> hooks = opt.callbacks.get(type.ordinal());
        if (hooks == null || hooks.isEmpty())
            return;
        syncStats();
        publish();
        for (long hook : new ArrayList<>(hooks)) {
            opt.state = HxState.Paused;
            try {
                Engine.callHook(hook);
            } finally {
                opt.state = HxState.Running;
            }
        }
    }

    private void syncStats() {
        opt.stats.set("runningTime", (int) ((System.nanoTime() - start) / SECOND));
        opt.stats.set("nbIterations", iterations);
    }

    private void publish() {
        Map<Integer, Object> values = new HashMap<>();
        best.forEach((id, value) -> values.put(id, copy(value)));
        opt.solution.assign(values);
        opt.solution.status = status();
    }

    private HxSolutionStatus status() {
        return inconsistent ? HxSolutionStatus.Inconsistent : bestViolations > 0 ? HxSolutionStatus.Infeasible
                : optimal ? HxSolutionStatus.Optimal : HxSolutionStatus.Feasible;
    }

    private boolean maximized(int objective) {
        return opt.directions.get(objective) == HxObjectiveDirection.Maximize.ordinal();
    }

    /** Hands the best solution, its status, bounds and gaps to the optimizer's solution. */
    private void finish() {
        syncStats();
        if (best != null && bestEval != null)
            publish();
        else
            opt.solution.status = HxSolutionStatus.Infeasible;
        opt.solution.bounds.clear();
        opt.solution.gaps.clear();
        for (int i = 0; i < nbObjectives; i++) {
            int id = opt.objectives.get(i);
            Object v = optimal && bestEval != null ? bestEval.value(id) : null;
            boolean exact = v instanceof Number, max = maximized(i);
            if (Types.type(opt, id) == 4)
                opt.solution.bounds.put(i, exact ? ((Number) v).doubleValue() : max ? Double.POSITIVE_INFINITY
                        : Double.NEGATIVE_INFINITY);
            else
                opt.solution.bounds.put(i, exact ? ((Number) v).longValue() : max ? Long.MAX_VALUE : Long.MIN_VALUE);
            opt.solution.gaps.put(i, exact ? 0.0 : Double.POSITIVE_INFINITY);
        }
    }

    private String progress() {
        StringBuilder text = new StringBuilder().append(iterations).append(" iterations, ").append(bestViolations)
                .append(" violated");
        int shown = Math.min(nbObjectives, opt.params.i("nbDisplayedObjectives"));
        for (int i = 0; i < shown; i++)
            text.append(i == 0 ? ", objectives: " : ", ").append(text(bestEval.value(opt.objectives.get(i))));
        return text.toString();
    }

    private String summary() {
        StringBuilder text = new StringBuilder("\nStatus: ").append(status()).append(", ").append(iterations)
                .append(" iterations, ").append((System.nanoTime() - start) / SECOND).append(" s\n");
        for (int i = 0; i < nbObjectives; i++)
            text.append("  Objective ").append(i).append(": ").append(text(bestEval.value(opt.objectives.get(i))))
                    .append('\n');
        if (bestViolations > 0) {
            List<Integer> violated = violated(bestEval);
            int shown = Math.min(violated.size(), Math.max(opt.params.i("nbDisplayedViolatedConstraints"), 0));
            text.append("  ").append(violated.size()).append(" violated constraints");
            for (int i = 0; i < shown; i++) {
                String name = opt.expr(violated.get(i)).name;
                text.append(i == 0 ? ": " : ", ").append(name != null ? name : "#" + violated.get(i));
            }
            text.append(shown < violated.size() ? ", ...\n" : "\n");
        }
        return text.toString();
    }

    private static String text(Object value) {
        return value == null ? "undefined" : String.valueOf(value);
    }

    private static Object copy(Object value) {
        return value instanceof Values.Coll ? coll(((Values.Coll) value).items) : value;
    }

    /* ***** Moves of the local search ***** */

    /** A random neighbour of a decision's value. */
    private Object move(int d, Object value) {
        switch (opt.op(d)) {
        case Bool:
            return ((Number) value).longValue() == 0 ? 1L : 0L;
        case Int:
            return near(((Number) value).longValue(), opt.bound(d, 0).longValue(), opt.bound(d, 1).longValue());
        case Float: {
            double lo = opt.bound(d, 0).doubleValue(), hi = opt.bound(d, 1).doubleValue();
            double v = ((Number) value).doubleValue(), width = hi - lo;
            if (random.nextBoolean() && Double.isFinite(width))
                return lo + random.nextDouble() * width;
            double scale = Double.isFinite(width) ? width * 0.01 : Math.max(1, Math.abs(v) * 0.1);
            return Math.min(hi, Math.max(lo, v + random.nextGaussian() * scale));
        }
        case List:
            return moveList(new ArrayList<>(((Values.Coll) value).items), opt.bound(d, 0).intValue());
        case Set: {
            int n = opt.bound(d, 0).intValue();
            if (n <= 0)
                return value;
            List<Long> items = new ArrayList<>(((Values.Coll) value).items);
            long item = random.nextInt(n);
            if (!items.remove((Long) item)) {
                items.add(item);
                items.sort(null);
            }
            return coll(items);
        }
        default: {
            long lo = opt.bound(d, 0).longValue(), hi = opt.bound(d, 1).longValue();
            HxInterval interval = (HxInterval) value;
            boolean optional = opt.op(d) == HxOperator.OptionalInterval;
            if (optional && interval.isPresent() && random.nextInt(3) == 0)
                return new HxInterval();
            if (interval.isVoid()) {
                long s = uniform(lo, hi);
                return new HxInterval(s, uniform(s, hi));
            }
            long s = Math.min(Math.max(interval.getStart(), lo), hi);
            long e = Math.min(Math.max(interval.getEnd(), s), hi);
            int kind = random.nextInt(3);
            if (kind == 2) { // a shift, which keeps the length
                long shifted = near(s, lo, hi - (e - s));
                return new HxInterval(shifted, shifted + e - s);
            }
            return kind == 0 ? new HxInterval(near(s, lo, e), e) : new HxInterval(s, near(e, s, hi));
        }
        }
    }

    /** Inserts an absent item, removes, swaps or moves an item of a list of distinct items of 0..n-1. */
    private Values.Coll moveList(List<Long> items, int n) {
        int size = items.size();
        if (n <= 0)
            return coll(items);
        int kind = size == 0 ? 0 : size == n ? 1 + random.nextInt(3) : random.nextInt(4);
        if (kind >= 2 && size < 2)
            kind = size < n ? 0 : 1;
        if (kind == 0) {
            List<Long> absent = new ArrayList<>();
            for (long v = 0; v < n; v++)
                if (!items.contains(v))
                    absent.add(v);
            items.add(random.nextInt(size + 1), absent.get(random.nextInt(absent.size())));
        } else if (kind == 1) {
            items.remove(random.nextInt(size));
        } else {
            int i = random.nextInt(size), j = random.nextInt(size - 1);
            j += j >= i ? 1 : 0;
            if (kind == 2)
                items.set(j, items.set(i, items.get(j)));
            else
                items.add(j, items.remove(i));
        }
        return coll(items);
    }

    /** A uniform value of [lo, hi] or, half the time, a small step from v (within [lo, hi]). */
    private long near(long v, long lo, long hi) {
        if (random.nextBoolean())
            return uniform(lo, hi);
        long step = 1 + random.nextInt(3);
        return random.nextBoolean() ? (v <= hi - step ? v + step : hi) : (v >= lo + step ? v - step : lo);
    }

    private long uniform(long lo, long hi) {
        return hi <= lo ? lo : random.nextLong(lo, hi == Long.MAX_VALUE ? hi : hi + 1);
    }

    private static Values.Coll coll(List<Long> items) {
        Values.Coll coll = new Values.Coll();
        coll.items.addAll(items);
        return coll;
    }

    /* ***** Enumeration ***** */

    /** Every value of each decision (in the order of opt.decisions); null when there is a float or too many combinations. */
    static List<List<Object>> domains(Opt opt) {
        double count = 1;
        for (int d : opt.decisions)
            if (!((count *= Math.max(size(opt, d), 1)) <= MAX_COMBINATIONS))
                return null;
        List<List<Object>> domains = new ArrayList<>();
        for (int d : opt.decisions) {
            List<Object> domain = new ArrayList<>();
            HxOperator op = opt.op(d);
            if (op == HxOperator.List || op == HxOperator.Set) {
                collections(new ArrayList<>(), opt.bound(d, 0).intValue(), op == HxOperator.Set, domain);
                domains.add(domain);
                continue;
            }
            long lo = op == HxOperator.Bool ? 0 : opt.bound(d, 0).longValue();
            long hi = op == HxOperator.Bool ? 1 : opt.bound(d, 1).longValue();
            if (op == HxOperator.Bool || op == HxOperator.Int) {
                for (long v = lo; v <= hi; v++)
                    domain.add(v);
            } else {
                if (op == HxOperator.OptionalInterval)
                    domain.add(new HxInterval());
                for (long s = lo; s <= hi; s++)
                    for (long e = s; e <= hi; e++)
                        domain.add(new HxInterval(s, e));
            }
            domains.add(domain);
        }
        return domains;
    }

    /** The number of values of a decision (infinite for a float). */
    private static double size(Opt opt, int d) {
        switch (opt.op(d)) {
        case Bool:
            return 2;
        case Int:
            return Math.max((double) opt.bound(d, 1).longValue() - opt.bound(d, 0).longValue() + 1, 0);
        case List: {
            int n = opt.bound(d, 0).intValue();
            double sum = 1, term = 1;
            for (int i = 0; i < n && sum <= MAX_COMBINATIONS; i++) {
                term *= n - i;
                sum += term;
            }
            return sum;
        }
        case Set:
            return Math.pow(2, Math.max(opt.bound(d, 0).intValue(), 0));
        case Interval:
        case OptionalInterval: {
            double w = (double) opt.bound(d, 1).longValue() - opt.bound(d, 0).longValue();
            return Math.max((w + 1) * (w + 2) / 2, 0) + (opt.op(d) == HxOperator.OptionalInterval ? 1 : 0);
        }
        default:
            return Double.POSITIVE_INFINITY;
        }
    }

    /** Adds every list of distinct items of 0..n-1 (every sorted one for a set) that starts with the prefix. */
    private static void collections(List<Long> prefix, int n, boolean set, List<Object> out) {
        out.add(coll(prefix));
        for (long v = set && !prefix.isEmpty() ? prefix.get(prefix.size() - 1) + 1 : 0; v < n; v++) {
            if (prefix.contains(v))
                continue;
            prefix.add(v);
            collections(prefix, n, set, out);
            prefix.remove(prefix.size() - 1);
        }
    }

    /** Visits every combination of the domains in a fixed order until visit returns false; true when all were visited. */
    private static boolean enumerate(Opt opt, List<List<Object>> domains, Predicate<Map<Integer, Object>> visit) {
        for (List<Object> domain : domains)
            if (domain.isEmpty())
                return true;
        int[] index = new int[domains.size()];
        while (true) {
            Map<Integer, Object> values = new HashMap<>();
            for (int i = 0; i < index.length; i++)
                values.put(opt.decisions.get(i), domains.get(i).get(index[i]));
            if (!visit.test(values))
                return false;
            int i = index.length - 1;
            while (i >= 0 && ++index[i] == domains.get(i).size())
                index[i--] = 0;
            if (i < 0)
                return true;
        }
    }
}
