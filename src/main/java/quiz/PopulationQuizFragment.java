/*
 * Shows a question naming the quiz's current country and lists the stored population of each
 * country in the quiz as the answers. reloadData opens the database for showQuestion and closes it
 * in the finally block; a DataException shows a short toast instead.
 */
package quiz;

import android.widget.Toast;

import java.text.NumberFormat;

import app.geo.db.BaseDao;
import app.geo.db.CountryDao;
import app.geo.db.CountryMetaDao;
import database.DatabaseHelper;
import app.db.DataException;
import de.evnorel.apps.bms.atlas.R;
import model.Country;
import model.CountryMeta;
import model.LocalizedName;
import names.NameFormatter;
import quizmodel.QuizType;

/**
 * Fragment showing a quiz question asking for the number of inhabitants of a
 * given country.
 */
public class PopulationQuizFragment extends TextToTextQuizFragment
{

	public PopulationQuizFragment()
	{
		super(QuizType.POPULATION);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		BaseDao<Country> dao = new CountryDao(databaseHelper);
		BaseDao<CountryMeta> metaDao = new CountryMetaDao(
				databaseHelper);

		// Grouping with the default locale turns a population of 8500000 into 8,500,000 under an
		// English locale; no unit is appended.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setGroupingUsed(true);

		int correctCountry = quiz.currentValue();
		Country country = dao.findById(correctCountry);
		LocalizedName name = country.getName();
		String nameFormatted = NameFormatter.format(settings, name);
		String question = getString(R.string.quiz_question_how_many_inhabitans_has);
		questionView.setText(String.format(question, nameFormatted));
		// Position i shows the population of country valueAt(i); with four answer views the quiz
		// may hold at most four entries.
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			CountryMeta meta = metaDao.findById(otherCountry);
			int population = meta.getPopulation();
			String populationFormatted = formatter.format(population);
			answerTextViews[i].setText(populationFormatted);
		}
		// applyState must come after the answer texts are filled; for an answered question the
		// saved choice is highlighted again.
		super.applyState(answerState);
		if (answerState.isAnswered()) {
			highlightAnswer(answerState.getAnswer());
		}
	}

	@Override
	protected void reloadData()
	{
		super.reloadData();
		openDatabase();
		DatabaseHelper databaseHelper = new DatabaseHelper(db);
		try {
			showQuestion(databaseHelper);
		} catch (DataException e) {
			Toast.makeText(getActivity(), R.string.message_read_failed, Toast.LENGTH_SHORT).show();
		} finally {
			closeDatabase();
		}
	}

}
