package com.melberen.optimizer;

import java.util.Arrays;

/**
 * Nodes of the model.<br>
 * HxExpression can be combined using operators to describe a model mimicking the user problem.
 */
public class HxExpression {
    final HxHandle handle;

    final int exprId;

    /**
     * Constructor for standard Melberen expression
     */
    HxExpression(HxHandle handle, int exprId) {
        this.handle = handle;
        this.exprId = exprId;
    }

    /**
     * Check if both expressions come from the same optimizer instance
     */
    private void checkSameModel(HxExpression other) {
        if (other != null && this.handle != other.handle)
            throw new HxException(
                HxErrorCode.Api.ordinal(), "HxExpression",
                "checkSameModel",
                "The given element does not belong to the same MelberenOptimizer instance", -1
            );
    }

    /**
     * Get model holding the expression
     */
    public HxModel getModel() {
        handle.check();
        return handle.getOptimizer().getModel();
    }

    /**
     * Get optimizer holding the model, holding the expression
     */
    public MelberenOptimizer getOptimizer() {
        handle.check();
        return handle.getOptimizer();
    }

    /**
     * Gets the underlying HxOperator.
     *
     * @return The underlying operator
     */
    public HxOperator getOperator() {
        handle.check();
        int op = EntryPoint.exprOperator(handle.getOptimizerPtr(), exprId);
        return HxOperator.values()[op];
    }

    /**
     * Get unique node id into the model
     */
    public int getIndex() {
        handle.check();
        return exprId;
    }

    /**
     * Check if node is a constant node.
     */
    public boolean isConstant() {
        handle.check();
        return EntryPoint.exprOperator(handle.getOptimizerPtr(), exprId) == HxOperator.Const.ordinal();
    }

    /**
     * Check if node is a decision node.
     * Decision nodes are variables that are solved for by the optimizer.
     */
    public boolean isDecision() {
        handle.check();
        return EntryPoint.exprIsDecision(handle.getOptimizerPtr(), exprId);
    }

    /**
     * Check if node is a user defined constraint.
     */
    public boolean isConstraint() {
        handle.check();
        return EntryPoint.exprIsConstraint(handle.getOptimizerPtr(), exprId);
    }

    /**
     * Check if node is a user defined objective.
     */
    public boolean isObjective() {
        handle.check();
        return EntryPoint.exprIsObjective(handle.getOptimizerPtr(), exprId);
    }

    /**
     * Check if this expression contains a Double value once evaluated.
     */
    public boolean isDouble() {
        handle.check();
        // Native type codes: 1 bool, 2 int, 4 double, 8 array, 16 collection, 32 function, 64 interval
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 4;
    }

    /**
     * Check if this expression contains an integer value once evaluated.
     */
    public boolean isInt() {
        handle.check();
        int t = EntryPoint.exprType(handle.getOptimizerPtr(), exprId);
        return t == 1 || t == 2;
    }

    /**
     * Check if this expression contains a boolean value once evaluated.
     */
    public boolean isBool() {
        handle.check();
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 1;
    }

    /**
     * Check if this expression contains an interval value once evaluated.
     */
    public boolean isInterval() {
        handle.check();
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 64;
    }

    /**
     * Check if this expression contains an array value once evaluated.
     */
    public boolean isArray() {
        handle.check();
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 8;
    }

    /**
     * Check if this expression contains a collection value once evaluated.
     */
    public boolean isCollection() {
        handle.check();
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 16;
    }

    /**
     * Check if this expression is a function.
     */
    public boolean isFunction() {
        handle.check();
        return EntryPoint.exprType(handle.getOptimizerPtr(), exprId) == 32;
    }

    /**
     * Add operand to expression
     */
    public void addOperand(HxExpression operand) {
        handle.check();
        checkSameModel(operand);
        EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, operand.exprId);
    }

    /**
     * Add integer operand to expression
     * A constant is added behind the scene
     */
    public void addOperand(long operand) {
        handle.check();
        EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Add double operand to expression
     * A constant is added behind the scene
     */
    public void addOperand(double operand) {
        handle.check();
        EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Add multiple operands to expression
     */
    public void addOperands(Iterable<HxExpression> operands) {
        handle.check();
        for (HxExpression expr : operands) {
            checkSameModel(expr);
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, expr.exprId);
        }
    }

    /**
     * Add multiple operands to expression
     */
    public void addOperands(long ... operands) {
        handle.check();
        for (long operand : operands)
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Add multiple operands to expression
     */
    public void addOperands(double ... operands) {
        handle.check();
        for (double operand : operands)
            EntryPoint.exprAddOperand(handle.getOptimizerPtr(), exprId, EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Add multiple operands to expression
     */
    public void addOperands(HxExpression ... operands) {
        addOperands(Arrays.asList(operands));
    }

    /**
     * Get operand at given position.
     * @param index Operand position
     */
    public HxExpression getOperand(int index) {
        handle.check();
        return new HxExpression(handle, EntryPoint.exprOperand(handle.getOptimizerPtr(), exprId, index));
    }

    /**
     * Set operand at given position.
     * @param index Operand position
     * @param operand Expression
     */
    public void setOperand(int index, HxExpression operand) {
        handle.check();
        checkSameModel(operand);
        EntryPoint.exprSetOperand(handle.getOptimizerPtr(), exprId, index, operand.exprId);
    }

    /**
     * Set operand at given position.
     * @param index Operand position
     * @param operand Integer
     */
    public void setOperand(int index, long operand) {
        handle.check();
        EntryPoint.exprSetOperand(handle.getOptimizerPtr(), exprId, index, EntryPoint.createIntConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Set operand at given position.
     * @param index Operand position
     * @param operand Double
     */
    public void setOperand(int index, double operand) {
        handle.check();
        EntryPoint.exprSetOperand(handle.getOptimizerPtr(), exprId, index, EntryPoint.createDoubleConstant(handle.getOptimizerPtr(), operand));
    }

    /**
     * Retrieve the number of operands
     */
    public int getNbOperands() {
        handle.check();
        return EntryPoint.exprNbOperands(handle.getOptimizerPtr(), exprId);
    }

    /**
     * Set the value into the node.
     * @param value New value
     */
    public void setValue(long value) {
        handle.check();
        handle.getOptimizer().getSolution().setValue(this, value);
    }

    /**
     * Set the value into the node.
     * @param value New value
     */
    public void setValue(double value) {
        handle.check();
        handle.getOptimizer().getSolution().setValue(this, value);
    }

    /**
     * Set the value into the node.
     * @param value New value
     */
    public void setValue(HxInterval value) {
        handle.check();
        handle.getOptimizer().getSolution().setValue(this, value);
    }

    /**
     * Set the integer value into the node.
     * @param value New value
     */
    public void setIntValue(long value) {
        handle.check();
        handle.getOptimizer().getSolution().setIntValue(this, value);
    }

    /**
     * Set the double value into the node.
     * @param value New value
     */
    public void setDoubleValue(double value) {
        handle.check();
        handle.getOptimizer().getSolution().setDoubleValue(this, value);
    }

    /**
     * Set the interval value into the node.
     * @param value New value
     */
    public void setIntervalValue(HxInterval value) {
        handle.check();
        handle.getOptimizer().getSolution().setIntervalValue(this, value);
    }

    /**
     * Get the value of the node.
     * @return long value of the node
     */
    public long getValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getValue(this);
    }

    /**
     * Get the integer value of the node.
     * @return long value of the node
     */
    public long getIntValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getIntValue(this);
    }

    /**
     * Get the floating point value of the node.
     * @return double value of the node
     */
    public double getDoubleValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getDoubleValue(this);
    }

    /**
     * Get the interval value of the node.
     * @return Interval value of the node
     */
    public HxInterval getIntervalValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getIntervalValue(this);
    }

    /**
     * Get the collection value of the node.
     * @return HxCollection value of the node
     */
    public HxCollection getCollectionValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getCollectionValue(this);
    }

    /**
     * Get the array value of the node.
     * @return HxArray value of the node
     */
    public HxArray getArrayValue() {
        handle.check();
        return handle.getOptimizer().getSolution().getArrayValue(this);
    }

    /**
     * Gets the external context of the node.
     * @return HxExternalContext The external context associated with the node.
     */
    public HxExternalContext getExternalContext() {
        handle.check();
        EntryPoint.checkOperator(handle.getOptimizerPtr(), exprId, HxOperator.ExternalFunction.ordinal());
        return new HxExternalContext(handle, exprId);
    }

    /**
     * Check if the constraint is violated.
     * @return Boolean depending if the constraint is violated
     */
    public boolean isViolated() {
        handle.check();
        return handle.getOptimizer().getSolution().isViolated(this);
    }

    /**
     * Check if the value of the node is undefined.
     * @return Boolean depending if the value has been defined
     */
    public boolean isUndefined() {
        handle.check();
        return handle.getOptimizer().getSolution().isUndefined(this);
    }

    /**
     * Set the name of the node.
     * @param name New name
     */
    public void setName(String name) {
        handle.check();
        EntryPoint.exprSetName(handle.getOptimizerPtr(), exprId, EntryPoint.encodeStringNoNull(name));
    }

    /**
     * Returns an identifier to know if this expression has a name or not.
     * @return Boolean depending if the node has a name
     */
    public boolean isNamed() {
        handle.check();
        byte[] name = EntryPoint.exprName(handle.getOptimizerPtr(), exprId);
        return name != null && name.length > 0;
    }

    /**
     * Returns the name of the expression.
     * @return expression name
     */
    public String getName() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.exprName(handle.getOptimizerPtr(), exprId));
    }

    @Override
    public String toString() {
        handle.check();
        return EntryPoint.decodeString(EntryPoint.exprToString(handle.getOptimizerPtr(), exprId));
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + handle.hashCode();
        hash = 53 * hash + this.exprId;
        return hash;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (!(other instanceof HxExpression))
            return false;
        return ((HxExpression)other).handle.equals(this.handle) && ((HxExpression)other).exprId ==  this.exprId;
    }
}
