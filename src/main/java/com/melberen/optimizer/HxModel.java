package com.melberen.optimizer;

import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Model related methods allows to define the functional description of the problem to be solved.
 */
public class HxModel {

    /**
     * Reference to the Melberen C API.
     */
    private final HxHandle handle;

    /**
     * Constructor for internal use only.
     *
     * @param handle Reference to shared memory with internal Melberen API.
     */
    HxModel(HxHandle handle) {
        this.handle = handle;
    }

    /**
     * Check that handle and expression's handle are the same.
     *
     * @param expr Expression to examine.
     */
    private void checkSameModel(HxExpression expr) {
        if (expr != null && handle != expr.handle) {
            throw new HxException(HxErrorCode.Api.ordinal(),
                    "HxModel",
                    "checkSameModel",
                    "The given element does not belong to the same MelberenOptimizer instance",
                    -1);
        }
    }

    /**
     * @return The Optimizer instance linked to this model API.
     */
    public MelberenOptimizer getOptimizer() {
        return handle.getOptimizer();
    }

    /**
     * Create a Long constant expression.
     *
     * @param value Long value of the constant.
     * @return The new expression.
     */
    public HxExpression createConstant(long value) {
        handle.check();
        return new HxExpression(handle, EntryPoint.createIntConstant(handle.getOptimizerPtr(), value));
    }

    /**
     * Create a Double constant expression.
     *
     * @param value Double value of the constant.
     * @return The new expression.
     */
    public HxExpression createConstant(double value) {
        handle.check();
        return new HxExpression(handle, EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), value));
    }

    /**
     * Create a constant array expression.
     *
     * @param values Array of long values to be represented by the new expression.
     * @return The new expression.
     */
    public HxExpression createConstArray(long[] values) {
        int exprId = EntryPoint.createIntConstArray(handle.getOptimizerPtr(), values, values.length);
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a constant array expression.
     *
     * @param values Array of double values to be represented by the new expression.
     * @return The new expression.
     */
    public HxExpression createConstArray(double[] values) {
        int exprId = EntryPoint.createDoubleConstArray(handle.getOptimizerPtr(), values, values.length);
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operands.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op The target operator.
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op) {
        handle.check();
        return new HxExpression(handle, EntryPoint.createExpression(handle.getOptimizerPtr(), op.ordinal()));
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operands.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op       The target operator.
     * @param operand1 The expression that represent the first operand
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op, HxExpression operand1) {
        handle.check();
        checkSameModel(operand1);
        int exprId = EntryPoint.createExpression1(handle.getOptimizerPtr(), op.ordinal(),
                operand1.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1) {
        handle.check();
        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression1(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1) {
        handle.check();
        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression1(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1);
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operands.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op       The target operator.
     * @param operand1 The expression that represent the first operand
     * @param operand2 The expression that represent the second operand
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op, HxExpression operand1, HxExpression operand2) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand2);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), op.ordinal(),
                operand1.exprId, operand2.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         long operand2) {
        handle.check();
        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         HxExpression operand2) {
        handle.check();
        checkSameModel(operand2);

        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         long operand2) {
        handle.check();
        checkSameModel(operand1);

        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         double operand2) {
        handle.check();
        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         HxExpression operand2) {
        handle.check();
        checkSameModel(operand2);

        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         double operand2) {
        handle.check();
        checkSameModel(operand1);

        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression2(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2);
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operands.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op       The target operator.
     * @param operand1 The expression that represent the first operand
     * @param operand2 The expression that represent the second operand
     * @param operand3 The expression that represent the third operand
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op,
                                         HxExpression operand1,
                                         HxExpression operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand2);
        checkSameModel(operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), op.ordinal(),
                operand1.exprId, operand2.exprId, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         long operand2,
                                         long operand3) {
        handle.check();
        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId3 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         long operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand3);

        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         HxExpression operand2,
                                         long operand3) {
        handle.check();
        checkSameModel(operand2);

        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId3 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         long operand1,
                                         HxExpression operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand2);
        checkSameModel(operand3);

        int exprId1 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         long operand2,
                                         long operand3) {
        handle.check();
        checkSameModel(operand1);

        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId3 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         long operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand3);

        int exprId2 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         HxExpression operand2,
                                         long operand3) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand2);

        int exprId3 = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, operand2.exprId, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         double operand2,
                                         double operand3) {
        handle.check();
        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId3 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         double operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand3);

        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, exprId2, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         HxExpression operand2,
                                         double operand3) {
        handle.check();
        checkSameModel(operand2);

        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId3 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         double operand1,
                                         HxExpression operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand2);
        checkSameModel(operand3);

        int exprId1 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand1);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                exprId1, operand2.exprId, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         double operand2,
                                         double operand3) {
        handle.check();
        checkSameModel(operand1);

        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId3 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2, exprId3);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         double operand2,
                                         HxExpression operand3) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand3);

        int exprId2 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand2);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, exprId2, operand3.exprId);
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator,
                                         HxExpression operand1,
                                         HxExpression operand2,
                                         double operand3) {
        handle.check();
        checkSameModel(operand1);
        checkSameModel(operand2);

        int exprId3 = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand3);
        int exprId = EntryPoint.createExpression3(handle.getOptimizerPtr(), operator.ordinal(),
                operand1.exprId, operand2.exprId, exprId3);
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operand.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op       The target operator.
     * @param operands The list of operands expression
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op, Iterable<HxExpression> operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), op.ordinal());
        for (HxExpression expr : operands) {
            checkSameModel(expr);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, expr.exprId);
        }
        return new HxExpression(handle, exprId);
    }

    /**
     * Create a new optimizer expression which will apply the given operator on its operand.
     * <p>
     * The expression operator and operands can be modified later on.
     *
     * @param op       The target operator.
     * @param operands The list of operands expression
     * @return The new expression
     */
    public HxExpression createExpression(HxOperator op, HxExpression... operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), op.ordinal());
        for (HxExpression expr : operands) {
            checkSameModel(expr);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, expr.exprId);
        }
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator, int[] operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), operator.ordinal());
        for (int operand : operands) {
            int tmpExprId = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, tmpExprId);
        }
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator, long[] operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), operator.ordinal());
        for (long operand : operands) {
            int tmpExprId = EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, tmpExprId);
        }
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator, float[] operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), operator.ordinal());
        for (float operand : operands) {
            int tmpExprId = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, tmpExprId);
        }
        return new HxExpression(handle, exprId);
    }

    public HxExpression createExpression(HxOperator operator, double[] operands) {
        handle.check();
        int exprId = EntryPoint.createExpression(handle.getOptimizerPtr(), operator.ordinal());
        for (double operand : operands) {
            int tmpExprId = EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, tmpExprId);
        }
        return new HxExpression(handle, exprId);
    }

    /**
     * Create an external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression createIntExternalFunction(final HxIntExternalFunction function) {
        handle.check();
        Objects.requireNonNull(function);

        // Native hook that runs the Java function with the arguments supplied by the solver.
        final long hookPtr = EntryPoint.createIntNativeFunctionHook(
                ptr -> {
                    try (HxHandle params = new HxHandle(handle)) {
                        return function.call(new HxExternalArgumentValues(params, ptr));
                    }
                });
        handle.getOptimizer().hooks.add(hookPtr);

        return new HxExpression(handle,
                EntryPoint.createIntExternalFunction(handle.getOptimizerPtr(), hookPtr));
    }

    /**
     * Create an external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression createDoubleExternalFunction(final HxDoubleExternalFunction function) {
        handle.check();
        Objects.requireNonNull(function);

        // Native hook that runs the Java function with the arguments supplied by the solver.
        final long hookPtr = EntryPoint.createDoubleNativeFunctionHook(
                ptr -> {
                    try (HxHandle params = new HxHandle(handle)) {
                        return function.call(new HxExternalArgumentValues(params, ptr));
                    }
                });
        handle.getOptimizer().hooks.add(hookPtr);

        return new HxExpression(handle,
                EntryPoint.createDoubleExternalFunction(handle.getOptimizerPtr(), hookPtr));
    }

    /**
     * Create an external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression createIntArrayExternalFunction(final HxIntArrayExternalFunction function) {
        handle.check();
        Objects.requireNonNull(function);

        // Native hook that runs the Java function and copies its result into the native array.
        final long hookPtr = EntryPoint.createArrayNativeFunctionHook(
                (ptr, arrayPtr) -> {
                    try (HxHandle params = new HxHandle(handle)) {
                        long[] value = function.call(new HxExternalArgumentValues(params, ptr));
                        EntryPoint.arrayClear(arrayPtr);
                        for (long val : value) {
                            EntryPoint.arrayAddInt(arrayPtr, val);
                        }
                    }
                });
        handle.getOptimizer().hooks.add(hookPtr);

        return new HxExpression(handle,
                EntryPoint.createIntArrayExternalFunction(handle.getOptimizerPtr(), hookPtr));
    }

    /**
     * Create an external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression createDoubleArrayExternalFunction(final HxDoubleArrayExternalFunction function) {
        handle.check();
        Objects.requireNonNull(function);

        // Native hook that runs the Java function and copies its result into the native array.
        final long hookPtr = EntryPoint.createArrayNativeFunctionHook(
                (ptr, arrayPtr) -> {
                    try (HxHandle params = new HxHandle(handle)) {
                        double[] value = function.call(new HxExternalArgumentValues(params, ptr));
                        EntryPoint.arrayClear(arrayPtr);
                        for (double val : value) {
                            EntryPoint.arrayAddDouble(arrayPtr, val);
                        }
                    }
                });
        handle.getOptimizer().hooks.add(hookPtr);

        return new HxExpression(handle,
                EntryPoint.createDoubleArrayExternalFunction(handle.getOptimizerPtr(), hookPtr));
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     * <p>
     * The arguments are created as new argument placeholder expressions
     * and passed to the given function, whose result becomes the lambda body.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression of type lambda function that can be used in an aggregate operator.
     */
    public HxExpression createLambdaFunction(HxLambdaFunction0 lambdaBody) {
        handle.check();
        HxExpression lambda = createExpression(HxOperator.LambdaFunction);
        lambda.addOperand(lambdaBody.call());
        return lambda;
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     * <p>
     * The arguments are created as new argument placeholder expressions
     * and passed to the given function, whose result becomes the lambda body.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression of type lambda function that can be used in an aggregate operator.
     */
    public HxExpression createLambdaFunction(HxLambdaFunction1 lambdaBody) {
        handle.check();
        HxExpression lambda = createExpression(HxOperator.LambdaFunction);
        HxExpression i = createExpression(HxOperator.Argument);
        lambda.addOperand(i);
        lambda.addOperand(lambdaBody.call(i));
        return lambda;
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     * <p>
     * The arguments are created as new argument placeholder expressions
     * and passed to the given function, whose result becomes the lambda body.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression of type lambda function that can be used in an aggregate operator.
     */
    public HxExpression createLambdaFunction(HxLambdaFunction2 lambdaBody) {
        handle.check();
        HxExpression lambda = createExpression(HxOperator.LambdaFunction);
        HxExpression i = createExpression(HxOperator.Argument);
        HxExpression j = createExpression(HxOperator.Argument);
        lambda.addOperand(i);
        lambda.addOperand(j);
        lambda.addOperand(lambdaBody.call(i, j));
        return lambda;
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     * <p>
     * The arguments are created as new argument placeholder expressions
     * and passed to the given function, whose result becomes the lambda body.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression of type lambda function that can be used in an aggregate operator.
     */
    public HxExpression createLambdaFunction(HxLambdaFunction3 lambdaBody) {
        handle.check();
        HxExpression lambda = createExpression(HxOperator.LambdaFunction);
        HxExpression i = createExpression(HxOperator.Argument);
        HxExpression j = createExpression(HxOperator.Argument);
        HxExpression k = createExpression(HxOperator.Argument);
        lambda.addOperand(i);
        lambda.addOperand(j);
        lambda.addOperand(k);
        lambda.addOperand(lambdaBody.call(i, j, k));
        return lambda;
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     * <p>
     * The arguments are created as new argument placeholder expressions
     * and passed to the given function, whose result becomes the lambda body.
     *
     * @param argCount   Number of arguments of the lambda function.
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression of type lambda function that can be used in an aggregate operator.
     */
    public HxExpression createLambdaFunction(int argCount, HxLambdaFunction lambdaBody) {
        handle.check();
        HxExpression lambda = createExpression(HxOperator.LambdaFunction);
        HxExpression[] parameters = new HxExpression[argCount];
        for (int i = 0; i < argCount; ++i) {
            parameters[i] = createExpression(HxOperator.Argument);
            lambda.addOperand(parameters[i]);
        }
        lambda.addOperand(lambdaBody.call(parameters));
        return lambda;
    }

    /**
     * Create a Bool decision variable.
     *
     * @return The new Boolean expression.
     */
    public HxExpression boolVar() {
        return createExpression(HxOperator.Bool);
    }

    /**
     * Create a float decision variable.
     *
     * @param min_domain The variable min domain
     * @param max_domain The variable max domain
     * @return The new float expression.
     */
    public HxExpression floatVar(double min_domain, double max_domain) {
        return createExpression(HxOperator.Float, min_domain, max_domain);
    }

    /**
     * Create an int decision variable.
     *
     * @param min_domain The variable min domain.
     * @param max_domain The variable max domain.
     * @return The new int expression.
     */
    public HxExpression intVar(long min_domain, long max_domain) {
        return createExpression(HxOperator.Int, min_domain, max_domain);
    }

    /**
     * Create an interval variable.
     *
     * @param min_domain The variable min domain.
     * @param max_domain The variable max domain.
     * @return The new interval expression.
     */
    public HxExpression intervalVar(long min_domain, long max_domain) {
        return createExpression(HxOperator.Interval, min_domain, max_domain);
    }

    /**
     * Create an optional interval variable.
     *
     * @param min_domain The variable min domain.
     * @param max_domain The variable max domain.
     * @return The new optional interval expression.
     */
    public HxExpression optionalIntervalVar(long min_domain, long max_domain) {
        return createExpression(HxOperator.OptionalInterval, min_domain, max_domain);
    }

    /**
     * Get the start of the interval.
     *
     * @param i The interval expression.
     * @return The new start int expression.
     */
    public HxExpression start(HxExpression i) {
        return createExpression(HxOperator.Start, i);
    }

    /**
     * Get the end of the interval.
     *
     * @param i The interval expression.
     * @return The new end int expression.
     */
    public HxExpression end(HxExpression i) {
        return createExpression(HxOperator.End, i);
    }

    /**
     * Get the length of the interval.
     *
     * @param i The interval expression.
     * @return The new length int expression.
     */
    public HxExpression length(HxExpression i) {
        return createExpression(HxOperator.Length, i);
    }

    /**
     * Get the presence of the interval.
     *
     * @param i The interval expression.
     * @return The new presence bool expression.
     */
    public HxExpression presence(HxExpression i) {
        return createExpression(HxOperator.Presence, i);
    }

    /**
     * Sum of operands but unlike the plus operator (+) which can only work with two operands at a time, can have multiple operands.
     * <p>
     * If any of the operands is a float value, it returns  the floating-point sum of all the operands, otherwise it performs an integer sum.
     * <p>
     * Supports operators (+)
     *
     * @return The new sum expression.
     */
    public HxExpression sum() {
        return createExpression(HxOperator.Sum);
    }

    /**
     * Calculate the sum starting from 'value'.
     *
     * @param value Initial value.
     * @return The new sum expression.
     */
    public HxExpression sum(long value) {
        return createExpression(HxOperator.Sum, value);
    }

    /**
     * Create a new sum expression over the only operand 'expr'.
     *
     * @param expr First operand.
     * @return The new sum expression.
     */
    public HxExpression sum(HxExpression expr) {
        return createExpression(HxOperator.Sum, expr);
    }

    /**
     * Calculate the sum starting from 'value'.
     *
     * @param value Initial value.
     * @return The new sum expression.
     */
    public HxExpression sum(double value) {
        return createExpression(HxOperator.Sum, value);
    }

    /**
     * Create a new sum expression which will calculate the sum of
     * the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new sum expression.
     */
    public HxExpression sum(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Sum, e0, e1);
    }

    /**
     * Create a new sum expression which will calculate the sum of
     * the collection.
     *
     * @param iterable The Collection being an iterable of Expression.
     * @return The new sum expression.
     */
    public HxExpression sum(Iterable<HxExpression> iterable) {
        return createExpression(HxOperator.Sum, iterable);
    }

    /**
     * Create a new sum expression which will calculate the sum of
     * all the operands given.
     *
     * @param expressions Expression enumeration.
     * @return The new sum expression.
     */
    public HxExpression sum(HxExpression... expressions) {
        return createExpression(HxOperator.Sum, Arrays.asList(expressions));
    }

    /**
     * Create a sum starting from the value put in parameter as first sum value.
     *
     * @param value Initial literal sum value i.e. 42+val(x)+val(y)
     * @param expr  First operand.
     * @return The new Expression.
     */
    public HxExpression sum(long value, HxExpression expr) {
        return createExpression(HxOperator.Sum, value, expr);
    }

    /**
     * Create a sum starting from the expression put in parameter as first sum value.
     *
     * @param expr  First operand.
     * @param value Initial literal sum value i.e. x+42
     * @return The new Expression.
     */
    public HxExpression sum(HxExpression expr, long value) {
        return createExpression(HxOperator.Sum, expr, value);
    }

    /**
     * Create a sum starting from the value put in parameter as first sum value.
     *
     * @param value Initial literal sum value i.e. 42+val(x)+val(y)
     * @param expr  First operand.
     * @return The new Expression.
     */
    public HxExpression sum(double value, HxExpression expr) {
        return createExpression(HxOperator.Sum, value, expr);
    }

    /**
     * Create a sum starting from the expression put in parameter as first sum value.
     *
     * @param expr  First operand.
     * @param value Initial literal sum value i.e. x+42
     * @return The new Expression.
     */
    public HxExpression sum(HxExpression expr, double value) {
        return createExpression(HxOperator.Sum, expr, value);
    }

    /**
     * Create a new sub expression which will calculate the subtraction between the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new sub expression.
     */
    public HxExpression sub(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Sub, e0, e1);
    }

    /**
     * Create a subtraction starting from the value put in parameter as first sub value.
     *
     * @param value Initial literal subtraction value i.e. 42 - val(expr)
     * @param expr  First operand.
     * @return The new Expression.
     */
    public HxExpression sub(long value, HxExpression expr) {
        return createExpression(HxOperator.Sub, value, expr);
    }

    /**
     * Create a subtraction starting from the expression put in parameter as first sub value.
     *
     * @param expr  First operand.
     * @param value Initial literal subtraction value i.e. x - 42
     * @return The new Expression.
     */
    public HxExpression sub(HxExpression expr, long value) {
        return createExpression(HxOperator.Sub, expr, value);
    }

    /**
     * Create a subtraction starting from the value put in parameter as first sub value.
     *
     * @param value Initial literal subtraction value i.e. 42-val(expr)
     * @param expr  First operand.
     * @return The new Expression.
     */
    public HxExpression sub(double value, HxExpression expr) {
        return createExpression(HxOperator.Sub, value, expr);
    }

    /**
     * Create a subtraction starting from the expression put in parameter as first sub value.
     *
     * @param expr  First operand.
     * @param value Initial literal subtraction value i.e. x-42
     * @return The new Expression.
     */
    public HxExpression sub(HxExpression expr, double value) {
        return createExpression(HxOperator.Sub, expr, value);
    }

    /**
     * Product of operands but unlike the multiply operator (*) which can only work with two operands at a time, can have multiple operands.
     * <p>
     * If any of the operands is a float value, it returns  the floating-point product of all the operands, otherwise it performs an integer product.
     * <p>
     * Supports operators (*)
     *
     * @return The new product expression.
     */
    public HxExpression prod() {
        return createExpression(HxOperator.Prod);
    }

    /**
     * Calculate the product starting from 'value'.
     *
     * @param value Initial value.
     * @return The new product expression.
     */
    public HxExpression prod(long value) {
        return createExpression(HxOperator.Prod, value);
    }

    /**
     * Calculate the product starting from 'value'.
     *
     * @param value Initial value.
     * @return The new product expression.
     */
    public HxExpression prod(double value) {
        return createExpression(HxOperator.Prod, value);
    }

    /**
     * Create a new product expression over the only operand 'expr'.
     *
     * @param expr First operand.
     * @return The new product expression.
     */
    public HxExpression prod(HxExpression expr) {
        return createExpression(HxOperator.Prod, expr);
    }

    /**
     * Create a new product expression which will calculate the product
     * of the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new product expression.
     */
    public HxExpression prod(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Prod, e0, e1);
    }

    /**
     * Create a new product expression which will calculate the product of
     * all the operands given.
     *
     * @param expressions Enumeration of Expression.
     * @return The new product expression.
     */
    public HxExpression prod(HxExpression... expressions) {
        return createExpression(HxOperator.Prod, Arrays.asList(expressions));
    }

    /**
     * Create a new product expression which will calculate the product
     * of all the operands in the collection.
     *
     * @param iterable The Collection being an iterable of Expression.
     * @return The new product expression.
     */
    public HxExpression prod(Iterable<HxExpression> iterable) {
        return createExpression(HxOperator.Prod, iterable);
    }

    /**
     * Create a product expression which will calculate the product of
     * the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new product expression.
     */
    public HxExpression prod(HxExpression e0, long e1) {
        return createExpression(HxOperator.Prod, e0, e1);
    }

    /**
     * Create a product expression which will calculate the product of
     * the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new product expression.
     */
    public HxExpression prod(long e0, HxExpression e1) {
        return createExpression(HxOperator.Prod, e0, e1);
    }

    /**
     * Create a product expression which will calculate the product of
     * the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new product expression.
     */
    public HxExpression prod(HxExpression e0, double e1) {
        return createExpression(HxOperator.Prod, e0, e1);
    }

    /**
     * Create a product expression which will calculate the product of
     * the two operand expressions 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new product expression.
     */
    public HxExpression prod(double e0, HxExpression e1) {
        return createExpression(HxOperator.Prod, e0, e1);
    }

    /**
     * Create a max expression enabling max value calculation with operands.
     * <p>
     * If any of the operands is a float value, it returns the floating-point max value of all the operands, otherwise it returns an integer.
     * <p>
     * Supports operators (max)
     *
     * @return The new max expression.
     */
    public HxExpression max() {
        return createExpression(HxOperator.Max);
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param arg Most of the time, should be a constant value expression.
     * @return The new max expression.
     */
    public HxExpression max(long arg) {
        return createExpression(HxOperator.Max, arg);
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param arg Most of the time, should be a constant value expression.
     * @return The new max expression.
     */
    public HxExpression max(double arg) {
        return createExpression(HxOperator.Max, arg);
    }

    /**
     * Create a max operator with a single operand argument.
     *
     * @param value First operand.
     * @return The new max expression.
     */
    public HxExpression max(HxExpression value) {
        return createExpression(HxOperator.Max, value);
    }

    /**
     * Create a max operator with only two operands.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new max expression.
     */
    public HxExpression max(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Max, e0, e1);
    }

    /**
     * Create a max expression enabling max value calculation with all operands.
     *
     * @param iterable List of of Expression
     * @return The new max expression.
     */
    public HxExpression max(Iterable<HxExpression> iterable) {
        return createExpression(HxOperator.Max, iterable);
    }

    /**
     * Create a max operator with multiple operands.
     *
     * @param values Enumeration of Expression.
     * @return The new max expression.
     */
    public HxExpression max(HxExpression... values) {
        return createExpression(HxOperator.Max, Arrays.asList(values));
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param expr  First operand
     * @param value Most of the time, should be a constant value expression.
     * @return The new max expression.
     */
    public HxExpression max(HxExpression expr, long value) {
        return createExpression(HxOperator.Max, expr, value);
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param arg   Most of the time, should be a constant value expression.
     * @param value First operand
     * @return The new max expression.
     */
    public HxExpression max(long arg, HxExpression value) {
        return createExpression(HxOperator.Max, arg, value);
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param expr  First operand
     * @param value Most of the time, should be a constant value expression.
     * @return The new max expression.
     */
    public HxExpression max(HxExpression expr, double value) {
        return createExpression(HxOperator.Max, expr, value);
    }

    /**
     * Create a max operator with a first operand argument.
     *
     * @param arg   Most of the time, should be a constant value expression.
     * @param value First operand
     * @return The new max expression.
     */
    public HxExpression max(double arg, HxExpression value) {
        return createExpression(HxOperator.Max, arg, value);
    }

    /**
     * Create a min expression enabling min value calculation with operands.
     * <p>
     * If any of the operands is a float value, it returns the floating-point min value of all the operands, otherwise it returns an integer.
     * <p>
     * Supports operators (min)
     *
     * @return The new min expression.
     */
    public HxExpression min() {
        return createExpression(HxOperator.Min);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param arg Most of the time, should be a constant value expression.
     * @return The new min expression.
     */
    public HxExpression min(long arg) {
        return createExpression(HxOperator.Min, arg);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param arg Most of the time, should be a constant value expression.
     * @return The new min expression.
     */
    public HxExpression min(double arg) {
        return createExpression(HxOperator.Min, arg);
    }

    /**
     * Create a min operator with only one operand.
     *
     * @param value First operand.
     * @return The new min expression.
     */
    public HxExpression min(HxExpression value) {
        return createExpression(HxOperator.Min, value);
    }

    /**
     * Create a min operator with only two operands.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new min expression.
     */
    public HxExpression min(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Min, e0, e1);
    }

    /**
     * Create a min expression enabling min value calculation with all operands.
     *
     * @param values Enumeration of Expression.
     * @return The new min expression.
     */
    public HxExpression min(HxExpression... values) {
        return createExpression(HxOperator.Min, Arrays.asList(values));
    }

    /**
     * Create a min operator with multiple operands.
     *
     * @param iterable List of Expression.
     * @return The new min expression.
     */
    public HxExpression min(Iterable<HxExpression> iterable) {
        return createExpression(HxOperator.Min, iterable);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param expr  First operand
     * @param value Most of the time, should be a constant value expression.
     * @return The new min expression.
     */
    public HxExpression min(HxExpression expr, long value) {
        return createExpression(HxOperator.Min, expr, value);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param arg   Most of the time, should be a constant value expression.
     * @param value First operand
     * @return The new min expression.
     */
    public HxExpression min(long arg, HxExpression value) {
        return createExpression(HxOperator.Min, arg, value);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param expr  First operand
     * @param value Most of the time, should be a constant value expression.
     * @return The new min expression.
     */
    public HxExpression min(HxExpression expr, double value) {
        return createExpression(HxOperator.Min, expr, value);
    }

    /**
     * Create a min operator with a first operand argument.
     *
     * @param arg   Most of the time, should be a constant value expression.
     * @param value First operand
     * @return The new min expression.
     */
    public HxExpression min(double arg, HxExpression value) {
        return createExpression(HxOperator.Min, arg, value);
    }

    /**
     * "Equal" constraint between 2 expressions
     * <p>
     * This operator allows to create an equality constraint between two numeric expressions.
     *
     * @param lhs Left side value.
     * @param rhs Right side value.
     * @return The new bool expression.
     */
    public HxExpression eq(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Eq, lhs, rhs);
    }

    /**
     * "Equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create an equality constraint between two numeric expressions.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression eq(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Eq, lhs, rhs);
    }

    /**
     * "Equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create an equality constraint between two numeric expressions.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression eq(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Eq, lhs, rhs);
    }

    /**
     * "Equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create an equality constraint between two numeric expressions.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression eq(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Eq, lhs, rhs);
    }

    /**
     * "Equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create an equality constraint between two numeric expressions.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression eq(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Eq, lhs, rhs);
    }

    /**
     * "Not equal" constraint between 2 expressions
     * <p>
     * This operator allows to create a difference constraint between two numeric expressions, for example y!=x (y could not be equal to x).
     *
     * @param lhs Left side expression.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression neq(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Neq, lhs, rhs);
    }

    /**
     * "Not equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a difference constraint between two numeric expressions, for example y!=x (y could not be equal to x).
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression neq(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Neq, lhs, rhs);
    }

    /**
     * "Not equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a difference constraint between two numeric expressions, for example y!=x (y could not be equal to x).
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression neq(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Neq, lhs, rhs);
    }

    /**
     * "Not equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a difference constraint between two numeric expressions, for example y!=x (y could not be equal to x).
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression neq(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Neq, lhs, rhs);
    }

    /**
     * "Not equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a difference constraint between two numeric expressions, for example y!=x (y could not be equal to x).
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression neq(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Neq, lhs, rhs);
    }

    /**
     * "Greater or equal" constraint between 2 expressions
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y >= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression geq(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Geq, lhs, rhs);
    }

    /**
     * "Greater or equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y >= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression geq(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Geq, lhs, rhs);
    }

    /**
     * "Greater or equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y >= x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression geq(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Geq, lhs, rhs);
    }

    /**
     * "Greater or equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y >= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression geq(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Geq, lhs, rhs);
    }

    /**
     * "Greater or equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y >= x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression geq(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Geq, lhs, rhs);
    }

    /**
     * "Lesser or equal" constraint between 2 expressions
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y <= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression leq(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Leq, lhs, rhs);
    }

    /**
     * "Lesser or equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y <= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression leq(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Leq, lhs, rhs);
    }

    /**
     * "Lesser or equal" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y <= x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression leq(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Leq, lhs, rhs);
    }

    /**
     * "Lesser or equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y <= x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression leq(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Leq, lhs, rhs);
    }

    /**
     * "Lesser or equal" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y <= x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression leq(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Leq, lhs, rhs);
    }

    /**
     * "Greater strictly" constraint between 2 expressions
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y > x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression gt(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Gt, lhs, rhs);
    }

    /**
     * "Greater strictly" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y > x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression gt(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Gt, lhs, rhs);
    }

    /**
     * "Greater strictly" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y > x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression gt(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Gt, lhs, rhs);
    }

    /**
     * "Greater strictly" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y > x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression gt(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Gt, lhs, rhs);
    }

    /**
     * "Greater strictly" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y > x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression gt(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Gt, lhs, rhs);
    }

    /**
     * "Lesser strictly" constraint between 2 expressions
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y < x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression lt(HxExpression lhs, HxExpression rhs) {
        return createExpression(HxOperator.Lt, lhs, rhs);
    }

    /**
     * "Lesser strictly" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y < x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression lt(HxExpression lhs, long rhs) {
        return createExpression(HxOperator.Lt, lhs, rhs);
    }

    /**
     * "Lesser strictly" constraint between an expression and a literal long.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y < x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression lt(long lhs, HxExpression rhs) {
        return createExpression(HxOperator.Lt, lhs, rhs);
    }

    /**
     * "Lesser strictly" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y < x.
     *
     * @param lhs Left side expression.
     * @param rhs Right side literal value.
     * @return The new bool expression.
     */
    public HxExpression lt(HxExpression lhs, double rhs) {
        return createExpression(HxOperator.Lt, lhs, rhs);
    }

    /**
     * "Lesser strictly" constraint between an expression and a literal double.
     * <p>
     * This operator allows to create a constraint between two numeric expressions, for example y < x.
     *
     * @param lhs Left side literal value.
     * @param rhs Right side expression.
     * @return The new bool expression.
     */
    public HxExpression lt(double lhs, HxExpression rhs) {
        return createExpression(HxOperator.Lt, lhs, rhs);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative expression.
     * @param c Second alternative expression.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, HxExpression b, HxExpression c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative expression.
     * @param c Second alternative literal long value.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, HxExpression b, long c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative literal long value.
     * @param c Second alternative expression.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, long b, HxExpression c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative literal long value.
     * @param c Second alternative literal long value.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, long b, long c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative expression.
     * @param c Second alternative literal double value.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, HxExpression b, double c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative literal double value.
     * @param c Second alternative expression.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, double b, HxExpression c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * "If then else" expression operator. It is a ternary operator which return second operand when first operand is true and third operand when first operand is false.
     *
     * @param t Decision expression.
     * @param b First alternative literal double value.
     * @param c Second alternative literal double value.
     * @return The new if expression.
     */
    public HxExpression iif(HxExpression t, double b, double c) {
        return createExpression(HxOperator.If, t, b, c);
    }

    /**
     * Create a not operator for logic condition.
     *
     * @param operand Expression for not operator. Most of the time it should be a bool expression.
     * @return The new not expression.
     */
    public HxExpression not(HxExpression operand) {
        return createExpression(HxOperator.Not, operand);
    }

    /**
     * Create an and operator with no operand.
     *
     * @return The new and expression.
     */
    public HxExpression and() {
        return createExpression(HxOperator.And);
    }

    /**
     * Create an and operator for logic condition.
     *
     * @param operand First and operand.
     * @return The new and expression.
     */
    public HxExpression and(HxExpression operand) {
        return createExpression(HxOperator.And, operand);
    }

    /**
     * Create an and operator for logic conditions.
     *
     * @param e0 First operand for and operator.
     * @param e1 Second operand for and operator.
     * @return The new and expression.
     */
    public HxExpression and(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.And, e0, e1);
    }

    /**
     * Create an and operator for logic conditions.
     *
     * @param boolsList List of bool expressions.
     * @return The new and expression.
     */
    public HxExpression and(Iterable<HxExpression> boolsList) {
        return createExpression(HxOperator.And, boolsList);
    }

    /**
     * Create an and operator for logic conditions.
     *
     * @param boolsList Enumeration of bool expressions.
     * @return The new and expression.
     */
    public HxExpression and(HxExpression... boolsList) {
        return createExpression(HxOperator.And, Arrays.asList(boolsList));
    }

    /**
     * Create an or operator.
     *
     * @return The new or expression.
     */
    public HxExpression or() {
        return createExpression(HxOperator.Or);
    }

    /**
     * Create an or operator.
     *
     * @param operand The function argument expression.
     * @return The new or expression.
     */
    public HxExpression or(HxExpression operand) {
        return createExpression(HxOperator.Or, operand);
    }

    /**
     * Create a logical 'OR' on two expressions.
     *
     * @param e0 The first operand expression.
     * @param e1 The second operand expression.
     * @return The new or expression.
     */
    public HxExpression or(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Or, e0, e1);
    }

    /**
     * Create an or operator.
     *
     * @param operand List of operand expression on which logical 'OR' is performed.
     * @return The new or expression.
     */
    public HxExpression or(Iterable<HxExpression> operand) {
        return createExpression(HxOperator.Or, operand);
    }

    /**
     * Create an or operator.
     *
     * @param operand List of operand expression on which logical 'OR' is performed.
     * @return The new or expression.
     */
    public HxExpression or(HxExpression... operand) {
        return createExpression(HxOperator.Or, Arrays.asList(operand));
    }

    /**
     * Create a xor operator.
     *
     * @return The new xor expression.
     */
    public HxExpression xor() {
        return createExpression(HxOperator.Xor);
    }

    /**
     * Create a xor operator.
     *
     * @param operand The function argument expression.
     * @return The new xor expression.
     */
    public HxExpression xor(HxExpression operand) {
        return createExpression(HxOperator.Xor, operand);
    }

    /**
     * Create a xor operator.
     *
     * @param operand List of operand expressions upon which we compute the parity of true operators.
     * @return The new xor expression.
     */
    public HxExpression xor(HxExpression... operand) {
        return createExpression(HxOperator.Xor, Arrays.asList(operand));
    }

    /**
     * Create a xor operator on two expressions.
     *
     * @param e0 The first operand expression.
     * @param e1 The second operand expression.
     * @return The new xor expression.
     */
    public HxExpression xor(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Xor, e0, e1);
    }

    /**
     * Create a xor operator.
     *
     * @param operand List of operand expressions upon which we compute the parity of true operators.
     * @return The new xor expression.
     */
    public HxExpression xor(Iterable<HxExpression> operand) {
        return createExpression(HxOperator.Xor, operand);
    }

    /**
     * absolute value with operand
     *
     * @param ex The operand expression.
     * @return Result of the operand's absolute value.
     */
    public HxExpression abs(HxExpression ex) {
        return createExpression(HxOperator.Abs, ex);
    }

    /**
     * Absolute difference between expressions
     *
     * @param e0 The first operand expression.
     * @param e1 The second operand expression.
     * @return The new distance expression.
     */
    public HxExpression dist(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Dist, e0, e1);
    }

    /**
     * Absolute difference between an expression and a literal long.
     *
     * @param e0 The first operand expression.
     * @param e1 The second operand long literal value.
     * @return The new distance expression.
     */
    public HxExpression dist(HxExpression e0, long e1) {
        return createExpression(HxOperator.Dist, e0, e1);
    }

    /**
     * Absolute difference between an expression and a literal long.
     *
     * @param e0 The first operand long literal value.
     * @param e1 The second operand expression.
     * @return The new distance expression.
     */
    public HxExpression dist(long e0, HxExpression e1) {
        return createExpression(HxOperator.Dist, e0, e1);
    }

    /**
     * Absolute difference between an expression and a literal double.
     *
     * @param e0 The first operand expression.
     * @param e1 The second operand double literal value.
     * @return The new distance expression.
     */
    public HxExpression dist(HxExpression e0, double e1) {
        return createExpression(HxOperator.Dist, e0, e1);
    }

    /**
     * Absolute difference between an expression and a literal double.
     *
     * @param e0 The first operand double literal value.
     * @param e1 The second operand expression.
     * @return The new distance expression.
     */
    public HxExpression dist(double e0, HxExpression e1) {
        return createExpression(HxOperator.Dist, e0, e1);
    }

    /**
     * Create a new div expression which will calculate the division between the two operands 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new div expression.
     */
    public HxExpression div(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Div, e0, e1);
    }

    /**
     * Create a new div expression which will calculate the division between an expression and a long 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new div expression.
     */
    public HxExpression div(HxExpression e0, long e1) {
        return createExpression(HxOperator.Div, e0, e1);
    }

    /**
     * Create a new div expression which will calculate the division between a long and an expression 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new div expression.
     */
    public HxExpression div(long e0, HxExpression e1) {
        return createExpression(HxOperator.Div, e0, e1);
    }

    /**
     * Create a new div expression which will calculate the division between an expression and a double 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new div expression.
     */
    public HxExpression div(HxExpression e0, double e1) {
        return createExpression(HxOperator.Div, e0, e1);
    }

    /**
     * Create a new div expression which will calculate the division between a double and an expression 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new div expression.
     */
    public HxExpression div(double e0, HxExpression e1) {
        return createExpression(HxOperator.Div, e0, e1);
    }

    /**
     * Create a new modulo expression which will calculate the modulo between the two operands 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new expression
     */
    public HxExpression mod(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Mod, e0, e1);
    }

    /**
     * Create a new modulo expression which will calculate the modulo between an expression and a long 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new expression
     */
    public HxExpression mod(HxExpression e0, long e1) {
        return createExpression(HxOperator.Mod, e0, e1);
    }

    /**
     * Create a new modulo expression which will calculate the modulo between a long and an expression 'e0' and 'e1'.
     *
     * @param e0 First operand.
     * @param e1 Second operand.
     * @return The new expression
     */
    public HxExpression mod(long e0, HxExpression e1) {
        return createExpression(HxOperator.Mod, e0, e1);
    }

    /**
     * Create a new empty array operator.
     *
     * @return The new array expression.
     */
    public HxExpression array() {
        return createExpression(HxOperator.Array);
    }

    /**
     * Create a new array operator from a Java object.
     * <p>
     * The object can be a primitive array, an Object array or an Iterable, possibly nested,
     * whose elements are expressions, doubles, longs, ints or floats.
     *
     * @param values A list.
     * @return The new array expression.
     */
    public HxExpression array(Object values) {
        return createArrayRecursively(values, new IdentityHashMap<>());
    }

    /**
     * Create a recursively imbricated array. When called by the user this method initialize the visited objects map.
     * This map contains all recursive objects and their corresponding expressions so that each object is converted only once.
     *
     * @param obj     Object to convert into an expression.
     * @param visited Map of recursively built expressions.
     * @return The array expression.
     */
    private HxExpression createArrayRecursively(Object obj, Map<Object, HxExpression> visited) {
        // Check if the expression has already been built in the map.
        HxExpression expr = visited.get(obj);
        if (expr != null)
            return expr;

        // Check if the object is a primitive type array.

        // int[]
        if (obj instanceof int[]) {
            expr = array((int[]) obj);
            visited.put(obj, expr);
        }
        // long[]
        else if (obj instanceof long[]) {
            expr = array((long[]) obj);
            visited.put(obj, expr);
        }
        // float[]
        else if (obj instanceof float[]) {
            expr = array((float[]) obj);
            visited.put(obj, expr);
        }
        // double[]
        else if (obj instanceof double[]) {
            expr = array((double[]) obj);
            visited.put(obj, expr);
        }

        // Otherwise: we have to decompose the object into a list.
        else {
            Iterable<?> it;
            // Iterable object.
            if (obj instanceof Iterable) {
                it = (Iterable<?>) obj;
            }
            // Array.
            else if (obj instanceof Object[]) {
                it = Arrays.asList((Object[]) obj);
            }
            // Incompatible type - throw an exception.
            else {
                throw new HxException(HxErrorCode.Api.ordinal(),
                        "MelberenOptimizer",
                        "array",
                        "The given object is not Iterable or is not convertible to a Melberen Optimizer Array. Only composite collections of type HxExpression, double, long, int and float are supported.",
                        -1);
            }

            // Create array expression
            HxExpression arrExpr = createExpression(HxOperator.Array);
            visited.put(obj, arrExpr);
            expr = arrExpr;

            // Make a call to the current method for each one of its element.
            for (Object o : it) {
                if (o instanceof HxExpression) {
                    arrExpr.addOperand((HxExpression) o);
                } else if (o instanceof Double) {
                    arrExpr.addOperand(((Double) o).doubleValue());
                } else if (o instanceof Long) {
                    arrExpr.addOperand(((Long) o).longValue());
                } else if (o instanceof Integer) {
                    arrExpr.addOperand(((Integer) o).intValue());
                } else if (o instanceof Float) {
                    arrExpr.addOperand(((Float) o).floatValue());
                } else {
                    arrExpr.addOperand(createArrayRecursively(o, visited));
                }
            }
        }
        return expr;
    }

    /**
     * Create a new array operator which will aggregate a list of constant integers into an array expression.
     *
     * @param args A list of integers.
     * @return The new array expression.
     */
    public HxExpression array(int... args) {
        return createExpression(HxOperator.Array, args);
    }

    /**
     * Create a new array operator which will aggregate a list of constant literal long into an array expression.
     *
     * @param args A list of literal long.
     * @return The new array expression.
     */
    public HxExpression array(long... args) {
        return createExpression(HxOperator.Array, args);
    }

    /**
     * Create a new array operator which will aggregate a list of constant floats into an array expression.
     *
     * @param args A list of floats.
     * @return The new array expression.
     */
    public HxExpression array(float... args) {
        return createExpression(HxOperator.Array, args);
    }

    /**
     * Create a new array operator which will aggregate a list of constant literal double into an array expression.
     *
     * @param args A list of literal double.
     * @return The new array expression.
     */
    public HxExpression array(double... args) {
        return createExpression(HxOperator.Array, args);
    }

    /**
     * Create a new array operator which will aggregate a list of expressions into an array expression.
     *
     * @param args A list of expressions.
     * @return The new array expression.
     */
    public HxExpression array(HxExpression... args) {
        return createExpression(HxOperator.Array, Arrays.asList(args));
    }

    /**
     * Create a new array operator with two expression operands and a long literal.
     *
     * @param start A start expression.
     * @param end   A end expression.
     * @param step  A step (long literal).
     * @return The new array expression.
     */
    public HxExpression array(HxExpression start, HxExpression end, long step) {
        return createExpression(HxOperator.Array, start, end, step);
    }

    /**
     * Create a new array operator with two expression operands and a double literal.
     *
     * @param start A start expression.
     * @param end   A end expression.
     * @param step  A step (double literal).
     * @return The new array expression.
     */
    public HxExpression array(HxExpression start, HxExpression end, double step) {
        return createExpression(HxOperator.Array, start, end, step);
    }

    /**
     * Create a new stepArray operator with the two given operands.
     *
     * @param start The first operand.
     * @param end   The second operand.
     * @return The new array expression.
     */
    public HxExpression stepArray(HxExpression start, HxExpression end) {
        return createExpression(HxOperator.StepArray, start, end);
    }

    /**
     * Create an array with constant values by passing a list of long.
     *
     * @param array List of long values you want inside your array constants. For instance [ 1, 2, 3, 81].
     * @return The array which can be accessed with the same technique as a dynamic expression array.
     */
    public HxExpression constArray(long[] array) {
        return createConstArray(array);
    }

    /**
     * Create an array with constant values by passing a list of double.
     *
     * @param array List of values you want inside your array constants. For instance [ 1, 2, 3, 81].
     * @return The array which can be accessed with the same technique as a dynamic expression array.
     */
    public HxExpression constArray(double[] array) {
        return createConstArray(array);
    }

    /**
     * Sort operator applied on list operators where operand list.
     *
     * @param list represents the list to sort.
     * @return The new sort expression.
     */
    public HxExpression sort(HxExpression list) {
        return createExpression(HxOperator.Sort, list);
    }

    /**
     * Sort operator applied on list operators where operand list and lambda.
     *
     * @param list   represents the list to sort.
     * @param lambda lambda
     * @return The new sort expression.
     */
    public HxExpression sort(HxExpression list, HxExpression lambda) {
        return createExpression(HxOperator.Sort, list, lambda);
    }

    /**
     * Create an at operator for arrays.
     *
     * @param arrayExpr The expression of the array to access.
     * @param indices   The indexes to access.
     * @return The new at expression.
     */
    public HxExpression at(HxExpression arrayExpr, HxExpression... indices) {
        HxExpression at = createExpression(HxOperator.At, arrayExpr);
        for (HxExpression index : indices)
            at.addOperand(index);
        return at;
    }

    /**
     * Create an at operator for arrays.
     *
     * @param arrayExpr The expression of the array to access.
     * @param indexExpr The index to access.
     * @return The new at expression.
     */
    public HxExpression at(HxExpression arrayExpr, long indexExpr) {
        return createExpression(HxOperator.At, arrayExpr, indexExpr);
    }

    /**
     * Create a scalar operator with the two given operands.
     *
     * @param e0 The first operand.
     * @param e1 The second operand.
     * @return The new expression.
     */
    public HxExpression scalar(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Scalar, e0, e1);
    }

    /**
     * Round float value to the ceil integer.
     *
     * @param expr The operand for ceil operator.
     * @return The new ceil expression.
     */
    public HxExpression ceil(HxExpression expr) {
        return createExpression(HxOperator.Ceil, expr);
    }

    /**
     * Round float value to the floor integer.
     *
     * @param expr The operand for floor operator.
     * @return The new floor expression.
     */
    public HxExpression floor(HxExpression expr) {
        return createExpression(HxOperator.Floor, expr);
    }

    /**
     * Round float value to nearest integer.
     *
     * @param expr The operand for round operator.
     * @return The new round expression.
     */
    public HxExpression round(HxExpression expr) {
        return createExpression(HxOperator.Round, expr);
    }

    /**
     * Square root of a value.
     *
     * @param expr The operand for square root operator.
     * @return The new sqrt expression.
     */
    public HxExpression sqrt(HxExpression expr) {
        return createExpression(HxOperator.Sqrt, expr);
    }

    /**
     * Log of a value.
     *
     * @param expr The operand for log operator.
     * @return The new log expression.
     */
    public HxExpression log(HxExpression expr) {
        return createExpression(HxOperator.Log, expr);
    }

    /**
     * Exp of a value.
     *
     * @param expr The operand for exp operator.
     * @return The new exp expression.
     */
    public HxExpression exp(HxExpression expr) {
        return createExpression(HxOperator.Exp, expr);
    }

    /**
     * Create a pow expression for arithmetic operation.
     *
     * @param e0 The value.
     * @param e1 The exponent.
     * @return The new pow expression.
     */
    public HxExpression pow(HxExpression e0, HxExpression e1) {
        return createExpression(HxOperator.Pow, e0, e1);
    }

    /**
     * Create a pow expression for arithmetic operation.
     *
     * @param e0 The value.
     * @param e1 The exponent.
     * @return The new pow expression.
     */
    public HxExpression pow(HxExpression e0, long e1) {
        return createExpression(HxOperator.Pow, e0, e1);
    }

    /**
     * Create a pow expression for arithmetic operation.
     *
     * @param e0 The value.
     * @param e1 The exponent.
     * @return The new pow expression.
     */
    public HxExpression pow(long e0, HxExpression e1) {
        return createExpression(HxOperator.Pow, e0, e1);
    }

    /**
     * Create a pow expression for arithmetic operation.
     *
     * @param e0 The value.
     * @param e1 The exponent.
     * @return The new pow expression.
     */
    public HxExpression pow(HxExpression e0, double e1) {
        return createExpression(HxOperator.Pow, e0, e1);
    }

    /**
     * Create a pow expression for arithmetic operation.
     *
     * @param e0 The value.
     * @param e1 The exponent.
     * @return The new pow expression.
     */
    public HxExpression pow(double e0, HxExpression e1) {
        return createExpression(HxOperator.Pow, e0, e1);
    }

    /**
     * cos operator.
     *
     * @param expr The expression.
     * @return The new cos expression.
     */
    public HxExpression cos(HxExpression expr) {
        return createExpression(HxOperator.Cos, expr);
    }

    /**
     * sin operator.
     *
     * @param expr The expression.
     * @return The new sin expression.
     */
    public HxExpression sin(HxExpression expr) {
        return createExpression(HxOperator.Sin, expr);
    }

    /**
     * tan operator.
     *
     * @param expr The expression.
     * @return The new tan expression.
     */
    public HxExpression tan(HxExpression expr) {
        return createExpression(HxOperator.Tan, expr);
    }

    /**
     * Create a piecewise operator, which consists of a piecewise linear function.
     *
     * @param x The first operand.
     * @param y The second operand.
     * @param z The third operand.
     * @return The new piecewise expression.
     */
    public HxExpression piecewise(HxExpression x, HxExpression y, HxExpression z) {
        return createExpression(HxOperator.Piecewise, x, y, z);
    }

    /**
     * Create a new list variable.
     *
     * @param max_capacity The operand of the list variable.
     * @return The new list expression.
     */
    public HxExpression listVar(long max_capacity) {
        return createExpression(HxOperator.List, max_capacity);
    }

    /**
     * Create a new set variable.
     *
     * @param max_capacity The operand of the set variable.
     * @return The new set expression.
     */
    public HxExpression setVar(long max_capacity) {
        return createExpression(HxOperator.Set, max_capacity);
    }

    /**
     * Create a count expression on a expression.
     * <p>
     * The argument is a composite expression (Set or List), and the operator returns the number of elements.
     *
     * @param expr The composite expression.
     * @return The new count expression.
     */
    public HxExpression count(HxExpression expr) {
        return createExpression(HxOperator.Count, expr);
    }

    /**
     * Create an index_of operator which is defined upon list or array expressions.
     * <p>
     * It searches for a value in a list or array and returns the first index where the value occurs, or -1 if not found.
     *
     * @param list  list or array expression to search for the value.
     * @param value searched value expression.
     * @return The new index_of expression.
     */
    public HxExpression indexOf(HxExpression list, long value) {
        return createExpression(HxOperator.IndexOf, list, value);
    }

    /**
     * Create an index_of operator which is defined upon list or array expressions.
     * <p>
     * It searches for a value in a list or array and returns the first index where the value occurs, or -1 if not found.
     *
     * @param list  list or array expression to search for the value.
     * @param value searched value expression.
     * @return The new index_of expression.
     */
    public HxExpression indexOf(HxExpression list, HxExpression value) {
        return createExpression(HxOperator.IndexOf, list, value);
    }

    /**
     * Create a distinct operator which is defined upon list or array expressions.
     *
     * @param list The list or array operand.
     * @return The new distinct expression.
     */
    public HxExpression distinct(HxExpression list) {
        return createExpression(HxOperator.Distinct, list);
    }

    /**
     * Create a distinct operator defined upon two expressions.
     *
     * @param list1 The first operand.
     * @param list2 The second operand.
     * @return The new distinct expression.
     */
    public HxExpression distinct(HxExpression list1, HxExpression list2) {
        return createExpression(HxOperator.Distinct, list1, list2);
    }

    /**
     * Create an intersection expression, which cross sets/lists operators.
     *
     * @param operand1 The first operand for intersection.
     * @param operand2 The second operand for intersection.
     * @return The new intersection expression.
     */
    public HxExpression intersection(HxExpression operand1, HxExpression operand2) {
        return createExpression(HxOperator.Intersection, operand1, operand2);
    }

    /**
     * Create an intersection expression, which cross sets/lists operators.
     *
     * @param list List of sets or lists, i.e. operands for intersection operator.
     * @return The new intersection expression.
     */
    public HxExpression intersection(HxExpression... list) {
        return createExpression(HxOperator.Intersection, Arrays.asList(list));
    }

    /**
     * Create a union operator for sets or lists operands.
     *
     * @param iterable List of sets or lists, i.e. operands for union operator.
     * @return The new union expression.
     */
    public HxExpression union(HxExpression... iterable) {
        return createExpression(HxOperator.Union, Arrays.asList(iterable));
    }

    /**
     * Create a hull operator on intervals, integers or floats.
     *
     * @param operands List of operands.
     * @return The new hull expression.
     */
    public HxExpression hull(HxExpression... operands) {
        return createExpression(HxOperator.Hull, Arrays.asList(operands));
    }

    /**
     * Create a hull operator with no arguments.
     *
     * @return The new hull expression.
     */
    public HxExpression hull() {
        return createExpression(HxOperator.Hull);
    }

    /**
     * Create a hull operator on intervals, integers or floats.
     *
     * @param operands The single operand.
     * @return The new hull expression.
     */
    public HxExpression hull(HxExpression operands) {
        return createExpression(HxOperator.Hull, operands);
    }

    /**
     * Create a contains operator where you can quickly check whether an element is inside a set, list or array.
     *
     * @param collection This is the set, list or array object from which you want to match the element inside.
     * @param elt        represents the element you want to search inside your collection.
     * @return The new contains expression.
     */
    public HxExpression contains(HxExpression collection, long elt) {
        return createExpression(HxOperator.Contains, collection, elt);
    }

    /**
     * Create a contains operator where you can quickly check whether an element is inside a set, list or array.
     *
     * @param collection This is the set, list or array object from which you want to match the element inside.
     * @param elt        represents the element you want to search inside your collection.
     * @return The new contains expression.
     */
    public HxExpression contains(HxExpression collection, HxExpression elt) {
        return createExpression(HxOperator.Contains, collection, elt);
    }

    /**
     * Create a partition operator with no operand.
     *
     * @return The new partition expression.
     */
    public HxExpression partition() {
        return createExpression(HxOperator.Partition);
    }

    /**
     * Create a partition operator over the given operands.
     *
     * @param sets The operands.
     * @return The new partition expression.
     */
    public HxExpression partition(HxExpression... sets) {
        return createExpression(HxOperator.Partition, Arrays.asList(sets));
    }

    /**
     * Create a partition operator over the given operands.
     *
     * @param sets The operands.
     * @return The new partition expression.
     */
    public HxExpression partition(Iterable<HxExpression> sets) {
        return createExpression(HxOperator.Partition, sets);
    }

    /**
     * Create a partition operator with a single operand.
     *
     * @param sets The operand.
     * @return The new partition expression.
     */
    public HxExpression partition(HxExpression sets) {
        return createExpression(HxOperator.Partition, sets);
    }

    /**
     * Create a disjoint operator with no operand.
     *
     * @return The new disjoint expression.
     */
    public HxExpression disjoint() {
        return createExpression(HxOperator.Disjoint);
    }

    /**
     * Create a disjoint operator over the given operands.
     *
     * @param sets The operands.
     * @return The new disjoint expression.
     */
    public HxExpression disjoint(HxExpression... sets) {
        return createExpression(HxOperator.Disjoint, Arrays.asList(sets));
    }

    /**
     * Create a disjoint operator over the given operands.
     *
     * @param sets The operands.
     * @return The new disjoint expression.
     */
    public HxExpression disjoint(Iterable<HxExpression> sets) {
        return createExpression(HxOperator.Disjoint, sets);
    }

    /**
     * Create a disjoint operator with a single operand.
     *
     * @param sets The operand.
     * @return The new disjoint expression.
     */
    public HxExpression disjoint(HxExpression sets) {
        return createExpression(HxOperator.Disjoint, sets);
    }

    /**
     * Create a cover expression with no operand.
     *
     * @return The new cover expression.
     */
    public HxExpression cover() {
        return createExpression(HxOperator.Cover);
    }

    /**
     * Create a cover expression over the given operands.
     *
     * @param sets The operands.
     * @return The new cover expression.
     */
    public HxExpression cover(HxExpression... sets) {
        return createExpression(HxOperator.Cover, Arrays.asList(sets));
    }

    /**
     * Create a cover expression over the given operands.
     *
     * @param sets The operands.
     * @return The new cover expression.
     */
    public HxExpression cover(Iterable<HxExpression> sets) {
        return createExpression(HxOperator.Cover, sets);
    }

    /**
     * Create a cover expression with a single operand.
     *
     * @param sets The operand.
     * @return The new cover expression.
     */
    public HxExpression cover(HxExpression sets) {
        return createExpression(HxOperator.Cover, sets);
    }

    /**
     * Create a find operator in a composite element.
     *
     * @param collection The collection expression on which we search an element.
     * @param elt        The searched element.
     * @return The new find expression.
     */
    public HxExpression find(HxExpression collection, long elt) {
        return createExpression(HxOperator.Find, collection, elt);
    }

    /**
     * Create a find operator in a composite element.
     *
     * @param collection The collection expression on which we search an element.
     * @param elt        The searched element.
     * @return The new find expression.
     */
    public HxExpression find(HxExpression collection, HxExpression elt) {
        return createExpression(HxOperator.Find, collection, elt);
    }

    /**
     * Create an expression that represent an int external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression intExternalFunction(HxIntExternalFunction function) {
        return createIntExternalFunction(function);
    }

    /**
     * Create an expression that represent a double external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression doubleExternalFunction(HxDoubleExternalFunction function) {
        return createDoubleExternalFunction(function);
    }

    /**
     * Create an expression that represent an int array external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression intArrayExternalFunction(HxIntArrayExternalFunction function) {
        return createIntArrayExternalFunction(function);
    }

    /**
     * Create an expression that represent a double array external function defined with a bundle of Java source code.
     *
     * @param function Object used to execute the function.
     * @return The new expression.
     */
    public HxExpression doubleArrayExternalFunction(HxDoubleArrayExternalFunction function) {
        return createDoubleArrayExternalFunction(function);
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     *
     * @param argc       Number of arguments of the lambda function.
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression
     */
    public HxExpression lambdaFunction(int argc, HxLambdaFunction lambdaBody) {
        return createLambdaFunction(argc, lambdaBody);
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression
     */
    public HxExpression lambdaFunction(HxLambdaFunction0 lambdaBody) {
        return createLambdaFunction(lambdaBody);
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression
     */
    public HxExpression lambdaFunction(HxLambdaFunction1 lambdaBody) {
        return createLambdaFunction(lambdaBody);
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression
     */
    public HxExpression lambdaFunction(HxLambdaFunction2 lambdaBody) {
        return createLambdaFunction(lambdaBody);
    }

    /**
     * Create a new lambda function to build a multi-argument expression.
     *
     * @param lambdaBody A reference to the expression of the function that will be applied during the call
     * @return The new expression
     */
    public HxExpression lambdaFunction(HxLambdaFunction3 lambdaBody) {
        return createLambdaFunction(lambdaBody);
    }

    /**
     * Create a call operator with no operand.
     *
     * @return The new call expression
     */
    public HxExpression call() {
        return createExpression(HxOperator.Call);
    }

    /**
     * Create a call operator.
     *
     * @param lambdaFunction A reference to the lambda expression.
     * @return The new call expression
     */
    public HxExpression call(HxExpression lambdaFunction) {
        return createExpression(HxOperator.Call, lambdaFunction);
    }

    /**
     * Create a call operator.
     *
     * @param lambdaFunction A reference to the lambda expression.
     * @param arg            The first argument expression used in the lambda expression
     * @return The new call expression
     */
    public HxExpression call(HxExpression lambdaFunction, HxExpression arg) {
        return createExpression(HxOperator.Call, lambdaFunction, arg);
    }

    /**
     * Create a call operator.
     *
     * @param lambdaFunction A reference to the lambda expression.
     * @param arg1           The first argument expression used in the lambda expression
     * @param arg2           The second argument expression used in the lambda expression
     * @return The new call expression
     */
    public HxExpression call(HxExpression lambdaFunction, HxExpression arg1, HxExpression arg2) {
        return createExpression(HxOperator.Call, lambdaFunction, arg1, arg2);
    }

    /**
     * Create a call operator.
     *
     * @param operands The function expression followed by its arguments.
     * @return The new call expression
     */
    public HxExpression call(HxExpression... operands) {
        return createExpression(HxOperator.Call, Arrays.asList(operands));
    }

    /**
     * Create a call operator.
     *
     * @param operands The function expression followed by its arguments.
     * @return The new call expression
     */
    public HxExpression call(Iterable<HxExpression> operands) {
        return createExpression(HxOperator.Call, operands);
    }

    /**
     * Create a range operator.
     *
     * @param iterable_first The first bound expression.
     * @param iterable_last  The second bound expression.
     * @return The new range expression.
     */
    public HxExpression range(HxExpression iterable_first, HxExpression iterable_last) {
        return createExpression(HxOperator.Range, iterable_first, iterable_last);
    }

    /**
     * Create a range operator.
     *
     * @param iterable_first The first bound expression.
     * @param iterable_last  The second bound (long).
     * @return The new range expression.
     */
    public HxExpression range(HxExpression iterable_first, long iterable_last) {
        return createExpression(HxOperator.Range, iterable_first, iterable_last);
    }

    /**
     * Create a range operator.
     *
     * @param iterable_first The first bound (long).
     * @param iterable_last  The second bound expression.
     * @return The new range expression.
     */
    public HxExpression range(long iterable_first, HxExpression iterable_last) {
        return createExpression(HxOperator.Range, iterable_first, iterable_last);
    }

    /**
     * Create a range operator.
     *
     * @param iterable_first The first bound (long).
     * @param iterable_last  The second bound (long).
     * @return The new range expression.
     */
    public HxExpression range(long iterable_first, long iterable_last) {
        return createExpression(HxOperator.Range, iterable_first, iterable_last);
    }


    /**
     * Return the number of current operators in this model.
     *
     * @return Number of operators in the related model.
     */
    public int getNbExpressions() {
        handle.check();
        return EntryPoint.nbExpressions(handle.getOptimizerPtr());
    }

    /**
     * Return the operator at the specified index in this model.
     *
     * @param index Position of the operator in this model.
     */
    public HxExpression getExpression(int index) {
        handle.check();
        EntryPoint.checkExprIndex(handle.getOptimizerPtr(), index);
        return new HxExpression(handle, index);
    }

    /**
     * Return the operator having the specified name in this model.
     *
     * @param name Name of the operator to search of
     */
    public HxExpression getExpression(String name) {
        handle.check();
        int id = EntryPoint.expressionWithName(handle.getOptimizerPtr(), EntryPoint.encodeStringNoNull(name));
        return new HxExpression(handle, id);
    }

    /**
     * Return the number of decision expressions in this model.
     *
     * @return Amount of decision expression in the related model.
     */
    public int getNbDecisions() {
        handle.check();
        return EntryPoint.nbDecisions(handle.getOptimizerPtr());
    }

    /**
     * Return the decision expression at the specified index in this model.
     *
     * @param index Position of the decision expression in that model.
     */
    public HxExpression getDecision(int index) {
        handle.check();
        return new HxExpression(handle, EntryPoint.decision(handle.getOptimizerPtr(), index));
    }

    /**
     * Add a constraint expression in the current model.
     *
     * @param expr Expression representing the new constraint.
     */
    public void addConstraint(HxExpression expr) {
        handle.check();
        checkSameModel(expr);
        EntryPoint.addConstraint(handle.getOptimizerPtr(), expr.exprId);
    }

    /**
     * Add a constraint expression in the current model.
     *
     * @param expr Expression representing the new constraint.
     */
    public void constraint(HxExpression expr) {
        addConstraint(expr);
    }

    /**
     * Remove an existing constraint in the current model.
     *
     * @param constraint Expression representing the constraint to remove.
     */
    public void removeConstraint(HxExpression constraint) {
        handle.check();
        checkSameModel(constraint);
        EntryPoint.removeConstraintWithExpr(handle.getOptimizerPtr(), constraint.exprId);
    }

    /**
     * Remove an existing constraint in the current model.
     *
     * @param constraintIndex Position of the constraint to remove in the constraint list.
     */
    public void removeConstraint(int constraintIndex) {
        handle.check();
        EntryPoint.removeConstraint(handle.getOptimizerPtr(), constraintIndex);
    }

    /**
     * Return the number of constraints in the current model.
     *
     * @return Amount of constraint expressions in the related model.
     */
    public int getNbConstraints() {
        handle.check();
        return EntryPoint.nbConstraints(handle.getOptimizerPtr());
    }

    /**
     * Return the constraint expression at the specified index.
     *
     * @param index Position of the constraint expression in this model.
     */
    public HxExpression getConstraint(int index) {
        handle.check();
        return new HxExpression(handle, EntryPoint.constraint(handle.getOptimizerPtr(), index));
    }

    /**
     * Add an objective function to optimize.
     *
     * @param expr Expression representing the objective function.
     * @param dir  Objective direction whether to minimize or maximize.
     */
    public void addObjective(HxExpression expr, HxObjectiveDirection dir) {
        handle.check();
        checkSameModel(expr);
        EntryPoint.addObjective(handle.getOptimizerPtr(), expr.exprId, dir.ordinal());
    }

    /**
     * Add an objective function to minimize.
     *
     * @param exprToMinimize Expression representing the minimized objective function.
     */
    public void minimize(HxExpression exprToMinimize) {
        addObjective(exprToMinimize, HxObjectiveDirection.Minimize);
    }

    /**
     * Add an objective function to maximize.
     *
     * @param exprToMaximize Expression representing the maximized objective function.
     */
    public void maximize(HxExpression exprToMaximize) {
        addObjective(exprToMaximize, HxObjectiveDirection.Maximize);
    }

    /**
     * Remove an existing objective function.
     *
     * @param objectiveIndex Position of the objective to remove in the objective list.
     */
    public void removeObjective(int objectiveIndex) {
        handle.check();
        EntryPoint.removeObjective(handle.getOptimizerPtr(), objectiveIndex);
    }

    /**
     * Return the number of objectives
     *
     * @return Amount of objective expressions defined in the model.
     */
    public int getNbObjectives() {
        handle.check();
        return EntryPoint.nbObjectives(handle.getOptimizerPtr());
    }

    /**
     * Return the objective expression at the specified position
     *
     * @param index Position of the objective expression returned.
     * @return The objective expression at the specified position.
     */
    public HxExpression getObjective(int index) {
        handle.check();
        return new HxExpression(handle, EntryPoint.objective(handle.getOptimizerPtr(), index));
    }

    /**
     * Return the objective direction at the specified position.
     *
     * @param index Position of the objective direction to return.
     * @return The objective direction at the specified position.
     */
    public HxObjectiveDirection getObjectiveDirection(int index) {
        handle.check();
        int dir = EntryPoint.objectiveDirection(handle.getOptimizerPtr(), index);
        return HxObjectiveDirection.values()[dir];
    }

    /**
     * @return The amount of Operands
     */
    public int getNbOperands() {
        handle.check();
        return EntryPoint.nbOperands(handle.getOptimizerPtr());
    }

    /**
     * Close the current model, meaning that no more operators could be added.
     */
    public void close() {
        handle.check();
        EntryPoint.close(handle.getOptimizerPtr());
    }

    /**
     * Open the current model, meaning that new operators could be added.
     */
    public void open() {
        handle.check();
        handle.getOptimizer().getSolution().closeExprHandle();
        EntryPoint.open(handle.getOptimizerPtr());
    }

    /**
     * @return True if this model is closed, false otherwise.
     */
    public boolean isClosed() {
        handle.check();
        return EntryPoint.isClosed(handle.getOptimizerPtr());
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.modelToString(handle.getOptimizerPtr()));
    }

    @Override
    public int hashCode() {
        return handle.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;
        if (!(obj instanceof HxModel))
            return false;
        final HxModel other = (HxModel) obj;
        return other.handle.equals(handle);
    }
}
