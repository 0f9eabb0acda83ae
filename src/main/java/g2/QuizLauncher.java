/*
 * Creates and saves a new quiz of a given type. It opens the database, counts the countries and
 * asks a sampler chosen by the type for a Permutation of that count. For the value-based types
 * (area, population, calling codes), the samples are sorted with sortKeepingPosition before
 * conversion. The database is closed before AppDataUpdater stores the quiz.
 */
package g2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.atlas.DatabaseConfig;
import app.db.DataException;
import app.geo.db.CountryDao;
import app.geo.db.CountryMetaDao;
import database.DatabaseHelper;
import quizmodel.AppDataUpdater;
import quizmodel.QuizType;
import sampling.ContextSampler;
import sampling.NamedList;
import sampling.Permutation;
import sampling.RecordSampler;
import sampling.Sampler;
import sampling.ScoredDoubleList;
import sampling.ScoredIntList;
import sampling.DoubleSelector;
import sampling.IntSelector;
import sampling.StringSelector;

/**
 * Picks the four countries of a new question out of the ids 1 to the number of countries and
 * stores it. Choices that show a value are sorted by it; the others are shuffled.
 */
public class QuizLauncher
{

	private final Context context;

	public QuizLauncher(Context context)
	{
		this.context = context;
	}

	/**
	 * Samples count entries and then shuffles them through the same sampler, so the answer order
	 * does not follow the sampling order.
	 */
	private static Permutation shuffled(Sampler sampler, int count)
	{
		Permutation quiz = sampler.sample(count);
		sampler.shuffle(quiz);
		return quiz;
	}

	public void launch(QuizType type) throws DataException
	{
		Permutation quiz;
		// try-with-resources closes the database even when a sampler throws; the quiz is saved
		// after the block, with the database already closed.
		try (SQLiteDatabase db = DatabaseConfig.openDatabase(context)) {
			DatabaseHelper helper = new DatabaseHelper(db);
			CountryDao countries = new CountryDao(helper);
			int count = countries.count();
			switch (type) {
			case COUNTRY_TO_CAPITAL:
				quiz = shuffled(new RecordSampler(countries), count);
				break;
			case AREA:
				ScoredDoubleList areas = new DoubleSelector(new CountryMetaDao(helper)).sample(count);
				areas.sortKeepingPosition();
				quiz = areas.toPermutation();
				break;
			case POPULATION:
				ScoredIntList populations = new IntSelector(new CountryMetaDao(helper)).sample(count);
				populations.sortKeepingPosition();
				quiz = populations.toPermutation();
				break;
			case CALLING_CODES:
				NamedList codes = new StringSelector(new CountryMetaDao(helper)).sample(count);
				codes.sortKeepingPosition();
				quiz = codes.toPermutation();
				break;
			default:
				// Every other quiz type samples through the context rather than the database,
				// although count still comes from the country table.
				quiz = shuffled(new ContextSampler(context), count);
				break;
			}
		} catch (SQLiteException e) {
			// Only SQLiteException is wrapped; other runtime exceptions pass through unchanged.
			throw new DataException(e);
		}
		new AppDataUpdater(context).saveQuiz(type, quiz);
	}

}
