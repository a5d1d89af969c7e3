/*
 * Wraps modeler native calls in Java helpers that adjust reference counts by type bits, lend a
 * callback a temporary native expression or string, and convert HxmData records into Java wrappers
 * or primitives. Each protect method creates the native value and takes a reference before calling
 * the supplied function. It drops that reference in a finally block, so the reference ends when
 * the function returns or throws. The retrieve methods call EntryPoint.checkType with an HxmType
 * ordinal before reading value.
 */
package com.melberen.modeler;

import com.melberen.optimizer.HxExpression;

import java.util.function.Consumer;
import java.util.function.Function;

final class HxmUtils {

    /* ***** AutoIncRef method ***** */
    static HxmData autoIncRef(HxmData value) {
        // Only reference-counted values carry both low type bits
        if((value.type & 3L) == 3L)
            EntryPoint.incRef(value.value);
        // Returns its argument, so the call can sit inside an expression. For example, type 7
        // (binary 111) masks to 3 and gets incRef, while type 6 masks to 2 and is left untouched.
        return value;
    }

    /**
     * Uses the same two-bit test as autoIncRef, with decRef in place of incRef.
     */
    static HxmData autoDecRef(HxmData value) {
        if((value.type & 3L) == 3L)
            EntryPoint.decRef(value.value);
        return value;
    }

    /* ***** Protecting methods ***** */

    static void protectExpressionV(MelberenModeler modeler, HxExpression expr, Consumer<HxmData> fv) {
        // The cast requires expr's optimizer to be an HxmOptimizer; otherwise ClassCastException
        // is thrown before anything is created.
        HxmData ptr = EntryPoint
                .createExpr(((HxmOptimizer)expr.getOptimizer()).handleModelerPtr, expr.getIndex());
        try {
            EntryPoint.incRef(ptr.value);
            // fv receives ptr while this method holds a reference; a caller that keeps the value
            // beyond fv should take its own reference, as retrieveValue does.
            fv.accept(ptr);
        } finally {
            EntryPoint.decRef(ptr.value);
        }
    }

    static void protectStringV(MelberenModeler modeler, String str, Consumer<HxmData> fv) {
        // encodeString, not encodeStringNoNull, is used here, so embedded U+0000 characters reach
        // createString.
        HxmData ptr = EntryPoint.createString(modeler.modelerPtr, EntryPoint.encodeString(str));
        try {
            EntryPoint.incRef(ptr.value);
            fv.accept(ptr);
        } finally {
            EntryPoint.decRef(ptr.value);
        }
    }

    static <T> T protectExpression(MelberenModeler modeler, HxExpression expr, Function<HxmData, T> fv) {
        HxmData ptr = EntryPoint
                .createExpr(((HxmOptimizer)expr.getOptimizer()).handleModelerPtr, expr.getIndex());
        try {
            EntryPoint.incRef(ptr.value);
            // fv's result is computed before the finally block's decRef runs, so a result that
            // still needs the native value must hold its own reference.
            return fv.apply(ptr);
        } finally {
            EntryPoint.decRef(ptr.value);
        }
    }

    static <T> T protectString(MelberenModeler modeler, String str, Function<HxmData, T> fv) {
        HxmData ptr = EntryPoint.createString(modeler.modelerPtr, EntryPoint.encodeString(str));
        try {
            EntryPoint.incRef(ptr.value);
            return fv.apply(ptr);
        } finally {
            EntryPoint.decRef(ptr.value);
        }
    }

    /* ***** Retrieving methods ***** */
    static HxmValue retrieveValue(MelberenModeler modeler, HxmData ptr) {
        // Takes a reference for the new HxmValue to hold, so a value obtained inside a protect
        // method stays counted after that method's decRef.
        autoIncRef(ptr);
        return new HxmValue(modeler, ptr);
    }

    static HxExpression retrieveExpression(MelberenModeler modeler, HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Expression.ordinal());
        int exprIndex = EntryPoint.exprIndex(ptr.value);
        // The expression's handle value selects the optimizer through the modeler, and the index
        // picks the expression from that optimizer's model; no reference is taken on ptr.
        return modeler.retrieveOptimizerFromHandle(EntryPoint.exprHandle(ptr.value).value).getModel()
                .getExpression(exprIndex);
    }

    static HxmFunction retrieveFunction(MelberenModeler modeler, HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Function.ordinal());
        return new HxmFunction(modeler, ptr);
    }

    static HxmMap retrieveMap(MelberenModeler modeler, HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Map.ordinal());
        return new HxmMap(modeler, ptr);
    }

    static HxmModule retrieveModule(MelberenModeler modeler, HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Module.ordinal());
        return new HxmModule(modeler, ptr);
    }

    static HxmClass retrieveClass(MelberenModeler modeler, HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Class.ordinal());
        return new HxmClass(modeler, ptr);
    }

    static boolean retrieveBool(HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Int.ordinal());
        // Only the value 1 reads as true; 0, 2 and -1 all read as false.
        return ptr.value == 1l;
    }

    static long retrieveInt(HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Int.ordinal());
        return ptr.value;
    }

    static double retrieveDouble(HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.Double.ordinal());
        // The 64 bits in value are reinterpreted as an IEEE 754 double, so 0x3FF0000000000000
        // gives 1.0.
        return Double.longBitsToDouble(ptr.value);
    }

    static String retrieveString(HxmData ptr) {
        EntryPoint.checkType(ptr.type, HxmType.String.ordinal());
        return EntryPoint.decodeString(EntryPoint.getString(ptr.value));
    }

}
