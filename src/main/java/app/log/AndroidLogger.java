package app.log;

import android.util.Log;

import org.slf4j.helpers.MarkerIgnoringBase;

/**
 * SLF4J logger over android.util.Log; every message is checked against Log.isLoggable for its
 * level and the tag.
 */
class AndroidLogger extends MarkerIgnoringBase
{

	AndroidLogger(String tag)
	{
		name = tag;
	}

	private boolean isLoggable(int debug)
	{
		return Log.isLoggable(name, debug);
	}

	private void logIfLoggable(int level, String message, Throwable t)
	{
		if (isLoggable(level)) {
			printLog(level, message, t);
		}
	}

	private void printLog(int level, String message, Throwable t)
	{
		if (t != null) {
			// The stack trace is appended after a newline so message and trace form one entry.
			message += '\n';
			message += Log.getStackTraceString(t);
		}
		Log.println(level, name, message);
	}

	@Override
	public boolean a()
	{
		return isLoggable(Log.DEBUG);
	}

	@Override
	public void b(String message)
	{
		// b, c, d and e log at ERROR, INFO, WARN and DEBUG respectively, without a throwable.
		logIfLoggable(Log.ERROR, message, null);
	}

	@Override
	public void c(String message)
	{
		logIfLoggable(Log.INFO, message, null);
	}

	@Override
	public void d(String message)
	{
		logIfLoggable(Log.WARN, message, null);
	}

	@Override
	public void e(String message)
	{
		logIfLoggable(Log.DEBUG, message, null);
	}

}
