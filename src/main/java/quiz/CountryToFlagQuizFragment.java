/*
 * Shows a question naming the quiz's current country and offers a flag image for each country in
 * the quiz as the answers. onCreateView inflates the text-to-images layout into rootView before
 * calling reloadData, since the parent classes look up their views in rootView. reloadData then
 * opens the database, fills the question and images in showQuestion and closes the database. A
 * DataException is turned into a short toast.
 */
package quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * This fragment shows a quiz question asking for the flag of a given country.
 */
public class CountryToFlagQuizFragment
		extends
			TextToImageQuizFragment
{

	public CountryToFlagQuizFragment()
	{
		super(QuizType.COUNTRY_TO_FLAG);
	}

	private void showQuestion(DatabaseHelper databaseHelper)
			throws DataException
	{
		BaseDao<Country> dao = new CountryDao(databaseHelper);

		int correctCountry = quiz.currentValue();
		LocalizedName name = dao.findById(correctCountry).getName();
		String nameFormatted = NameFormatter.format(settings, name);
		String question = getString(R.string.quiz_question_which_one_is_the_flag_of);
		questionView.setText(String.format(question, nameFormatted));
		// Each answer image is built from the flag asset path of the country at that position, so
		// only the question's name lookup needs the database; the four image views limit the quiz
		// to four entries.
		for (int i = 0; i < quiz.size(); i++) {
			int otherCountry = quiz.valueAt(i);
			String path = AssetUtils.countryFlagPath(otherCountry);
			FlagDrawable image = new FlagDrawable(getActivity(), path,
					FlagMode.OFFSCREEN);
			answerImageViews[i].setImageDrawable(image);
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(
				R.layout.fragment_quiz_text_to_images,
				container, false);
		// rootView must already be assigned here, because every reloadData step finds its views in
		// it.
		reloadData();
		return rootView;
	}

}
