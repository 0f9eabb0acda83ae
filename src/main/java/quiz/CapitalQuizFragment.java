/*
 * Shows a question naming the quiz's current country and fills each answer with the capital of the
 * country at that position. Capitals are looked up in the language taken from the settings and
 * formatted by CapitalFormatter. The database is opened for showQuestion and closed in the finally
 * block even when reading fails, in which case a short toast appears.
 */
package quiz;

import android.widget.Toast;

import app.geo.db.CountryDao;
import database.DatabaseHelper;
import app.db.DataException;
import de.evnorel.apps.bms.atlas.R;
import model.Country;
import model.LocalizedName;
import names.NameFormatter;
import quizmodel.QuizType;
import app.atlas.CapitalFormatter;

/**
 * This fragment shows a quiz question asking for the capital city of a country.
 */
public class CapitalQuizFragment extends TextToTextQuizFragment
{

	public CapitalQuizFragment()
	{
		super(QuizType.COUNTRY_TO_CAPITAL);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		CountryDao dao = new CountryDao(databaseHelper);
		String lang = NameFormatter.getLanguage(settings);

		int correctCountry = quiz.currentValue();
		Country country = dao.findById(correctCountry);
		LocalizedName name = country.getName();
		String nameFormatted = NameFormatter.format(settings, name);
		String question = getString(R.string.quiz_question_which_one_is_the_capital_of);
		questionView.setText(String.format(question, nameFormatted));
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			String capital = CapitalFormatter.format(
					dao.findCapitalsByCountry(otherCountry, lang), settings);
			answerTextViews[i].setText(capital);
		}
		// applyState runs after the answers are filled; for an answered question the saved answer
		// is highlighted again, so the result survives a reload.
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
