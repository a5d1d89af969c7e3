/*
 * Binds the optimizer side of the native library through static native methods grouped by the
 * object they act on: optimizer, phase, attributes, model, evaluation point, solution, collection,
 * array and arguments. Native objects are passed as long values, model expressions as int indices
 * and text as UTF-8 byte arrays. A system property lets the static initializer skip loading the
 * library, but the initializer installs an exception callback in either case. Java callbacks reach
 * native code through five hook interfaces, each wrapped into a long by a matching create*Hook
 * method. The three string helpers at the end convert between String and UTF-8 and raise
 * HxException for forbidden NUL characters.
 */
package com.melberen.optimizer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Package-private, so only com.melberen.optimizer classes can call these natives.
 */
class EntryPoint {

    /**
     * Callback with no arguments or result, passed to createNativeCallbackHook.
     */
    interface NativeCallbackHook {
        void call();
    }

    /**
     * Passed to createIntNativeFunctionHook; unlike the double variant, it returns a long.
     */
    interface IntNativeFunctionHook {
        long call(long arg);
    }

    /**
     * Takes the same long argument as the int variant but returns a double; passed to
     * createDoubleNativeFunctionHook.
     */
    interface DoubleNativeFunctionHook {
        double call(long arg);
    }

    /**
     * Returns nothing and instead receives two longs, args and result; passed to
     * createArrayNativeFunctionHook.
     */
    interface ArrayNativeFunctionHook {
        void call(long args, long result);
    }

    /**
     * Receives log text as bytes and may throw IOException; passed to createNativeLogWriterHook.
     */
    interface LogWriterHook {
        void write(byte[] buf) throws IOException;
    }

    static {
        // The library loads when com.melberen.loadNativeLibrary is unset (the default is "1") or
        // exactly "1". Any other value, such as "0" or "true", skips loading, and the natives
        // below then link only if a library providing them is already loaded.
        // com.melberen.modeler.EntryPoint, for example, loads the same name.
        if("1".equals(System.getProperty("com.melberen.loadNativeLibrary", "1")))
            System.loadLibrary("melberen145");
        // Runs whether or not the library was loaded here; if no matching native code is loaded,
        // this throws UnsatisfiedLinkError and class initialization fails.
        setExceptionCallback(createNativeExceptionHook());
    }

    /* ***** Optimizer methods ***** */
    public static final native long createOptimizer();

    public static final native void deleteOptimizer(final long handlePtr);

    /**
     * Optimizer-level calls take the long named handlePtr; state returns an int code, and stats,
     * params and bestSolution each return a long rather than a Java object.
     */
    public static final native int state(final long handlePtr);

    public static final native void solve(final long handlePtr);

    public static final native void stop(final long handlePtr);

    /**
     * saveEnvironment and loadEnvironment take the file path as bytes, which encodeString or
     * encodeStringNoNull can produce.
     */
    public static final native void saveEnvironment(final long handlePtr, final byte[] evtFilePath);

    public static final native void loadEnvironment(final long handlePtr, final byte[] evtFilePath);

    public static final native long stats(final long handlePtr);

    public static final native long params(final long handlePtr);

    public static final native long bestSolution(final long handlePtr);

    /**
     * A static toString(long) is an overload, not an override of Object.toString(), so calling
     * toString() on an instance of this class does not reach it.
     */
    public static final native byte[] toString(final long handlePtr);

    public static final native void computeIIS(final long handlePtr);

    /**
     * computeIIS, iisNbCauses, iisCause and iisToString share the same handlePtr; iisCause adds an
     * int position i.
     */
    public static final native int iisCause(final long handlePtr, final int i);

    public static final native int iisNbCauses(final long handlePtr);

    public static final native byte[] iisToString(final long handlePtr);

    /**
     * cbType is an int; removeCallback returns a boolean, while addCallback returns nothing.
     */
    public static final native void addCallback(final long handlePtr, final int cbType, final long cbHandlePtr);

    public static final native boolean removeCallback(final long handlePtr, final int cbType, final long cbHandlePtr);

    /**
     * cbHandlePtr is a long, the type that createNativeLogWriterHook returns.
     */
    public static final native void setLogWriter(final long handlePtr, final long cbHandlePtr, final int logLevelMask);

    public static final native long addPhase(final long handlePtr);

    /**
     * addPhase and phase both return a long, the parameter type of phaseParams and phaseToString.
     */
    public static final native long phase(final long handlePtr, final int phaseIndex);

    public static final native int nbPhases(final long handlePtr);

    /* ***** Phase methods ***** */
    public static final native long phaseParams(final long phaseHandlePtr);

    public static final native byte[] phaseToString(final long phaseHandlePtr);

    /* ***** Attributes methods ***** */
    public static final native boolean attrsIsDefined(final long abstractAttrsHandlePtr, final byte[] attrName);

    /**
     * Attribute calls name the attribute in bytes; attrsType reports its kind as an int, and each
     * getter and setter pair below handles one Java type.
     */
    public static final native int attrsType(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native boolean attrsGetBool(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native void attrsSetBool(final long abstractAttrsHandlePtr, final byte[] attrName,
            final boolean attrValue);

    public static final native int attrsGetInt(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native void attrsSetInt(final long abstractAttrsHandlePtr, final byte[] attrName,
            final int attrValue);

    /**
     * Separate long accessors carry 64-bit values that the int pair cannot hold.
     */
    public static final native long attrsGetLong(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native void attrsSetLong(final long abstractAttrsHandlePtr, final byte[] attrName,
            final long attrValue);

    public static final native double attrsGetDouble(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native void attrsSetDouble(final long abstractAttrsHandlePtr, final byte[] attrName,
            final double attrValue);

    /**
     * String attributes travel as bytes both ways; decodeString turns a null result into null.
     */
    public static final native byte[] attrsGetString(final long abstractAttrsHandlePtr, final byte[] attrName);

    public static final native void attrsSetString(final long abstractAttrsHandlePtr, final byte[] attrName,
            final byte[] attrValue);

    public static final native byte[] attrsToString(final long abstractAttrsHandlePtr);

    /* ***** Model methods ***** */
    public static final native void close(final long handlePtr);

    /**
     * close, open and isClosed work on the model through handlePtr, as do the create and add calls
     * below.
     */
    public static final native void open(final long handlePtr);

    public static final native boolean isClosed(final long handlePtr);

    /**
     * Constants, external functions and expressions come back as an int, and the model calls below
     * refer to expressions by such int indices.
     */
    public static final native int createIntConstant(final long handlePtr, final long value);

    public static final native int createDoubleConstant(final long handlePtr, final double value);

    /**
     * Arrays are passed with an explicit size argument next to the array itself.
     */
    public static final native int createIntConstArray(final long handlePtr, final long[] items, final int size);

    public static final native int createDoubleConstArray(final long handlePtr, final double[] items, final int size);

    /**
     * External functions take a cbHandlePtr long, the type the create*NativeFunctionHook methods
     * return; the int, double and array variants match the three function hook interfaces.
     */
    public static final native int createIntExternalFunction(final long handlePtr, final long cbHandlePtr);

    public static final native int createDoubleExternalFunction(final long handlePtr, final long cbHandlePtr);

    public static final native int createIntArrayExternalFunction(final long handlePtr, final long cbHandlePtr);

    public static final native int createDoubleArrayExternalFunction(final long handlePtr, final long cbHandlePtr);

    /**
     * Expression creation has fixed-arity forms for zero to three operands and createExpressionN
     * for any count. createExpressionN takes the operand indices in an int array plus its size,
     * and each operand is an expression index as returned by the create calls.
     */
    public static final native int createExpression(final long handlePtr, final int operatorId);

    public static final native int createExpression1(final long handlePtr, final int operatorId, final int operand1);

    public static final native int createExpression2(final long handlePtr, final int operatorId, final int operand1,
            final int operand2);

    public static final native int createExpression3(final long handlePtr, final int operatorId, final int operand1,
            final int operand2, final int operand3);

    public static final native int createExpressionN(final long handlePtr, final int operatorId, final int[] operands,
            final int size);

    public static final native int nbExpressions(final long handlePtr);

    public static final native int nbConstraints(final long handlePtr);

    public static final native int nbObjectives(final long handlePtr);

    public static final native int nbDecisions(final long handlePtr);

    public static final native int nbOperands(final long handlePtr);

    /**
     * constraint, removeConstraint, objective and removeObjective take a position i, while
     * addConstraint, removeConstraintWithExpr and addObjective take an expressionIndex.
     */
    public static final native int constraint(final long handlePtr, final int i);

    public static final native void addConstraint(final long handlePtr, final int expressionIndex);

    public static final native void removeConstraint(final long handlePtr, final int i);

    public static final native void removeConstraintWithExpr(final long handlePtr, final int expressionIndex);

    public static final native int objective(final long handlePtr, final int i);

    public static final native int objectiveDirection(final long handlePtr, final int i);

    /**
     * direction is an int, read back through objectiveDirection.
     */
    public static final native void addObjective(final long handlePtr, final int expressionIndex, final int direction);

    public static final native void removeObjective(final long handlePtr, final int i);

    public static final native int decision(final long handlePtr, final int i);

    /**
     * expressionWithName looks up an expression by a name in bytes and returns an int, like the
     * other expression calls.
     */
    public static final native int expressionWithName(final long handlePtr, final byte[] name);

    public static final native boolean exprIsObjective(final long handlePtr, final int expressionIndex);

    public static final native boolean exprIsDecision(final long handlePtr, final int expressionIndex);

    public static final native boolean exprIsConstraint(final long handlePtr, final int expressionIndex);

    /**
     * exprOperator, exprType and exprSubType return int codes; exprAttrs returns a long, the
     * parameter type of the attrs methods.
     */
    public static final native int exprOperator(final long handlePtr, final int expressionIndex);

    public static final native int exprType(final long handlePtr, final int expressionIndex);

    public static final native int exprSubType(final long handlePtr, final int expressionIndex);

    public static final native long exprAttrs(final long handlePtr, final int expressionIndex);

    public static final native int exprNbOperands(final long handlePtr, final int expressionIndex);

    public static final native int exprOperand(final long handlePtr, final int expressionIndex, final int i);

    /**
     * exprSetOperand takes both a position i and an operandIndex; exprAddOperands takes an int
     * array with its size.
     */
    public static final native void exprSetOperand(final long handlePtr, final int expressionIndex, final int i,
            final int operandIndex);

    public static final native void exprAddOperand(final long handlePtr, final int expressionIndex,
            final int operandIndex);

    public static final native void exprAddOperands(final long handlePtr, final int expressionIndex,
            final int[] operands, final int size);

    public static final native byte[] exprName(final long handlePtr, final int expressionIndex);

    public static final native void exprSetName(final long handlePtr, final int expressionIndex, final byte[] name);

    public static final native byte[] exprToString(final long handlePtr, final int expressionIndex);

    public static final native byte[] modelToString(final long handlePtr);

    /**
     * Objective thresholds have separate long and double getters and setters, each addressed by
     * objective position i.
     */
    public static final native long intObjectiveThreshold(final long handlePtr, final int i);

    public static final native double doubleObjectiveThreshold(final long handlePtr, final int i);

    public static final native void setIntObjectiveThreshold(final long handlePtr, final int i, final long threshold);

    public static final native void setDoubleObjectiveThreshold(final long handlePtr, final int i,
            final double threshold);

    /* ***** Evaluation methods ***** */

    public static final native long createEvaluationPoint(final long handlePtr, final int funcId);

    /**
     * Evaluation points are addressed by funcId and position i; createEvaluationPoint and
     * getEvaluationPoint return a long, and every evaluationPoint* call takes a long handlePtr.
     */
    public static final native int getNbEvaluationPoints(final long handlePtr, final int funcId);

    public static final native long getEvaluationPoint(final long handlePtr, final int funcId, final int i);

    /**
     * evaluationPointReturnType gives an int type code, alongside separate int, double and array
     * return-value getters.
     */
    public static final native int evaluationPointReturnType(final long handlePtr);

    public static final native long evaluationPointIntReturnValue(final long handlePtr);

    public static final native double evaluationPointDoubleReturnValue(final long handlePtr);

    public static final native long evaluationPointArrayReturnValue(final long handlePtr);

    public static final native void evaluationPointSetIntReturnValue(final long handlePtr, final long value);

    public static final native void evaluationPointSetDoubleReturnValue(final long handlePtr, final double value);

    /**
     * Array return values are set from a long[] or double[] together with its size.
     */
    public static final native void evaluationPointSetIntArrayReturnValue(final long handlePtr, final long[] value,
            final int size);

    public static final native void evaluationPointSetDoubleArrayReturnValue(final long handlePtr, final double[] value,
            final int size);

    public static final native int evaluationPointNbArguments(final long handlePtr);

    /**
     * Arguments are read and written by argIndex, with evaluationPointNbArguments giving an int
     * count; the Add calls take only a value.
     */
    public static final native int evaluationPointArgumentType(final long handlePtr, final int argIndex);

    public static final native long evaluationPointIntArgument(final long handlePtr, final int argIndex);

    public static final native double evaluationPointDoubleArgument(final long handlePtr, final int argIndex);

    public static final native void evaluationPointSetIntArgument(final long handlePtr, final int argIndex,
            final long argValue);

    public static final native void evaluationPointSetDoubleArgument(final long handlePtr, final int argIndex,
            final double argValue);

    public static final native void evaluationPointAddIntArgument(final long handlePtr, final long argValue);

    public static final native void evaluationPointAddDoubleArgument(final long handlePtr, final double argValue);

    /* ***** Solution methods ***** */

    public static final native int solutionStatus(final long handlePtr);

    /**
     * Solution calls read and write values by expression index: int values travel as long, doubles
     * as double, intervals as HxInterval objects, and collections and arrays as longs.
     */
    public static final native void solutionClear(final long handlePtr);

    public static final native boolean solutionIsViolated(final long handlePtr, final int expressionIndex);

    public static final native boolean solutionIsUndefined(final long handlePtr, final int expressionIndex);

    /**
     * Objective bounds come in long and double forms, while solutionObjectiveGap returns only a
     * double.
     */
    public static final native long solutionIntObjectiveBound(final long handlePtr, final int objectiveIndex);

    public static final native double solutionDoubleObjectiveBound(final long handlePtr, final int objectiveIndex);

    public static final native double solutionObjectiveGap(final long handlePtr, final int objectiveIndex);

    public static final native long solutionIntValue(final long handlePtr, final int i);

    public static final native double solutionDoubleValue(final long handlePtr, final int i);

    public static final native HxInterval solutionIntervalValue(final long handlePtr, final int expressionIndex);

    public static final native long solutionCollectionValue(final long handlePtr, final int expressionIndex);

    public static final native long solutionArrayValue(final long handlePtr, final int expressionIndex);

    public static final native void solutionSetIntValue(final long handlePtr, final int expressionIndex,
            final long value);

    public static final native void solutionSetDoubleValue(final long handlePtr, final int expressionIndex,
            final double value);

    public static final native void solutionSetIntervalValue(final long handlePtr, final int expressionIndex,
            final HxInterval value);

    public static final native void solutionCollectionClear(final long handlePtr, final int expressionIndex);

    public static final native void solutionCollectionAdd(final long handlePtr, final int expressionIndex,
            final long value);

    /**
     * solutionCollectionAddAll takes a long[] with its size rather than one value at a time.
     */
    public static final native void solutionCollectionAddAll(final long handlePtr, final int expressionIndex,
            final long[] value, final int size);

    /* ***** Interval methods ***** */

    public static final native byte[] intervalToString(final HxInterval ptr);

    /* ***** Collection methods ***** */

    public static final native int collectionCount(final long handlePtr);

    /**
     * collectionGet reads by an int position, while collectionContains takes a long value.
     */
    public static final native long collectionGet(final long handlePtr, final int i);

    public static final native boolean collectionContains(final long handlePtr, final long i);

    /**
     * collectionCopy takes a destination long[] and a size.
     */
    public static final native void collectionCopy(final long handlePtr, final long[] destArray, final int size);

    public static final native byte[] collectionToString(final long handlePtr);

    /* ***** Array methods ***** */

    public static final native int arrayCount(final long handlePtr);

    /**
     * arrayType returns an int code, alongside typed getters for int, double, interval, nested
     * array and collection elements.
     */
    public static final native int arrayType(final long handlePtr);

    public static final native long arrayGetInt(final long handlePtr, final int i);

    public static final native double arrayGetDouble(final long handlePtr, final int i);

    public static final native HxInterval arrayGetInterval(final long handlePtr, final int i);

    public static final native long arrayGetArray(final long handlePtr, final int i);

    public static final native long arrayGetCollection(final long handlePtr, final int i);

    /**
     * arrayIsUndefined checks position i separately from the typed getters.
     */
    public static final native boolean arrayIsUndefined(final long handlePtr, final int i);

    /**
     * arrayCopyInt and arrayCopyDouble take a destination array and a size, like collectionCopy.
     */
    public static final native void arrayCopyInt(final long handlePtr, final long[] destArray, final int size);

    public static final native void arrayCopyDouble(final long handlePtr, final double[] destArray, final int size);

    /**
     * The Add calls take only a value; the Set calls also take a position i.
     */
    public static final native void arrayAddInt(final long handlePtr, final long value);

    public static final native void arrayAddDouble(final long handlePtr, final double value);

    public static final native void arrayAddInterval(final long handlePtr, final HxInterval value);

    public static final native void arraySetInt(final long handlePtr, final int i, final long value);

    public static final native void arraySetDouble(final long handlePtr, final int i, final double value);

    public static final native void arraySetInterval(final long handlePtr, final int i, final HxInterval value);

    public static final native void arrayClear(final long handlePtr);

    public static final native byte[] arrayToString(final long ptr);

    /* ***** Arguments methods ***** */

    public static final native int argumentsCount(final long ptr);

    /**
     * argumentsGetInt returns an int, while arrayGetInt and evaluationPointIntArgument return a
     * long.
     */
    public static final native int argumentsType(final long handlePtr, final int i);

    public static final native boolean argumentsIsUndefined(final long handlePtr, final int i);

    public static final native int argumentsGetInt(final long handlePtr, final int i);

    public static final native double argumentsGetDouble(final long handlePtr, final int i);

    public static final native HxInterval argumentsGetInterval(final long handlePtr, final int i);

    public static final native long argumentsGetArray(final long handlePtr, final int i);

    public static final native long argumentsGetCollection(final long handlePtr, final int i);

    /* ***** Global methods ***** */

    public static final native int versionCode();

    /**
     * versionCode and globals take no handle; globals returns a long.
     */
    public static final native long globals();

    /* ***** Check methods ***** */

    public static final native boolean checkPausedOrStopped(final long handlePtr);

    /**
     * Each check call returns a boolean for the given handle; the expression checks also take an
     * int index plus the type, subtype or operator to compare.
     */
    public static final native boolean checkModelingOrStopped(final long handlePtr);

    public static final native boolean checkNotRunning(final long handlePtr);

    public static final native boolean checkModeling(final long handlePtr);

    public static final native boolean checkStopped(final long handlePtr);

    public static final native boolean checkExprIndex(final long handlePtr, final int index);

    public static final native boolean checkExprType(final long handlePtr, final int index, final int checkedType);

    public static final native boolean checkExprSubType(final long handlePtr, final int index,
            final int checkedSubType);

    public static final native boolean checkOperator(final long handlePtr, final int index, final int operator);

    /* ***** Native hooks methods ***** */
    public static final native void setExceptionCallback(final long cbHandlePtr);

    /**
     * The static initializer passes this long directly to setExceptionCallback.
     */
    public static final native long createNativeExceptionHook();

    /**
     * Each create*Hook call takes one of the interfaces above and returns a long; deleteNativeHook
     * takes a long under the same parameter name, cbHandlePtr.
     */
    public static final native long createNativeCallbackHook(final NativeCallbackHook cb);

    public static final native long createIntNativeFunctionHook(final IntNativeFunctionHook cb);

    public static final native long createDoubleNativeFunctionHook(final DoubleNativeFunctionHook cb);

    public static final native long createArrayNativeFunctionHook(final ArrayNativeFunctionHook cb);

    public static final native long createNativeLogWriterHook(final LogWriterHook cb);

    public static final native void deleteNativeHook(final long cbHandlePtr);

    /**
     * Applies the same checks as the modeler helper of this name but raises HxException. Null
     * gives null, any U+0000 throws with the Api error code and -1, and anything else returns
     * UTF-8, so "é" becomes 0xC3 0xA9.
     */
    public static final byte[] encodeStringNoNull(final String value) {
        if(value == null) return null;
        if(value.indexOf(0) != -1)
            throw new HxException(HxErrorCode.Api.ordinal(), "EntryPoint", "encodeStringNoNull",
                    "String contains an unauthorized NULL character", -1);
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Has no U+0000 check, so embedded NUL characters become zero bytes; null gives null.
     */
    public static final byte[] encodeString(final String value) {
        if(value == null) return null;
        return value.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Malformed UTF-8 is replaced with U+FFFD rather than raising an error, and null gives null.
     */
    public static final String decodeString(final byte[] buffer) {
        if(buffer == null) return null;
        return new String(buffer, StandardCharsets.UTF_8);
    }

}
