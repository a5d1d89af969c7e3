package com.melberen.optimizer;

/** The HxInconsistency class is the description of an inconsistency.
 *
 */
@SuppressWarnings("Duplicates")
public class HxInconsistency
{
	private final HxHandle handle;

	HxInconsistency(final HxHandle handle)
	{
		this.handle = handle;
	}


	/**
	 * Returns the number of causes declared in the inconsistency.
	 *
	 * @return number of causes
	 */
	public int getNbCauses()
	{
		handle.check();
		return EntryPoint.iisNbCauses(this.handle.getOptimizerPtr());
	}

	/**
	 * Returns the i-th declared cause in the inconsistency.
	 *
	 * @param index cause index in the inconsistency
	 * @return {@link HxExpression} declared cause
	 */
	public HxExpression getCause(int index)
	{
		handle.check();
		return new HxExpression(this.handle, EntryPoint.iisCause(this.handle.getOptimizerPtr(), index));
	}

	/**
	 * Returns the detailed description of the inconsistency.
	 *
	 * @return {@link String} describing the inconsistency
	 */
	public String toString()
	{
		handle.check();
		return EntryPoint.decodeString(EntryPoint.iisToString(this.handle.getOptimizerPtr()));
	}


	@Override
	public int hashCode()
	{
		return this.handle.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (!(obj instanceof HxInconsistency))
			return false;
		return ((HxInconsistency)obj).handle.equals(this.handle);
	}

}
