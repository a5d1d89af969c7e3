package com.melberen.optimizer;

/**
 * Body of a lambda function with no argument.
 */
@FunctionalInterface
public interface HxLambdaFunction0 {

    /**
     * Builds the body of the lambda function.
     *
     * @return Expression of the body
     */
    HxExpression call();
}
