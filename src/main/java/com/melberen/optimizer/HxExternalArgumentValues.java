package com.melberen.optimizer;

/** The HxExternalArgumentValues class contains the values of the arguments passed when the external function associated with the external context
 * is invoked.
 * 
 * The arguments here are indexed from 0 to {@link HxExternalArgumentValues#count()}-1
 */
@SuppressWarnings("Duplicates")
public class HxExternalArgumentValues
{
	private final HxHandle handle;
	private final long argumentsPtr;

	HxExternalArgumentValues(HxHandle handle, long argumentsPtr)
	{
		this.handle = handle;
		this.argumentsPtr = argumentsPtr;
	}

	/**
	 * Get the optimizer associated with this external argument values
	 * 
	 * @return The optimizer associated with this external argument values
	 */
	public MelberenOptimizer getOptimizer()
	{
		handle.check();
		return handle.getOptimizer();
	}

	/**
	 * Check if the given argument (a numeric value) is undefined (NaN).
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is undefined (NaN)
	 */
	public boolean isUndefined(int argId)
	{
		handle.check();
		return EntryPoint.argumentsIsUndefined(argumentsPtr, argId);
	}

	/**
	 * Check if the given argument is a boolean.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is a boolean.
	 */
	public boolean isBool(int argId)
	{
		handle.check();
		return EntryPoint.argumentsType(argumentsPtr, argId) == 1;
	}

	/**
	 * Check if the given argument is an Int or Bool.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is an Int or a Bool.
	 */
	public boolean isInt(int argId)
	{
		handle.check();
		final int type = EntryPoint.argumentsType(argumentsPtr, argId);
		return type == 1 || type == 2;
	}

	/**
	 * Check if the given argument is a Double.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is a Double.
	 */
	public boolean isDouble(int argId)
	{
		handle.check();
		return EntryPoint.argumentsType(argumentsPtr, argId) == 4;
	}

	/**
	 * Check if the given argument is an interval.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is an interval
	 */
	public boolean isInterval(int argId)
	{
		handle.check();
		return EntryPoint.argumentsType(argumentsPtr, argId) == 64;
	}

	/**
	 * Check if the given argument is a collection.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is a collection
	 */
	public boolean isCollection(int argId)
	{
		handle.check();
		return EntryPoint.argumentsType(argumentsPtr, argId) == 16;
	}

	/**
	 * Check if the given argument is an array.
	 * 
	 * @param argId Argument id
	 * @return {@code true} if the value is an array
	 */
	public boolean isArray(int argId)
	{
		handle.check();
		return EntryPoint.argumentsType(argumentsPtr, argId) == 8;
	}

	/**
	 * Return the Int (or Bool) value of the given argument.
	 * 
	 * @param argId Argument id
	 * @return The value of the given argument
	 * @exception Exception Raised when the given argument is {@code NaN} or not an Int/Bool.
	 */
	public long getIntValue(int argId)
	{
		handle.check();
		return EntryPoint.argumentsGetInt(argumentsPtr, argId);
	}

	/**
	 * Return the Double value of the given argument.
	 * 
	 * @param argId Argument id
	 * @return The value of the given argument
	 * @exception Exception Raised when the given argument is not a Double.
	 */
	public double getDoubleValue(int argId)
	{
		handle.check();
		return EntryPoint.argumentsGetDouble(argumentsPtr, argId);
	}

	/**
	 * Return the Interval value of the given argument.
	 * 
	 * @param argId Argument id
	 * @return The value of the given argument
	 * @exception Exception Raised when the given argument is not an Interval.
	 */
	public HxInterval getIntervalValue(int argId)
	{
		handle.check();
		return EntryPoint.argumentsGetInterval(argumentsPtr, argId);
	}

	/**
	 * Return the Collection data structure associated to the given argument.
	 * 
	 * @param argId Argument id
	 * @return The value of the given argument
	 * @exception Exception Raised when the given argument is not a collection.
	 */
	public HxCollection getCollectionValue(int argId)
	{
		handle.check();
		return new HxCollection(handle, EntryPoint.argumentsGetCollection(argumentsPtr, argId));
	}

	/**
	 * Return the array data structure associated to the given argument, which contains the values of all its items.
	 * 
	 * @param argId Argument id
	 * @return The value of the given argument
	 * @exception Exception Raised when the given argument is not an array.
	 */
	public HxArray getArrayValue(int argId)
	{
		handle.check();
		return new HxArray(handle, EntryPoint.argumentsGetArray(argumentsPtr, argId));
	}

	/**
	 * Return the number of arguments stored in the data structure.
	 * 
	 * @return The number of arguments
	 */
	public int count()
	{
		handle.check();
		return EntryPoint.argumentsCount(argumentsPtr);
	}

	/**
	 * Gets Int (or Boolean) values.
	 * 
	 * @param values The array to fill
	 */
	public void copyTo(long[] values)
	{
		final int size = Math.min(count(), values.length);
		for (int i = 0; i < size; ++ i)
			if (isInt(i))
				values[i] = getIntValue(i);
	}

	/**
	 * Gets Double values.
	 * 
	 * @param values The array to fill
	 */
	public void copyTo(double[] values)
	{
		final int size = Math.min(count(), values.length);
		for (int i = 0; i < size; ++ i)
			if (isDouble(i))
				values[i] = getDoubleValue(i);
	}

	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 53 * hash + (this.handle != null ? this.handle.hashCode() : 0);
		hash = 53 * hash + (int)(this.argumentsPtr ^ (this.argumentsPtr >>> 32));
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (! (obj instanceof HxExternalArgumentValues))
			return false;
		return ((HxExternalArgumentValues)obj).handle.equals(this.handle)
				&& ((HxExternalArgumentValues)obj).argumentsPtr == this.argumentsPtr;
	}
}
