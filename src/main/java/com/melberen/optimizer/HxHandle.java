/*
 * Holds an optimizer and its native pointer so that wrapper objects can call check before each
 * native call; close clears both fields, after which check throws and isClosed returns true.
 */
package com.melberen.optimizer;

class HxHandle implements AutoCloseable
{
	private MelberenOptimizer optimizer;
	private long optimizerPtr;

	public HxHandle(MelberenOptimizer optimizer, long optimizerPtr)
	{
		this.optimizer = optimizer;
		this.optimizerPtr = optimizerPtr;
	}

	/**
	 * Copies both fields, so closing this copy leaves the source handle open, and the reverse.
	 */
	public HxHandle(final HxHandle hxhandle)
	{
		this.optimizer = hxhandle.optimizer;
		this.optimizerPtr = hxhandle.optimizerPtr;
	}

	public void check()
	{
		if (this.optimizer == null || this.optimizer.isDeleted())
			throw new HxException(HxErrorCode.Api.ordinal(),
					"HxHandle", "check", "Cannot call this method on an object that is no longer valid.", -1);
	}

	public MelberenOptimizer getOptimizer()
	{
		return this.optimizer;
	}

	public long getOptimizerPtr()
	{
		return this.optimizerPtr;
	}

	public void close()
	{
		this.optimizer = null;
		this.optimizerPtr = 0;
	}

	public boolean isClosed()
	{
		return this.optimizer == null;
	}
}
