package com.melberen.optimizer;

import java.io.PrintStream;

/** The HxParam class includes all the parameters that characterize the execution of an optimization.
 * 
 * Refer to the Melberen reference guide for more information on these parameters.
 *
 */
@SuppressWarnings("ALL")
public class HxParam
{
	final private HxHandle handle;
	final private long attrsPtr;
	private PrintStream logWriter;

	HxParam(HxHandle handle)
	{
		this.handle = handle;
		this.attrsPtr = EntryPoint.params(this.handle.getOptimizerPtr());
	}


	/**
	 * Returns the optimizer linked to this parameter object.
	 * 
	 * @return The optimizer which contains this parameter container.
	 * @exception Exception Raised when the optimizer has been deleted.
	 */
	public MelberenOptimizer getOptimizer()
	{
		handle.check();
		return handle.getOptimizer();
	}

	/**
	 *
	 * <p>
	 * 	 Sets a seed to obtain reproducible results.  Specify a seed to ensure to always get the same results for a given
	 * 	 model on an optimizer using the same version of Melberen solver, on the same configuration.
	 * </p>
	 * 
 	 * @param seed A positive integer greater than or equal to 0.
	 */
	public void setSeed(int seed)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("seed"), seed);
	}

	/**
	 * Obtains seed value.
	 * 
	 * @return The seed value.
	 */
	public int getSeed()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("seed"));
	} 

	/**
	 * <p>
	 * Sets a number of threads, i.e. the number of concurrent allowed threads.<br>
	 * If the number of threads is 1 or less, then the solver will run sequentially.
	 * </p>
	 * 
	 * @param value Number of threads
	 */
	public void setNbThreads(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("nbThreads"), value);
	} 

	/**
	 * Returns the number of threads set.
	 * 
	 * @return Number of threads set
	 */
	public int getNbThreads()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("nbThreads"));
	}

	/**
	 * Sets a number of displayed objective bounds, i.e. the number of objective bounds to print at objective bounds level information.
	 * 
	 * @param value The number of displayed lines
	 */
	public void setNbDisplayedObjectives(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("nbDisplayedObjectives"), value);
	}

	/**
	 * Returns the number of objectives to print at objective bounds level information.
	 * 
	 * @return The number of objectives to print at objective bounds level information
	 */
	public int getNbDisplayedObjectives()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("nbDisplayedObjectives"));
	}

	/**
	 * <p>
	 * Set a number of displayed violated lines, i.e. the number of violated constraints to print at violated level information.
	 * </p>
	 * 
	 * @param value The number of displayed violated lines
	 */
	public void setNbDisplayedViolatedConstraints(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("nbDisplayedViolatedConstraints"), value);
	} 

	/**
	 * Return the number of violated constraints to print at violated level information.
	 * 
	 * @return The number of violated constraints to print at violated level information
	 */
	public int getNbDisplayedViolatedConstraints()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("nbDisplayedViolatedConstraints"));
	}



	/**
	 * <p>
	 * Sets the warning level, i.e. the number of warnings that are displayed before being logged. If negative, no such limit applies.
	 * </p>
	 *
	 * @param value Number of warnings before logging
	 */
	public void setWarningLevel(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("warningLevel"), value);
	} 


	/**
	 * Returns the warning level.
	 * 
	 * @return The warning level
	 */
	public int getWarningLevel()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("warningLevel"));
	} 

	/**
	 * <p>
	 * Set a duration in seconds at which the execution will stop, regardless if the calculation is in pause or in run. It is useful
	 * to cap off the solving execution to a given limit.
	 * </p>
	 * 
	 * @param value Time limit
	 */
	public void setTimeLimit(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("timeLimit"), value);
	} 


	/**
	 * Returns the time limit.
	 * 
	 * @return The time limit
	 */
	public int getTimeLimit()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("timeLimit"));
	} 

	/**
	 * <p>
	 * Set a iteration limit, i.e. a number of iterations at which the execution will stop, regardless if
	 * the calculation is in pause or in run. It is useful to cap off the solving execution to a given limit.
	 * </p>
	 * 
	 * @param value Iteration limit
	 */
	public void setIterationLimit(long value)
	{
		handle.check();
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("iterationLimit"), value);
	} 


	/**
	 * Returns the iterations limit.
	 * 
	 * @return The iterations limit
	 */
	public long getIterationLimit()
	{
		handle.check();
		return EntryPoint.attrsGetLong(this.attrsPtr, EntryPoint.encodeString("iterationLimit"));
	} 

	/**
	 * <p>
	 * Sets a verbosity level, i.e. defines the level of displays.
	 * </p>
	 * 
	 * @param value Verbosity level
	 */
	public void setVerbosity(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("verbosity"), value);
	} 


	/**
	 * Returns the verbosity level.
	 * 
	 * @return The verbosity level
	 */
	public int getVerbosity()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("verbosity"));
	}

	/**
	 * Sets the periodicity of console display, in seconds.
	 * If verbosity is positive, a summary is displayed every <tt>value</tt> seconds (iterations and objective bounds);
	 * otherwise, nothing is displayed unless the resolution is finished.
	 * 
	 * @param value Time between two displays
	 */
	public void setTimeBetweenDisplays(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("timeBetweenDisplays"), value);
	} 


	/**
	 * Returns the time between displays.
	 * 
	 * @return The time between displays
	 */
	public int getTimeBetweenDisplays()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("timeBetweenDisplays"));
	} 

	/**
	 * <p>
	 * Sets the periodicity of ticks, in seconds. <code>timeBetweenTicks=δ</code> means that every <code>δ</code> seconds an internal tick is
	 * recorded.
	 * </p>
	 * 
	 * @param value Time between two ticks
	 */
	public void setTimeBetweenTicks(int value)
	{
		handle.check();
		EntryPoint.attrsSetInt(this.attrsPtr, EntryPoint.encodeString("timeBetweenTicks"), value);
	} 


	/**
	 * Returns the time between ticks.
	 * 
	 * @return The time between ticks
	 */
	public int getTimeBetweenTicks()
	{
		handle.check();
		return EntryPoint.attrsGetInt(this.attrsPtr, EntryPoint.encodeString("timeBetweenTicks"));
	} 

	/**
	 * Sets the periodicity of ticks, in iterations. <code>iterationBetweenTicks=δ</code> means that
	 * every <code>δ</code> iterations an internal tick is recorded.
	 * 
	 * @param value Iteration between two ticks
	 */
	public void setIterationBetweenTicks(long value)
	{
		handle.check();
		EntryPoint.attrsSetLong(this.attrsPtr, EntryPoint.encodeString("iterationBetweenTicks"), value);
	} 

	/**
	 * Returns the iteration between ticks.
	 * 
	 * @return The iteration between ticks
	 */
	public long getIterationBetweenTicks()
	{
		handle.check();
		return EntryPoint.attrsGetLong(this.attrsPtr, EntryPoint.encodeString("iterationBetweenTicks"));
	}

	/**
	 * <p>
	 * Returns log file path.
	 * </p>
	 * 
	 * @return The log file.
	 */
	
	public String getLogFile()
	{
		handle.check();
		return EntryPoint.decodeString(EntryPoint.attrsGetString(this.attrsPtr, EntryPoint.encodeString("logFile")));
	}

	/**
	 * <p>
	 * Sets the log file. Each execution report will be redirected to this file as long as it is a valid path.
	 * </p>
	 * 
	 * @param logFile Log file
	 */
	
	public void setLogFile(String logFile)
	{
		handle.check();
		EntryPoint.attrsSetString(this.attrsPtr, EntryPoint.encodeString("logFile"), EntryPoint.encodeStringNoNull(logFile));
	}

	/**
	 * <p>
	 * Sets the log writer.<br>
	 * To log on the console, use <tt>System.out</tt>. To log in a file, use <tt>new PrintStream(fileName)</tt>.<br>
	 * To stop logging, set the log writer to <tt>null</tt>.
	 * </p>
	 * 
	 * @param stream Output stream to write logs to
	 */
	
	public void setLogWriter(PrintStream stream)
	{
		handle.check();

		// -1 when writing to System.out with a console attached, 0 otherwise
		final int flushMode = System.console() != null && System.out == stream ? -1 : 0;

		final long hook = EntryPoint.createNativeLogWriterHook(new EntryPoint.LogWriterHook()
		{
			public void write(byte[] text)
			{
				if (stream == null)
					return;
				stream.print(EntryPoint.decodeString(text));
				stream.flush();
			}
		});

		handle.getOptimizer().hooks.add(hook);
		EntryPoint.setLogWriter(handle.getOptimizerPtr(), hook, flushMode);
		this.logWriter = stream;
	}


	/**
	 * 
	 * @return PrintStream object in use
	 */
	
	public PrintStream getLogWriter()
	{
		handle.check();
		return this.logWriter;
	}

	/**
	 * <p>
	 * Sets the objective threshold for a given objective index in objectives list, as an Integer.
	 * </p>
	 * 
	 * @param index The integer objective index
	 * @param threshold The integer bound
	 */
	public void setObjectiveThreshold(int index, long threshold)
	{
		handle.check();
		EntryPoint.setIntObjectiveThreshold(this.handle.getOptimizerPtr(), index, threshold);
	}

	/**
	 * <p>
	 * Sets the objective threshold for a given objective index in objectives list, as a Double.
	 * </p>
	 * 
	 * @param index The double objective index
	 * @param threshold The double bound
	 */
	public void setObjectiveThreshold(int index, double threshold)
	{
		handle.check();
		EntryPoint.setDoubleObjectiveThreshold(this.handle.getOptimizerPtr(), index, threshold);
	}

	/**
	 * <p>
	 * Sets the objective threshold for a given objective index in objectives list, as an Integer.
	 * </p>
	 * 
	 * @param index The integer objective index
	 * @param threshold The integer bound
	 */
	public void setIntObjectiveThreshold(int index, long threshold)
	{
		handle.check();
		EntryPoint.setIntObjectiveThreshold(this.handle.getOptimizerPtr(), index, threshold);
	}

	/**
	 * <p>
	 * Sets the objective threshold for a given objective index in objectives list, as a Double.
	 * </p>
	 * 
	 * @param index The double objective index
	 * @param threshold The double bound
	 */
	public void setDoubleObjectiveThreshold(int index, double threshold)
	{
		handle.check();
		EntryPoint.setDoubleObjectiveThreshold(this.handle.getOptimizerPtr(), index, threshold);
	}


	/**
	 * Returns the objective threshold for a given objective index in objectives list, as an Integer.
	 * 
	 * @param index The integer objective index
	 * @return The integer objective index threshold
	 */
	public long getObjectiveThreshold(int index)
	{
		handle.check();
		return EntryPoint.intObjectiveThreshold(this.handle.getOptimizerPtr(), index);
	} 

	/**
	 * Returns the objective threshold for a given objective index in objectives list, as an Integer.
	 * 
	 * @param index The integer objective index
	 * @return The integer objective index threshold
	 */
	public long getIntObjectiveThreshold(int index)
	{
		handle.check();
		return EntryPoint.intObjectiveThreshold(this.handle.getOptimizerPtr(), index);
	}

	/**
	 * Returns the objective threshold for a given objective index in objectives list, as a Double.
	 * 
	 * @param index The double objective index
	 * @return The double objective index threshold
	 */
	public double getDoubleObjectiveThreshold(int index)
	{
		handle.check();
		return EntryPoint.doubleObjectiveThreshold(this.handle.getOptimizerPtr(), index);
	}


	/**
	 * 
	 * @param name Name of advanced parameter (the call is ignored if the parameter does not exist)
	 * @param value New value for parameter
	 */
	public void setAdvancedParam(String name, int value)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return;
		EntryPoint.attrsSetInt(this.attrsPtr, fieldName, value);
	} 

	/**
	 * 
	 * @param name Name of advanced parameter
	 * @return The value of advanced parameter, or 0 if it does not exist
	 */
	public int getAdvancedParam(String name)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return 0;
		return EntryPoint.attrsGetInt(this.attrsPtr, fieldName);
	} 

	/**
	 * 
	 * @param name Name of advanced parameter 
	 * @param defaultValue Default value for parameter to return if it does not exist
	 * @return The value of advanced parameter or default value
	 */
	public int getAdvancedParam(String name, int defaultValue)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return defaultValue;
		return EntryPoint.attrsGetInt(this.attrsPtr, fieldName);
	}

	/**
	 * 
	 * @param name Name of advanced parameter (the call is ignored if the parameter does not exist)
	 * @param value New value for parameter
	 */
	public void setAdvancedParam(String name, double value)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return;
		EntryPoint.attrsSetDouble(this.attrsPtr, fieldName, value);
	} 

	/**
	 * 
	 * @param name Name of advanced parameter 
	 * @param defaultValue Default value for parameter to return if it does not exist
	 * @return The value of advanced parameter or default value
	 */
	public double getAdvancedParam(String name, double defaultValue)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return defaultValue;
		return EntryPoint.attrsGetDouble(this.attrsPtr, fieldName);
	}

	/**
	 * 
	 * @param name Name of the advanced parameter (the call is ignored if the parameter does not exist)
	 * @param value The value of advanced parameter to update
	 */
	public void setAdvancedParam(String name, String value)
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return;
		EntryPoint.attrsSetString(attrsPtr, fieldName, EntryPoint.encodeStringNoNull(value));
	}

	/**
	 * 
	 * @param name Name of the advanced parameter
	 * @param defaultValue Default value for parameter to return if it does not exist
	 * @return The value of advanced parameter
	 */
	public String getAdvancedParam(String name, String defaultValue) 
	{
		handle.check();
		final byte[] fieldName = EntryPoint.encodeStringNoNull(name);
		if (! EntryPoint.attrsIsDefined(attrsPtr, fieldName))
			return defaultValue;
		return  EntryPoint.decodeString(EntryPoint.attrsGetString(attrsPtr, fieldName));
	}

	public String toString()
	{
		handle.check();
		return EntryPoint.decodeString(EntryPoint.attrsToString(this.attrsPtr));
	}

	@Override
	public int hashCode()
	{
		int hash = 7;
		hash = 53 * hash + this.handle.hashCode();
		hash = 53 * hash + (int)(this.attrsPtr ^ (this.attrsPtr >>> 32));
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;
		if (! (obj instanceof HxParam))
			return false;
		return ((HxParam)obj).handle.equals(this.handle)
				&& ((HxParam)obj).attrsPtr == this.attrsPtr;
	}
}
