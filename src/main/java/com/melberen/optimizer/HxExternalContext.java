package com.melberen.optimizer;

/** The HxExternalContext class is the description of an external function declared in the model.
 *
 */
public class HxExternalContext
{
	private final HxHandle handle;
	private final long attrsPtr;
	private final int funcId;

	HxExternalContext(HxHandle handle, int funcId)
	{
		this.handle = handle;
		this.funcId = funcId;
		this.attrsPtr = EntryPoint.exprAttrs(this.handle.getOptimizerPtr(), funcId);
	}


	/**
	 * Sets the lower bound of the external function Int/Double result.
	 *
	 * @param bound The lower bound
	 */
	public void setLowerBound(long bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("intLowerBound"), bound);
	}

	/**
	 * Sets the lower bound of the external function Int/Double result.
	 *
	 * @param bound The lower bound
	 */
	public void setLowerBound(double bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		EntryPoint.attrsSetDouble(this.attrsPtr, EntryPoint.encodeString("doubleLowerBound"), bound);
	}

	/**
	 * Sets the upper bound of the external function Int/Double result.
	 *
	 * @param bound The upper bound
	 */
	public void setUpperBound(long bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("intUpperBound"), bound);
	}

	/**
	 * Sets the upper bound of the external function Int/Double result.
	 *
	 * @param bound The upper bound
	 */
	public void setUpperBound(double bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		EntryPoint.attrsSetDouble(this.attrsPtr, EntryPoint.encodeString("doubleUpperBound"), bound);
	}

	/**
	 * Returns the lower bound of the external function Int result.
	 *
	 * @return The lower bound
	 */
	public long getIntLowerBound()
	{
		handle.check();
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		return EntryPoint.attrsGetLong(this.attrsPtr, EntryPoint.encodeString("intLowerBound"));
	}

	/**
	 * Sets the lower bound of the external function Int result.
	 *
	 * @param bound The lower bound
	 */
	public void setIntLowerBound(long bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("intLowerBound"), bound);
	}

	/**
	 * Returns the upper bound of the external function Int result.
	 *
	 * @return The upper bound
	 */
	public long getIntUpperBound()
	{
		handle.check();
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		return EntryPoint.attrsGetLong(this.attrsPtr, EntryPoint.encodeString("intUpperBound"));
	}

	/**
	 * Sets the upper bound of the external function Int result.
	 *
	 * @param bound The upper bound
	 */
	public void setIntUpperBound(long bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 2);
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("intUpperBound"), bound);
	}

	/**
	 * Returns the lower bound of the external function Double result.
	 *
	 * @return The lower bound
	 */
	public double getDoubleLowerBound()
	{
		handle.check();
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		return EntryPoint.attrsGetDouble(this.attrsPtr, EntryPoint.encodeString("doubleLowerBound"));
	}

	/**
	 * Sets the lower bound of the external function Double result.
	 *
	 * @param bound The lower bound
	 */
	public void setDoubleLowerBound(double bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		EntryPoint.attrsSetDouble(this.attrsPtr, EntryPoint.encodeString("doubleLowerBound"), bound);
	}

	/**
	 * Returns the upper bound of the external function Double result.
	 *
	 * @return The upper bound
	 */
	public double getDoubleUpperBound()
	{
		handle.check();
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		return EntryPoint.attrsGetDouble(this.attrsPtr, EntryPoint.encodeString("doubleUpperBound"));
	}

	/**
	 * Sets the upper bound of the external function Double result.
	 *
	 * @param bound The upper bound
	 */
	public void setDoubleUpperBound(double bound)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		EntryPoint.attrsSetDouble(this.attrsPtr, EntryPoint.encodeString("doubleUpperBound"), bound);
	}

	/**
	 * Test if the external function Double result can be {@code NaN}
	 *
	 * @return True if the result can be {@code NaN}
	 */
	public boolean isNanable()
	{
		handle.check();
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		return EntryPoint.attrsGetBool(this.attrsPtr, EntryPoint.encodeString("nanable"));
	}

	/**
	 * Set if the external function Double result can be {@code NaN}
	 *
	 * @param nanable Nanable flag
	 */
	public void setNanable(boolean nanable)
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.checkExprSubType(this.handle.getOptimizerPtr(), this.funcId, 4);
		EntryPoint.attrsSetBool(this.attrsPtr, EntryPoint.encodeString("nanable"), nanable);
	}

	/**
	 * Enables surrogate modeling.
	 *
	 * @return The surrogate parameters
	 */
	public HxSurrogateParameters enableSurrogateModeling()
	{
		handle.check();
		EntryPoint.checkModeling(this.handle.getOptimizerPtr());
		EntryPoint.attrsSetBool(this.attrsPtr, EntryPoint.encodeString("surrogateEnabled"), true);
		return new HxSurrogateParameters(handle, this.funcId);
	}

	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 53 * hash + this.handle.hashCode();
		hash = 53 * hash + (int)(this.attrsPtr ^ (this.attrsPtr >>> 32));
		hash = 53 * hash + this.funcId;
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (! (obj instanceof HxExternalContext))
			return false;
		return ((HxExternalContext)obj).handle.equals(this.handle)
				&& ((HxExternalContext)obj).attrsPtr == this.attrsPtr
				&& ((HxExternalContext)obj).funcId == this.funcId;
	}
}
