package com.melberen.optimizer;

/**
 * Body of a lambda function with any number of arguments.
 */
@FunctionalInterface
public interface HxLambdaFunction {

    /**
     * Builds the body of the lambda function.
     *
     * @param arguments Arguments
     * @return Expression of the body
     */
    HxExpression call(HxExpression[] arguments);
}
