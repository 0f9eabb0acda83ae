/*
 * Shows a question naming the quiz's current country and fills each answer with the calling code
 * stored for the matching country in the quiz. reloadData builds on the parent setup, opens the
 * database, fills the views in showQuestion and closes the database in the finally block. A
 * DataException becomes a short toast.
 */
package quiz;

import android.widget.Toast;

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
 * This fragment shows a quiz question asking for the calling code of a country.
 */
public class CallingCodeQuizFragment extends TextToTextQuizFragment
{

	public CallingCodeQuizFragment()
	{
		super(QuizType.CALLING_CODES);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		BaseDao<Country> dao = new CountryDao(databaseHelper);
		BaseDao<CountryMeta> metaDao = new CountryMetaDao(databaseHelper);

		// The correct country's id comes from currentValue, while valueAt supplies the id behind
		// each answer position; answerTextViews has four entries, so quiz.size() must not exceed
		// four.
		int correctCountry = quiz.currentValue();
		Country country = dao.findById(correctCountry);
		LocalizedName name = country.getName();
		String nameFormatted = NameFormatter.format(settings, name);
		String question = getString(R.string.quiz_question_which_is_the_calling_code_of);
		questionView.setText(String.format(question, nameFormatted));
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			CountryMeta meta = metaDao.findById(otherCountry);
			String code = meta.getCallingCode();
			answerTextViews[i].setText(code);
		}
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
