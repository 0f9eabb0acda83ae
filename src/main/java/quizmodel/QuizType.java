/*
 * Each quiz kind holds the string resource of its title. Kinds travel as ordinals, so inserting or
 * reordering constants changes which kind a passed number picks.
 */
package quizmodel;

import de.evnorel.apps.bms.atlas.R;

/**
 * The kinds of quiz; QuizActivity receives the ordinal.
 */
public enum QuizType
{
	FLAG_TO_COUNTRY(R.string.quiz_flag_to_country),
	COUNTRY_TO_FLAG(R.string.quiz_country_to_flag),
	COUNTRY_TO_CAPITAL(R.string.quiz_country_to_capital),
	AREA(R.string.quiz_area),
	CALLING_CODES(R.string.quiz_calling_codes),
	POPULATION(R.string.quiz_population);

	private final int title;

	QuizType(int title)
	{
		this.title = title;
	}

	public int getTitle()
	{
		return title;
	}
}
