package com.melberen.optimizer;

/**
 * Body of a lambda function with two arguments.
 */
@FunctionalInterface
public interface HxLambdaFunction2 {

    /**
     * Builds the body of the lambda function.
     *
     * @param i First argument
     * @param j Second argument
     * @return Expression of the body
     */
    HxExpression call(HxExpression i, HxExpression j);
}
