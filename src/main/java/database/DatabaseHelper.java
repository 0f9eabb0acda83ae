/*
 * Adapts Android SQLite to the Database, PreparedQuery and QueryResult interfaces. prepare only
 * checks the SQL and returns a Statement that keeps its bound arguments in a list. query sends
 * them to SQLite through a cursor factory and wraps the cursor in Rows. Bound values stay in the
 * Statement across queries until close clears them.
 */
package database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.db.DataException;
import app.db.PreparedQuery;
import app.db.QueryResult;
import sql.Database;

/**
 * Database over an android SQLiteDatabase. Arguments keep their type when bound; result columns
 * are numbered from 1.
 */
public class DatabaseHelper implements Database
{

	private final SQLiteDatabase db;

	public DatabaseHelper(SQLiteDatabase db)
	{
		this.db = db;
	}

	/**
	 * The statement is compiled once here, so a syntax error or a missing table is reported as a
	 * DataException before anything is bound.
	 */
	@Override
	public PreparedQuery prepare(String sql) throws DataException
	{
		// The compiled statement is closed right away. Only the SQL text is kept and compiled
		// again at each query.
		try (SQLiteStatement statement = db.compileStatement(sql))
		{
			return new Statement(sql);
		} catch (SQLiteException e)
		{
			throw new DataException(e);
		}
	}

	private class Statement implements PreparedQuery
	{

		private final String sql;
		/**
		 * Slot i holds parameter i + 1. A null slot is a parameter that has not been bound.
		 */
		private final List<Object> args = new ArrayList<>();

		Statement(String sql)
		{
			this.sql = sql;
		}

		@Override
		public void execSql(String[] ddls)
		{
			for (String ddl : ddls)
			{
				db.execSQL(ddl);
			}
		}

		private void bind(int index, Object value)
		{
			// Pads with nulls, so binding index 3 first gives [null, null, value].
			while (args.size() < index)
			{
				args.add(null);
			}
			args.set(index - 1, value);
		}

		@Override
		public void bindInt(int index, int input)
		{
			// Widened to Long so that query binds it as an integer, not as text.
			bind(index, (long) input);
		}

		@Override
		public void bindString(int index, String input)
		{
			bind(index, input);
		}

		@Override
		public void bindAll(String[] inputs)
		{
			for (int i = 0; i < inputs.length; i++)
			{
				bind(i + 1, inputs[i]);
			}
		}

		@Override
		public QueryResult query()
		{
			Cursor cursor = db.rawQueryWithFactory((SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) -> {
				for (int i = 0; i < args.size(); i++)
				{
					Object arg = args.get(i);
					if (arg instanceof Long)
					{
						query.bindLong(i + 1, (Long) arg);
					} else if (arg != null)
					{
						query.bindString(i + 1, (String) arg);
					}
				}
				return new SQLiteCursor(driver, editTable, query);
			}, sql, null, null);
			return new Rows(cursor);
		}

		@Override
		public void close()
		{
			// Only forgets the arguments. The Statement can be bound and queried again afterwards.
			args.clear();
		}
	}

	private static class Rows implements QueryResult
	{

		private final Cursor cursor;

		Rows(Cursor cursor)
		{
			this.cursor = cursor;
		}

		@Override
		public boolean next()
		{
			return cursor.moveToNext();
		}

		@Override
		public void close()
		{
			cursor.close();
		}

		@Override
		public int getInt(int index)
		{
			// Turns the interface's 1-based column number into the cursor's 0-based index.
			return cursor.getInt(index - 1);
		}

		@Override
		public String getString(int index)
		{
			return cursor.getString(index - 1);
		}

		@Override
		public double getDouble(int index)
		{
			return cursor.getDouble(index - 1);
		}
	}
}
