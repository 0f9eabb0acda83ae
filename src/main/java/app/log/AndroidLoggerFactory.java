/*
 * Turns slf4j logger names into Android tags and hands out one AndroidLogger per tag from a
 * concurrent map. toTag first cuts every package segment to its first letter plus a star, and
 * abbreviate keeps the last segment or the name's tail. Names that shorten to the same tag share
 * one logger.
 */
package app.log;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

class AndroidLoggerFactory implements ILoggerFactory
{
	private final ConcurrentMap<String, Logger> loggers = new ConcurrentHashMap<>();

	/**
	 * Android's limit on log tag length, which the platform's isLoggable enforces.
	 */
	private static final int MAX_TAG_LENGTH = 23;

	private static String abbreviate(String name)
	{
		int len = name.length();
		int index = name.lastIndexOf('.');
		if (index != -1) {
			String last = name.substring(index + 1);
			if (last.length() <= MAX_TAG_LENGTH) {
				return last;
			}
		}
		// Called only for names longer than 23, so excess is at least 1; a 30-character name gives
		// excess 7 and "*" plus its last 22 characters, which is 23 in all.
		int excess = len - MAX_TAG_LENGTH;
		return "*" + name.substring(excess + 1);
	}

	// Shortens a logger name to an Android log tag of at most 23 characters
	static String toTag(String name)
	{
		if (name == null) {
			return "null";
		}
		int len = name.length();
		if (len <= MAX_TAG_LENGTH) {
			return name;
		}
		StringBuilder builder = new StringBuilder(MAX_TAG_LENGTH + 3);

		int dot = -1;
		int current = 0;
		// For "org.sample.service.MapView" (26 characters) the loop builds "o*.s*.s*.", then adds
		// the 7-character last segment to give "o*.s*.s*.MapView"; a one-letter segment gets no
		// star.
		while (true) {
			dot = name.indexOf('.', current);
			if (dot == -1) {
				int builtLength = builder.length();
				if (builtLength == 0) {
					return abbreviate(name);
				}
				int fullLength = builtLength + (len - current);
				if (fullLength <= MAX_TAG_LENGTH) {
					builder.append(name, current, len);
					return builder.toString();
				}
				return abbreviate(name);
			}
			builder.append(name.charAt(current));
			int segmentLength = dot - current;
			if (segmentLength > 1) {
				builder.append('*');
			}
			builder.append('.');

			current = dot + 1;

			int lenb = builder.length();
			if (lenb > MAX_TAG_LENGTH) {
				return abbreviate(name);
			}
		}
	}

	@Override
	public Logger getLogger(String name)
	{
		final String tag = toTag(name);
		Logger logger = loggers.get(tag);
		if (logger == null) {
			Logger newInstance = new AndroidLogger(tag);
			// If another thread stored a logger for this tag first, putIfAbsent returns it and the
			// new instance is discarded, so each tag maps to one logger.
			logger = loggers.putIfAbsent(tag, newInstance);
			if (logger == null) {
				logger = newInstance;
			}
		}
		return logger;
	}

}
