/* Stand-in for the Melberen native library (libmelberen145): it forwards each JNI native to the Java stand-in engine. */

/*
 * Each native of com.melberen.optimizer.EntryPoint calls the static method of the same name on
 * melberen145.Engine, and each forwarded native of com.melberen.modeler.EntryPoint the one on
 * melberen145.Modeler, with the same JNI signature except that package-private com.melberen types
 * (the hook interfaces and HxmData) are passed as java.lang.Object. A Java exception thrown by the
 * engine stays pending and so propagates to the Java caller.
 */

#include <jni.h>
#include <stddef.h>

#define optimizer_ENGINE "melberen145/Engine"
#define modeler_ENGINE "melberen145/Modeler"

static jclass optimizer_engine;
static jclass modeler_engine;

/* Returns the engine class (a global ref, found once) and sets *mid once; NULL with a pending Java exception on failure. */
static jclass resolve(JNIEnv *env, jclass *engine, const char *engineName, jmethodID *mid, const char *name,
                      const char *sig)
{
    jclass cls = __atomic_load_n(engine, __ATOMIC_ACQUIRE);
    if (cls == NULL) {
        jclass local = (*env)->FindClass(env, engineName);
        if (local == NULL)
            return NULL;
        cls = (jclass)(*env)->NewGlobalRef(env, local);
        (*env)->DeleteLocalRef(env, local);
        if (cls == NULL)
            return NULL;
        jclass expected = NULL;
        if (!__atomic_compare_exchange_n(engine, &expected, cls, 0, __ATOMIC_ACQ_REL, __ATOMIC_ACQUIRE)) {
            (*env)->DeleteGlobalRef(env, cls); /* another thread won the race */
            cls = expected;
        }
    }
    if (__atomic_load_n(mid, __ATOMIC_ACQUIRE) == NULL) {
        jmethodID found = (*env)->GetStaticMethodID(env, cls, name, sig);
        if (found == NULL)
            return NULL;
        __atomic_store_n(mid, found, __ATOMIC_RELEASE);
    }
    return cls;
}

#define UNPAREN(...) __VA_ARGS__

/* FORWARD(package, C return type, Call<Kind>, name, engine signature, (, params...), (, args...)) */
#define FORWARD(pkg, ret, kind, name, sig, params, args)                                                     \
    JNIEXPORT ret JNICALL Java_com_melberen_##pkg##_EntryPoint_##name(JNIEnv *env, jclass cls UNPAREN params) \
    {                                                                                                         \
        static jmethodID mid;                                                                                 \
        jclass engine = resolve(env, &pkg##_engine, pkg##_ENGINE, &mid, #name, sig);                          \
        (void)cls;                                                                                            \
        if (engine == NULL)                                                                                   \
            return (ret)0;                                                                                    \
        return (ret)(*env)->CallStatic##kind##Method(env, engine, __atomic_load_n(&mid, __ATOMIC_ACQUIRE)     \
                                                     UNPAREN args);                                           \
    }

#define FWD_V(pkg, name, sig, params, args)                                                                  \
    JNIEXPORT void JNICALL Java_com_melberen_##pkg##_EntryPoint_##name(JNIEnv *env, jclass cls UNPAREN params) \
    {                                                                                                         \
        static jmethodID mid;                                                                                 \
        jclass engine = resolve(env, &pkg##_engine, pkg##_ENGINE, &mid, #name, sig);                          \
        (void)cls;                                                                                            \
        if (engine == NULL)                                                                                   \
            return;                                                                                           \
        (*env)->CallStaticVoidMethod(env, engine, __atomic_load_n(&mid, __ATOMIC_ACQUIRE) UNPAREN args);      \
    }
#define FWD_J(pkg, ...) FORWARD(pkg, jlong, Long, __VA_ARGS__)
#define FWD_I(pkg, ...) FORWARD(pkg, jint, Int, __VA_ARGS__)
#define FWD_Z(pkg, ...) FORWARD(pkg, jboolean, Boolean, __VA_ARGS__)
#define FWD_D(pkg, ...) FORWARD(pkg, jdouble, Double, __VA_ARGS__)
#define FWD_BYTES(pkg, ...) FORWARD(pkg, jbyteArray, Object, __VA_ARGS__)
#define FWD_OBJ(pkg, ...) FORWARD(pkg, jobject, Object, __VA_ARGS__)

/* com.melberen.optimizer.EntryPoint -> melberen145.Engine */
FWD_J(optimizer, createOptimizer, "()J", (), ())
FWD_V(optimizer, deleteOptimizer, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, state, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, solve, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, stop, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, saveEnvironment, "(J[B)V", (, jlong handlePtr, jbyteArray evtFilePath), (, handlePtr, evtFilePath))
FWD_V(optimizer, loadEnvironment, "(J[B)V", (, jlong handlePtr, jbyteArray evtFilePath), (, handlePtr, evtFilePath))
FWD_J(optimizer, stats, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, params, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, bestSolution, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_BYTES(optimizer, toString, "(J)[B", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, computeIIS, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, iisCause, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, iisNbCauses, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_BYTES(optimizer, iisToString, "(J)[B", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, addCallback, "(JIJ)V", (, jlong handlePtr, jint cbType, jlong cbHandlePtr), (, handlePtr, cbType, cbHandlePtr))
FWD_Z(optimizer, removeCallback, "(JIJ)Z", (, jlong handlePtr, jint cbType, jlong cbHandlePtr), (, handlePtr, cbType, cbHandlePtr))
FWD_V(optimizer, setLogWriter, "(JJI)V", (, jlong handlePtr, jlong cbHandlePtr, jint logLevelMask), (, handlePtr, cbHandlePtr, logLevelMask))
FWD_J(optimizer, addPhase, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, phase, "(JI)J", (, jlong handlePtr, jint phaseIndex), (, handlePtr, phaseIndex))
FWD_I(optimizer, nbPhases, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, phaseParams, "(J)J", (, jlong phaseHandlePtr), (, phaseHandlePtr))
FWD_BYTES(optimizer, phaseToString, "(J)[B", (, jlong phaseHandlePtr), (, phaseHandlePtr))
FWD_Z(optimizer, attrsIsDefined, "(J[B)Z", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_Z(optimizer, attrsGetBool, "(J[B)Z", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_V(optimizer, attrsSetBool, "(J[BZ)V", (, jlong abstractAttrsHandlePtr, jbyteArray attrName, jboolean attrValue), (, abstractAttrsHandlePtr, attrName, attrValue))
FWD_I(optimizer, attrsGetInt, "(J[B)I", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_V(optimizer, attrsSetInt, "(J[BI)V", (, jlong abstractAttrsHandlePtr, jbyteArray attrName, jint attrValue), (, abstractAttrsHandlePtr, attrName, attrValue))
FWD_J(optimizer, attrsGetLong, "(J[B)J", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_V(optimizer, attrsSetLong, "(J[BJ)V", (, jlong abstractAttrsHandlePtr, jbyteArray attrName, jlong attrValue), (, abstractAttrsHandlePtr, attrName, attrValue))
FWD_D(optimizer, attrsGetDouble, "(J[B)D", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_V(optimizer, attrsSetDouble, "(J[BD)V", (, jlong abstractAttrsHandlePtr, jbyteArray attrName, jdouble attrValue), (, abstractAttrsHandlePtr, attrName, attrValue))
FWD_BYTES(optimizer, attrsGetString, "(J[B)[B", (, jlong abstractAttrsHandlePtr, jbyteArray attrName), (, abstractAttrsHandlePtr, attrName))
FWD_V(optimizer, attrsSetString, "(J[B[B)V", (, jlong abstractAttrsHandlePtr, jbyteArray attrName, jbyteArray attrValue), (, abstractAttrsHandlePtr, attrName, attrValue))
FWD_BYTES(optimizer, attrsToString, "(J)[B", (, jlong abstractAttrsHandlePtr), (, abstractAttrsHandlePtr))
FWD_V(optimizer, close, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, open, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_Z(optimizer, isClosed, "(J)Z", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, createIntConstant, "(JJ)I", (, jlong handlePtr, jlong value), (, handlePtr, value))
FWD_I(optimizer, createDoubleConstant, "(JD)I", (, jlong handlePtr, jdouble value), (, handlePtr, value))
FWD_I(optimizer, createIntConstArray, "(J[JI)I", (, jlong handlePtr, jlongArray items, jint size), (, handlePtr, items, size))
FWD_I(optimizer, createDoubleConstArray, "(J[DI)I", (, jlong handlePtr, jdoubleArray items, jint size), (, handlePtr, items, size))
FWD_I(optimizer, createIntExternalFunction, "(JJ)I", (, jlong handlePtr, jlong cbHandlePtr), (, handlePtr, cbHandlePtr))
FWD_I(optimizer, createDoubleExternalFunction, "(JJ)I", (, jlong handlePtr, jlong cbHandlePtr), (, handlePtr, cbHandlePtr))
FWD_I(optimizer, createIntArrayExternalFunction, "(JJ)I", (, jlong handlePtr, jlong cbHandlePtr), (, handlePtr, cbHandlePtr))
FWD_I(optimizer, createDoubleArrayExternalFunction, "(JJ)I", (, jlong handlePtr, jlong cbHandlePtr), (, handlePtr, cbHandlePtr))
FWD_I(optimizer, createExpression, "(JI)I", (, jlong handlePtr, jint operatorId), (, handlePtr, operatorId))
FWD_I(optimizer, createExpression1, "(JII)I", (, jlong handlePtr, jint operatorId, jint operand1), (, handlePtr, operatorId, operand1))
FWD_I(optimizer, createExpression2, "(JIII)I", (, jlong handlePtr, jint operatorId, jint operand1, jint operand2), (, handlePtr, operatorId, operand1, operand2))
FWD_I(optimizer, createExpression3, "(JIIII)I", (, jlong handlePtr, jint operatorId, jint operand1, jint operand2, jint operand3), (, handlePtr, operatorId, operand1, operand2, operand3))
FWD_I(optimizer, nbExpressions, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, nbConstraints, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, nbObjectives, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, nbDecisions, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, nbOperands, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, constraint, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_V(optimizer, addConstraint, "(JI)V", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_V(optimizer, removeConstraint, "(JI)V", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_V(optimizer, removeConstraintWithExpr, "(JI)V", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_I(optimizer, objective, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, objectiveDirection, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_V(optimizer, addObjective, "(JII)V", (, jlong handlePtr, jint expressionIndex, jint direction), (, handlePtr, expressionIndex, direction))
FWD_V(optimizer, removeObjective, "(JI)V", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, decision, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, expressionWithName, "(J[B)I", (, jlong handlePtr, jbyteArray name), (, handlePtr, name))
FWD_Z(optimizer, exprIsObjective, "(JI)Z", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_Z(optimizer, exprIsDecision, "(JI)Z", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_Z(optimizer, exprIsConstraint, "(JI)Z", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_I(optimizer, exprOperator, "(JI)I", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_I(optimizer, exprType, "(JI)I", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_J(optimizer, exprAttrs, "(JI)J", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_I(optimizer, exprNbOperands, "(JI)I", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_I(optimizer, exprOperand, "(JII)I", (, jlong handlePtr, jint expressionIndex, jint i), (, handlePtr, expressionIndex, i))
FWD_V(optimizer, exprSetOperand, "(JIII)V", (, jlong handlePtr, jint expressionIndex, jint i, jint operandIndex), (, handlePtr, expressionIndex, i, operandIndex))
FWD_V(optimizer, exprAddOperand, "(JII)V", (, jlong handlePtr, jint expressionIndex, jint operandIndex), (, handlePtr, expressionIndex, operandIndex))
FWD_BYTES(optimizer, exprName, "(JI)[B", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_V(optimizer, exprSetName, "(JI[B)V", (, jlong handlePtr, jint expressionIndex, jbyteArray name), (, handlePtr, expressionIndex, name))
FWD_BYTES(optimizer, exprToString, "(JI)[B", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_BYTES(optimizer, modelToString, "(J)[B", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, intObjectiveThreshold, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_D(optimizer, doubleObjectiveThreshold, "(JI)D", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_V(optimizer, setIntObjectiveThreshold, "(JIJ)V", (, jlong handlePtr, jint i, jlong threshold), (, handlePtr, i, threshold))
FWD_V(optimizer, setDoubleObjectiveThreshold, "(JID)V", (, jlong handlePtr, jint i, jdouble threshold), (, handlePtr, i, threshold))
FWD_J(optimizer, createEvaluationPoint, "(JI)J", (, jlong handlePtr, jint funcId), (, handlePtr, funcId))
FWD_I(optimizer, getNbEvaluationPoints, "(JI)I", (, jlong handlePtr, jint funcId), (, handlePtr, funcId))
FWD_J(optimizer, getEvaluationPoint, "(JII)J", (, jlong handlePtr, jint funcId, jint i), (, handlePtr, funcId, i))
FWD_I(optimizer, evaluationPointReturnType, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, evaluationPointIntReturnValue, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_D(optimizer, evaluationPointDoubleReturnValue, "(J)D", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, evaluationPointArrayReturnValue, "(J)J", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, evaluationPointSetIntReturnValue, "(JJ)V", (, jlong handlePtr, jlong value), (, handlePtr, value))
FWD_V(optimizer, evaluationPointSetDoubleReturnValue, "(JD)V", (, jlong handlePtr, jdouble value), (, handlePtr, value))
FWD_V(optimizer, evaluationPointSetIntArrayReturnValue, "(J[JI)V", (, jlong handlePtr, jlongArray value, jint size), (, handlePtr, value, size))
FWD_V(optimizer, evaluationPointSetDoubleArrayReturnValue, "(J[DI)V", (, jlong handlePtr, jdoubleArray value, jint size), (, handlePtr, value, size))
FWD_I(optimizer, evaluationPointArgumentType, "(JI)I", (, jlong handlePtr, jint argIndex), (, handlePtr, argIndex))
FWD_J(optimizer, evaluationPointIntArgument, "(JI)J", (, jlong handlePtr, jint argIndex), (, handlePtr, argIndex))
FWD_D(optimizer, evaluationPointDoubleArgument, "(JI)D", (, jlong handlePtr, jint argIndex), (, handlePtr, argIndex))
FWD_V(optimizer, evaluationPointSetIntArgument, "(JIJ)V", (, jlong handlePtr, jint argIndex, jlong argValue), (, handlePtr, argIndex, argValue))
FWD_V(optimizer, evaluationPointSetDoubleArgument, "(JID)V", (, jlong handlePtr, jint argIndex, jdouble argValue), (, handlePtr, argIndex, argValue))
FWD_V(optimizer, evaluationPointAddIntArgument, "(JJ)V", (, jlong handlePtr, jlong argValue), (, handlePtr, argValue))
FWD_V(optimizer, evaluationPointAddDoubleArgument, "(JD)V", (, jlong handlePtr, jdouble argValue), (, handlePtr, argValue))
FWD_I(optimizer, solutionStatus, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_V(optimizer, solutionClear, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_Z(optimizer, solutionIsViolated, "(JI)Z", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_Z(optimizer, solutionIsUndefined, "(JI)Z", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_J(optimizer, solutionIntObjectiveBound, "(JI)J", (, jlong handlePtr, jint objectiveIndex), (, handlePtr, objectiveIndex))
FWD_D(optimizer, solutionDoubleObjectiveBound, "(JI)D", (, jlong handlePtr, jint objectiveIndex), (, handlePtr, objectiveIndex))
FWD_D(optimizer, solutionObjectiveGap, "(JI)D", (, jlong handlePtr, jint objectiveIndex), (, handlePtr, objectiveIndex))
FWD_J(optimizer, solutionIntValue, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_D(optimizer, solutionDoubleValue, "(JI)D", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_OBJ(optimizer, solutionIntervalValue, "(JI)Lcom/melberen/optimizer/HxInterval;", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_J(optimizer, solutionCollectionValue, "(JI)J", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_J(optimizer, solutionArrayValue, "(JI)J", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_V(optimizer, solutionSetIntValue, "(JIJ)V", (, jlong handlePtr, jint expressionIndex, jlong value), (, handlePtr, expressionIndex, value))
FWD_V(optimizer, solutionSetDoubleValue, "(JID)V", (, jlong handlePtr, jint expressionIndex, jdouble value), (, handlePtr, expressionIndex, value))
FWD_V(optimizer, solutionSetIntervalValue, "(JILcom/melberen/optimizer/HxInterval;)V", (, jlong handlePtr, jint expressionIndex, jobject value), (, handlePtr, expressionIndex, value))
FWD_V(optimizer, solutionCollectionClear, "(JI)V", (, jlong handlePtr, jint expressionIndex), (, handlePtr, expressionIndex))
FWD_V(optimizer, solutionCollectionAdd, "(JIJ)V", (, jlong handlePtr, jint expressionIndex, jlong value), (, handlePtr, expressionIndex, value))
FWD_V(optimizer, solutionCollectionAddAll, "(JI[JI)V", (, jlong handlePtr, jint expressionIndex, jlongArray value, jint size), (, handlePtr, expressionIndex, value, size))
FWD_BYTES(optimizer, intervalToString, "(Lcom/melberen/optimizer/HxInterval;)[B", (, jobject ptr), (, ptr))
FWD_I(optimizer, collectionCount, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, collectionGet, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_Z(optimizer, collectionContains, "(JJ)Z", (, jlong handlePtr, jlong i), (, handlePtr, i))
FWD_V(optimizer, collectionCopy, "(J[JI)V", (, jlong handlePtr, jlongArray destArray, jint size), (, handlePtr, destArray, size))
FWD_BYTES(optimizer, collectionToString, "(J)[B", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, arrayCount, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_I(optimizer, arrayType, "(J)I", (, jlong handlePtr), (, handlePtr))
FWD_J(optimizer, arrayGetInt, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_D(optimizer, arrayGetDouble, "(JI)D", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_OBJ(optimizer, arrayGetInterval, "(JI)Lcom/melberen/optimizer/HxInterval;", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_J(optimizer, arrayGetArray, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_J(optimizer, arrayGetCollection, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_Z(optimizer, arrayIsUndefined, "(JI)Z", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_V(optimizer, arrayCopyInt, "(J[JI)V", (, jlong handlePtr, jlongArray destArray, jint size), (, handlePtr, destArray, size))
FWD_V(optimizer, arrayCopyDouble, "(J[DI)V", (, jlong handlePtr, jdoubleArray destArray, jint size), (, handlePtr, destArray, size))
FWD_V(optimizer, arrayAddInt, "(JJ)V", (, jlong handlePtr, jlong value), (, handlePtr, value))
FWD_V(optimizer, arrayAddDouble, "(JD)V", (, jlong handlePtr, jdouble value), (, handlePtr, value))
FWD_V(optimizer, arrayClear, "(J)V", (, jlong handlePtr), (, handlePtr))
FWD_BYTES(optimizer, arrayToString, "(J)[B", (, jlong ptr), (, ptr))
FWD_I(optimizer, argumentsCount, "(J)I", (, jlong ptr), (, ptr))
FWD_I(optimizer, argumentsType, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_Z(optimizer, argumentsIsUndefined, "(JI)Z", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, argumentsGetInt, "(JI)I", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_D(optimizer, argumentsGetDouble, "(JI)D", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_OBJ(optimizer, argumentsGetInterval, "(JI)Lcom/melberen/optimizer/HxInterval;", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_J(optimizer, argumentsGetArray, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_J(optimizer, argumentsGetCollection, "(JI)J", (, jlong handlePtr, jint i), (, handlePtr, i))
FWD_I(optimizer, versionCode, "()I", (), ())
FWD_J(optimizer, globals, "()J", (), ())
FWD_Z(optimizer, checkModelingOrStopped, "(J)Z", (, jlong handlePtr), (, handlePtr))
FWD_Z(optimizer, checkModeling, "(J)Z", (, jlong handlePtr), (, handlePtr))
FWD_Z(optimizer, checkExprIndex, "(JI)Z", (, jlong handlePtr, jint index), (, handlePtr, index))
FWD_Z(optimizer, checkExprSubType, "(JII)Z", (, jlong handlePtr, jint index, jint checkedSubType), (, handlePtr, index, checkedSubType))
FWD_Z(optimizer, checkOperator, "(JII)Z", (, jlong handlePtr, jint index, jint operator), (, handlePtr, index, operator))
FWD_V(optimizer, setExceptionCallback, "(J)V", (, jlong cbHandlePtr), (, cbHandlePtr))
FWD_J(optimizer, createNativeExceptionHook, "()J", (), ())
FWD_J(optimizer, createNativeCallbackHook, "(Ljava/lang/Object;)J", (, jobject cb), (, cb))
FWD_J(optimizer, createIntNativeFunctionHook, "(Ljava/lang/Object;)J", (, jobject cb), (, cb))
FWD_J(optimizer, createDoubleNativeFunctionHook, "(Ljava/lang/Object;)J", (, jobject cb), (, cb))
FWD_J(optimizer, createArrayNativeFunctionHook, "(Ljava/lang/Object;)J", (, jobject cb), (, cb))
FWD_J(optimizer, createNativeLogWriterHook, "(Ljava/lang/Object;)J", (, jobject cb), (, cb))
FWD_V(optimizer, deleteNativeHook, "(J)V", (, jlong cbHandlePtr), (, cbHandlePtr))

/* com.melberen.modeler.EntryPoint -> melberen145.Modeler */
FWD_J(modeler, createModeler, "()J", (), ())
FWD_V(modeler, deleteModeler, "(J)V", (, jlong modelerPtrObj), (, modelerPtrObj))
FWD_OBJ(modeler, createExpr, "(JI)Ljava/lang/Object;", (, jlong modelerPtrObj, jint index), (, modelerPtrObj, index))
FWD_OBJ(modeler, exprHandle, "(J)Ljava/lang/Object;", (, jlong exprPtrObj), (, exprPtrObj))
FWD_I(modeler, exprIndex, "(J)I", (, jlong exprPtrObj), (, exprPtrObj))
FWD_J(modeler, handleOptimizer, "(J)J", (, jlong handlePtrObj), (, handlePtrObj))
FWD_OBJ(modeler, createString, "(J[B)Ljava/lang/Object;", (, jlong modelerPtrObj, jbyteArray str), (, modelerPtrObj, str))
FWD_BYTES(modeler, getString, "(J)[B", (, jlong strPtrObj), (, strPtrObj))
FWD_V(modeler, incRef, "(J)V", (, jlong ptr), (, ptr))
FWD_V(modeler, decRef, "(J)V", (, jlong ptr), (, ptr))
FWD_Z(modeler, checkType, "(JI)Z", (, jlong value, jint type), (, value, type))
FWD_V(modeler, setExceptionCallback, "(J)V", (, jlong callbackPtrObj), (, callbackPtrObj))
FWD_J(modeler, createNativeExceptionHook, "()J", (), ())
