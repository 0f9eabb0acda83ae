/*
 * Runs one quiz of the type chosen by an intent extra. onCreate maps the extra to a QuizType,
 * checks the quiz data and starts the quiz if no update happened, then puts the fragment for that
 * type into the layout. Each nextQuestion callback launches the quiz again and replaces the
 * fragment with a new one. If loading data throws a DataException, the activity finishes.
 */
package de.evnorel.apps.bms.quiz;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.evnorel.apps.bms.atlas.R;

import g2.QuizLauncher;

import quizmodel.AppDataUpdater;
import quizmodel.OnNextQuestionListener;
import quizmodel.QuizType;

import quiz.AreaQuizFragment;
import quiz.BaseQuizFragment;
import quiz.CallingCodeQuizFragment;
import quiz.CapitalQuizFragment;
import quiz.CountryToFlagQuizFragment;
import quiz.FlagToCountryQuizFragment;
import quiz.PopulationQuizFragment;

import app.db.DataException;

import r2.ToolbarActivity;

public class QuizActivity extends ToolbarActivity implements OnNextQuestionListener
{

	/**
	 * This is the intent extra key; its int value is read as an index into QuizType.values().
	 */
	public static String extraVariant = "variant";

	private QuizType quizType;

	private Fragment createFragment()
	{
		// Stays null for any type that has no case here, and callers then skip the fragment
		// transaction.
		BaseQuizFragment quizFragment = null;
		switch (quizType) {
		case FLAG_TO_COUNTRY:
			quizFragment = new FlagToCountryQuizFragment();
			break;
		case COUNTRY_TO_FLAG:
			quizFragment = new CountryToFlagQuizFragment();
			break;
		case COUNTRY_TO_CAPITAL:
			quizFragment = new CapitalQuizFragment();
			break;
		case AREA:
			quizFragment = new AreaQuizFragment();
			break;
		case CALLING_CODES:
			quizFragment = new CallingCodeQuizFragment();
			break;
		case POPULATION:
			quizFragment = new PopulationQuizFragment();
			break;
		}
		return quizFragment;
	}

	private void startQuiz() throws DataException
	{
		QuizLauncher quizLauncher = new QuizLauncher(this);
		quizLauncher.launch(quizType);
	}

	private void checkAndStart() throws DataException
	{
		AppDataUpdater appDataUpdater = new AppDataUpdater(this);
		// The quiz is launched only when checkData returns false.
		boolean updated = appDataUpdater.checkData(quizType);
		if (!updated) {
			startQuiz();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blank);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		int extra = getIntent().getIntExtra(extraVariant, 0);
		// An extra that is missing gives 0, the first QuizType; a value outside the enum's range
		// throws ArrayIndexOutOfBoundsException.
		quizType = QuizType.values()[extra];
		try {
			checkAndStart();
		} catch (DataException e) {
			finish();
		}
		Fragment fragment = createFragment();
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.layout, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		super.onOptionsItemSelected(item);

		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void nextQuestion()
	{
		try {
			startQuiz();
		} catch (DataException e) {
			finish();
		}
		// A new fragment replaces the previous one, so each question starts with fresh fragment
		// state.
		Fragment fragment = createFragment();
		if (fragment != null) {
			FragmentManager fm = getSupportFragmentManager();
			fm.beginTransaction().replace(R.id.layout, fragment).commit();
		}
	}

}
