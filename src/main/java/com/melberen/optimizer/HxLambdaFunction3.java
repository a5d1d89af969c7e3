package com.melberen.optimizer;

/**
 * Body of a lambda function with three arguments.
 */
@FunctionalInterface
public interface HxLambdaFunction3 {

    /**
     * Builds the body of the lambda function.
     *
     * @param i First argument
     * @param j Second argument
     * @param k Third argument
     * @return Expression of the body
     */
    HxExpression call(HxExpression i, HxExpression j, HxExpression k);
}
