/*
 * Process-wide singleton, created when the class loads, that holds one AndroidLoggerFactory and
 * reports that factory's class name.
 */
package app.log;

import org.slf4j.ILoggerFactory;

public class LoggerProvider
{

	private static final LoggerProvider INSTANCE = new LoggerProvider();

	public static String VERSION = "1.6.99";

	private static final String factoryClassName = AndroidLoggerFactory.class
			.getName();

	private final ILoggerFactory loggerFactory;

	public static LoggerProvider getInstance()
	{
		return INSTANCE;
	}

	private LoggerProvider()
	{
		// The factory is created once here, so every caller shares its logger cache.
		loggerFactory = new AndroidLoggerFactory();
	}

	public ILoggerFactory getLoggerFactory()
	{
		return loggerFactory;
	}

	public String getFactoryClassName()
	{
		return factoryClassName;
	}

}
