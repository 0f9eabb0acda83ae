/*
 * Shows the flag of the quiz's current country as the question image and lists the names of the
 * quiz's countries as the answers. The question text is a fixed string, and the flag is drawn into
 * the view with id image inside rootView. reloadData opens the database around showQuestion and
 * closes it in the finally block; a DataException shows a short toast.
 */
package quiz;

import android.widget.ImageView;
import android.widget.Toast;

import app.geo.db.BaseDao;
import app.geo.db.CountryDao;
import database.DatabaseHelper;
import app.db.DataException;
import de.evnorel.apps.bms.atlas.R;
import flags.FlagDrawable;
import flags.FlagMode;
import model.Country;
import model.LocalizedName;
import names.NameFormatter;
import quizmodel.QuizType;
import app.atlas.AssetUtils;

/**
 * This fragment shows a quiz question asking for the country a given flag
 * belongs to.
 */
public class FlagToCountryQuizFragment
		extends
			ImageToTextQuizFragment
{

	public FlagToCountryQuizFragment()
	{
		super(QuizType.FLAG_TO_COUNTRY);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		BaseDao<Country> dao = new CountryDao(databaseHelper);
		questionView.setText(R.string.quiz_question_which_countries_flag);
		int correctCountry = quiz.currentValue();
		String path = AssetUtils.countryFlagPath(correctCountry);
		FlagDrawable image = new FlagDrawable(getActivity(), path,
				FlagMode.OFFSCREEN);
		ImageView flagView = (ImageView) rootView
				.findViewById(R.id.image);
		flagView.setImageDrawable(image);
		// Each answer is the settings-formatted name of the country at that position;
		// answerTextViews holds four views, so the quiz may not have more than four entries.
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			LocalizedName otherName = dao.findById(otherCountry).getName();
			String otherNameFormatted = NameFormatter.format(settings, otherName);
			answerTextViews[i].setText(otherNameFormatted);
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

	/**
	 * ImageToTextQuizFragment leaves onAnswered abstract, so this class supplies it and highlights
	 * the submitted answer right after the click.
	 */
	@Override
	protected void onAnswered(int position)
	{
		highlightAnswer(position);
	}

}
