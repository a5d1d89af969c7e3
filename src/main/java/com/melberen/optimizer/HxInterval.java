package com.melberen.optimizer;

import java.util.Iterator;

/** The HxInterval class describes a set of contiguous Integers in the
 * form of an interval with a start and an end.
 * 
 * The interval is empty ({@link HxInterval#isVoid()}) if the start is strictly larger than the end.
 * 
 * The size of the interval is the difference between its end and its start.
 *
 */
@SuppressWarnings("Duplicates")
public class HxInterval
{
	private final long start;
	private final long end;

	/**
	 * Creates an empty interval
	 */
	public HxInterval()
	{
		this.start = 0;
		this.end = -1;
	}

	/**
	 * Creates a degenerated interval (start == end)
	 *
	 * @param bound Lower bound and upper bound
	 */
	public HxInterval(long bound)
	{
		this.start = bound;
		this.end = bound;
	}

	/**
	 * Creates an interval
	 *
	 * @param start Lower bound
	 * @param end Upper bound
	 */
	public HxInterval(long start, long end)
	{
		if (start > end)
			throw new HxException(HxErrorCode.Api.ordinal(),
					"HxInterval", "HxInterval", "Cannot create an interval with invalid values.", -1);
		this.start = start;
		this.end = end;
	}


	/**
	 * Returns true if the interval is non-empty.
	 *
	 * @return True if the interval is non-empty
	 */
	public boolean isPresent()
	{
		return start <= end;
	}

	/**
	 * Returns true if the interval is void (and therefore has no bounds).
	 *
	 * @return True if the interval is void.
	 */
	public boolean isVoid()
	{
		return start > end;
	}

	/**
	 * Returns true if the start of the interval is equal to its end.<br>
	 * If the interval is void, return false.<br>
	 * Equivalent of checking if <tt>interval.getStart()==interval.getEnd()</tt>.
	 *
	 * @return True if the start is equal to the end.
	 */
	public boolean isDegenerate()
	{
		return start == end;
	}

	/**
	 * Returns the start of the interval.<br>
	 * Will throw if the interval is void.
	 *
	 * @return start of the interval
	 */
	public long getStart()
	{
		if (isVoid())
			throw new HxException(HxErrorCode.Api.ordinal(),
					"HxInterval", "getStart", "This interval is void and has no valid bounds.", -1);
		return start;
	}

	/**
	 * Returns the end (exclusive) of the interval.<br>
	 * Will throw if the interval is void.<br>
	 * The upper bound (inclusive) of this interval is therefore equal to <tt>end - 1</tt>.
	 *
	 * @return end of the interval
	 */
	public long getEnd()
	{
		if (isVoid())
			throw new HxException(HxErrorCode.Api.ordinal(),
					"HxInterval", "getEnd", "This interval is void and has no valid bounds.", -1);
		return end;
	}

	/**
	 * Returns the number of Integers contained in the interval. <br>
	 * If the interval is empty, <tt>count()</tt> will return 0.<br>
	 * If start == end, <tt>count()</tt> will return 0.
	 *
	 * @return number of Integers.
	 */
	public long count()
	{
		if (isVoid())
			return 0;
		return end - start;
	}

	/**
	 * Returns true if the interval contains the given val.
	 *
	 * @param val The value to look for
	 * @return True if the interval contains the given val
	 */
	public boolean contains(long val)
	{
		if (isVoid())
			return false;
		return start <= val && val < end;
	}

	/**
	 * Returns a string representation of an interval.
	 *
	 * @return The string representation of the interval.
	 */
	public String toString()
	{
		return EntryPoint.decodeString(EntryPoint.intervalToString(this));
	}

	public int hashCode()
	{
		if (isVoid())
			return 0;
		int hash = 1;
		hash = 31 * hash + (int)(start ^ (start >>> 32));
		hash = 31 * hash + (int)(end ^ (end >>> 32));
		return hash;
	}

	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (obj == this)
			return true;
		if (! (obj instanceof HxInterval))
			return false;
		final HxInterval interval = (HxInterval)obj;
		if (isVoid() && interval.isVoid())
			return true;
		return interval.start == this.start && interval.end == this.end;
	}

	public Iterator<Long> iterator()
	{
		return new Iterator<Long>()
		{
			Long idx = start;
			@Override
			public boolean hasNext()
			{
				return idx < end;
			}

			@Override
			public Long next()
			{
				return idx++;
			}

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		};
	}
}
