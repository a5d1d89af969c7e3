package com.melberen.optimizer;

/** The HxOperator class describes the possible operators. */
public enum HxOperator
{
	/** Constant Boolean operator (0 or 1) */
	Bool,
	/** Constant Double operator */
	Float,
	/** Integer constant operator, can be a constant input for data */
	Const,
	/** Operator which represents the sum of two expressions */
	Sum,
	/** Operator which represents the subtraction of two expressions */
	Sub,
	/** Operator which represents the product of two expressions */
	Prod,
	/** Operator which represents the maximum of two expressions */
	Max, 
	/** Operator which represents the minimum of two expressions */ 
	Min, 
	/** Operator which represents the equality of two expressions */
	Eq, 
	/** Operator which represents the inequality of two expressions */
	Neq, 
	/** Operator which represents the "A is greater or equal to B" operator. */
	Geq,
	/** Operator which represents the "A is lower or equal to B" operator. */
	Leq, 
	/** Operator which represents the "A is strictly greater than B" operator. */
	Gt, 
	/** Operator which represents the "A is strictly lower than B" operator. */
	Lt, 
	/** Operator which represents the conditional expression "If" */
	If, 
	/** Operator which represents the logical negation */
	Not,
	/** Operator which represents the logical conjunction */
	And, 
	/** Operator which represents the logical disjunction */
	Or, 
	/** Operator which represents the logical eXclusive Or operator. */
	Xor, 

	/** Operator which represents the absolute value of an expression */
	Abs,
	/** Operator which represents the distance of two expressions */
	Dist,
	/** Operator which represents the truncated division of an expression by another */ 
	Div,
	/** Operator which represents the remainder of the truncated division of an expression by another */ 
	Mod, 

	/** Operator Array, which declares an indexed collection of expressions */
	Array,
	/** Operator At, which correspond to the usual operator [] on fixed-size tables*/ 
	At,
	/** Operator Scalar, which is designed to allow the summation of a vector or part of it */
	Scalar,


	/** Operator which represents the Ceil of an expression */
	Ceil, 
	/** Operator which represents the Floor of an expression */
	Floor, 
	/** Operator which represents the Round of an expression */
	Round, 
	/** Operator which represents the Square root of an expression */
	Sqrt, 
	/** Operator which represents the Neperian logarithm of an expression */
	Log,
	/** Operator which represents the Exponential of an expression */
	Exp,
	/** Operator that represents the first expression being raised to the power of the second expression. */
	Pow,
	/** Operator which represents the cosine of an expression */
	Cos,
	/** Operator which represents the sine of an expression */
	Sin,
	/** Operator which represents the tangent of an expression */
	Tan,
	/** Operator which represents the rounding to the closest integer */
	Int,
	/** Operator which represents the piecewise linear function */
	Piecewise,

	/**  Operator List, which is designed to define a list of expressions NOT used for indexing. */
	List,
	/**  Operator which is designed to count the number of true-like expressions in a list. */
	Count,
	/**  Operator which returns the index of the first item being equal to a given value, otherwise the size of the list. */
	IndexOf,
	/**  Operator Partition, which is designed to impose that an collection of expressions form a partition of a set*/
	Partition,
	/**  Operator Disjoint, which is designed to impose that an collection of expressions represents disjoint sets*/
	Disjoint,

	/**  Operator which represents an external function */
	ExternalFunction, 
	/**  Operator which represents an external function call */
	Call, 
	/**  Operator which represents a DSL lambda function */
	LambdaFunction, 
	/** Provide the single argument of a DSL lambda function */
	Argument,
	
	/** The constant range of integer numbers valid for iteration and indexing only */
	Range,
	/** Checks that a valued integer expression is a member of a set. */
	Contains,
	/** Operator which represents the set members of collections. */
	Set,

	/** Operator which represents a deprecated expression */
	Deprecated,

	// Interval and set expressions
	/** Describes a set and return true for each of its members. */
	Cover,
	/** Searches for an integer value or its index in a set */ 
	Find,
	/** Operator which sorts an expression in the order defined by the lambda function */ 
	Sort,
	/** Operator which represents an interval composed by two the bounds of the interval */
	Interval,
	/** Operator which gives the start of an interval */
	Start,
	/** Operator which gives the end of an interval */
	End,
	/** Operator which gives the length of an interval */
	Length,
    /** Distinct operator, which is designed to impose an constraint that only accepts distinct values */
    Distinct,
    /** Intersection operator */
    Intersection,
    /** Returns the convex closure of an interval */
    Hull,
    /** Define an array of value by applying a lambda */
    StepArray,
    /** Constant array (IntArray or List) */
    ConstArray,
	/** Set union operator */
	Union,
    /** Interval expression defined by conditional start, end and presence flags. */
    OptionalInterval,
    /** Operator which represents the presence value of an interval */
    Presence

}
