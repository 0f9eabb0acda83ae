/*
 * Shows a question naming the quiz's current country and lists the stored area of each country in
 * the quiz as the answers. reloadData lets the parent classes load the quiz and answer state and
 * find the views. It then opens the database, fills everything in showQuestion, and closes the
 * database in the finally block. A DataException shows a short toast instead.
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
 * This fragment shows a quiz question asking for the area of a country.
 */
public class AreaQuizFragment extends TextToTextQuizFragment
{

	public AreaQuizFragment()
	{
		super(QuizType.AREA);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		BaseDao<Country> dao = new CountryDao(databaseHelper);
		BaseDao<CountryMeta> metaDao = new CountryMetaDao(databaseHelper);

		// Grouping with the default locale turns an area of 357022.0 into 357,022 under an English
		// locale, before km² is appended.
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setGroupingUsed(true);

		// currentValue is the id of the correct country, which is also one of the answers.
		int correctCountry = quiz.currentValue();
		Country country = dao.findById(correctCountry);
		LocalizedName name = country.getName();
		String nameFormatted = NameFormatter.format(settings, name);
		String question = getString(R.string.quiz_question_how_big_is);
		questionView.setText(String.format(question, nameFormatted));
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			CountryMeta meta = metaDao.findById(otherCountry);
			double area = meta.getArea();
			String areaFormatted = formatter.format(area);
			answerTextViews[i].setText(areaFormatted + " km\u00B2");
		}
		// applyState must run after the answers are filled; for an answered question the saved
		// choice is highlighted again, so a reload shows the earlier result.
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
