/*
 * Adapts the slf4j Logger interface to Android's Log under one tag. Each call first asks
 * Log.isLoggable for the tag and level, so a disabled level costs neither formatting nor output.
 * Plain messages go through logIfLoggable unchanged, and format-plus-argument calls go through
 * formatAndLog with slf4j's MessageFormatter. Both end in printLog, which adds any throwable's
 * stack trace. Markers are ignored by the base class.
 */
package app.log;

import android.util.Log;

import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MarkerIgnoringBase;
import org.slf4j.helpers.MessageFormatter;

/**
 * Package-private; instances come from AndroidLoggerFactory, which passes a tag already shortened
 * to at most 23 characters.
 */
class AndroidLogger extends MarkerIgnoringBase
{

	AndroidLogger(String tag)
	{
		// name is the field inherited from the base class and is used as the Android tag in every
		// call.
		name = tag;
	}

	private boolean isLoggable(int level)
	{
		// By default Android treats INFO and above as loggable, so trace and debug output appears
		// only when the tag's level is lowered through a system property.
		return Log.isLoggable(name, level);
	}

	private void logIfLoggable(int level, String message, Throwable t)
	{
		if (isLoggable(level)) {
			printLog(level, message, t);
		}
	}

	private void printLog(int level, String message, Throwable t)
	{
		// The stack trace is joined after a newline so that message and trace go out in one
		// println call.
		if (t != null) {
			message += '\n';
			message += Log.getStackTraceString(t);
		}
		// Log.println takes the priority as an argument, so one method serves every level.
		Log.println(level, name, message);
	}

	// Formats the arguments as slf4j does; a trailing throwable among them is logged as such.
	private void formatAndLog(int level, String format, Object... arguments)
	{
		// Checked before formatting so that disabled levels skip building the message.
		if (isLoggable(level)) {
			FormattingTuple tuple = MessageFormatter.arrayFormat(format, arguments);
			// The tuple's throwable is null when the arguments held none, and printLog then prints
			// only the message.
			printLog(level, tuple.getMessage(), tuple.getThrowable());
		}
	}

	@Override
	public boolean isTraceEnabled()
	{
		return isLoggable(Log.VERBOSE);
	}

	/**
	 * Single-string calls are not formatted, so a "{}" in the message is printed as written.
	 */
	@Override
	public void trace(String message)
	{
		logIfLoggable(Log.VERBOSE, message, null);
	}

	@Override
	public void trace(String format, Object arg)
	{
		formatAndLog(Log.VERBOSE, format, arg);
	}

	@Override
	public void trace(String format, Object arg1, Object arg2)
	{
		formatAndLog(Log.VERBOSE, format, arg1, arg2);
	}

	@Override
	public void trace(String format, Object... arguments)
	{
		// The varargs array is passed through as is, so a last Throwable in it is split off by the
		// formatter.
		formatAndLog(Log.VERBOSE, format, arguments);
	}

	@Override
	public void trace(String message, Throwable t)
	{
		logIfLoggable(Log.VERBOSE, message, t);
	}

	@Override
	public void debug(String format, Object arg)
	{
		formatAndLog(Log.DEBUG, format, arg);
	}

	@Override
	public void debug(String format, Object arg1, Object arg2)
	{
		formatAndLog(Log.DEBUG, format, arg1, arg2);
	}

	@Override
	public void debug(String format, Object... arguments)
	{
		formatAndLog(Log.DEBUG, format, arguments);
	}

	@Override
	public void debug(String message, Throwable t)
	{
		logIfLoggable(Log.DEBUG, message, t);
	}

	@Override
	public boolean isInfoEnabled()
	{
		return isLoggable(Log.INFO);
	}

	@Override
	public void info(String format, Object arg)
	{
		formatAndLog(Log.INFO, format, arg);
	}

	@Override
	public void info(String format, Object arg1, Object arg2)
	{
		formatAndLog(Log.INFO, format, arg1, arg2);
	}

	@Override
	public void info(String format, Object... arguments)
	{
		formatAndLog(Log.INFO, format, arguments);
	}

	@Override
	public void info(String message, Throwable t)
	{
		logIfLoggable(Log.INFO, message, t);
	}

	@Override
	public boolean isWarnEnabled()
	{
		return isLoggable(Log.WARN);
	}

	@Override
	public void warn(String format, Object arg)
	{
		formatAndLog(Log.WARN, format, arg);
	}

	@Override
	public void warn(String format, Object arg1, Object arg2)
	{
		formatAndLog(Log.WARN, format, arg1, arg2);
	}

	@Override
	public void warn(String format, Object... arguments)
	{
		formatAndLog(Log.WARN, format, arguments);
	}

	@Override
	public void warn(String message, Throwable t)
	{
		logIfLoggable(Log.WARN, message, t);
	}

	@Override
	public boolean isErrorEnabled()
	{
		return isLoggable(Log.ERROR);
	}

	@Override
	public void error(String format, Object arg)
	{
		formatAndLog(Log.ERROR, format, arg);
	}

	@Override
	public void error(String format, Object arg1, Object arg2)
	{
		formatAndLog(Log.ERROR, format, arg1, arg2);
	}

	@Override
	public void error(String format, Object... arguments)
	{
		formatAndLog(Log.ERROR, format, arguments);
	}

	@Override
	public void error(String message, Throwable t)
	{
		logIfLoggable(Log.ERROR, message, t);
	}

	/**
	 * The debug entry point appears here after the other levels, but it asks the same isLoggable
	 * check with DEBUG.
	 */
	@Override
	public boolean isDebugEnabled()
	{
		return isLoggable(Log.DEBUG);
	}

	/**
	 * Like trace(String), the plain error, info, warn and debug overloads below log the message
	 * without formatting.
	 */
	@Override
	public void error(String message)
	{
		logIfLoggable(Log.ERROR, message, null);
	}

	@Override
	public void info(String message)
	{
		logIfLoggable(Log.INFO, message, null);
	}

	@Override
	public void warn(String message)
	{
		logIfLoggable(Log.WARN, message, null);
	}

	@Override
	public void debug(String message)
	{
		logIfLoggable(Log.DEBUG, message, null);
	}

}
