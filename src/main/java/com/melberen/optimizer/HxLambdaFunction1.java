package com.melberen.optimizer;

/**
 * Body of a lambda function with one argument.
 */
@FunctionalInterface
public interface HxLambdaFunction1 {

    /**
     * Builds the body of the lambda function.
     *
     * @param i First argument
     * @return Expression of the body
     */
    HxExpression call(HxExpression i);
}
