package quizmodel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the quiz state in a preferences file of its own.
 */
public class AppDataUpdater
{

	private final SharedPreferences preferences;

	public AppDataUpdater(Context context)
	{
		preferences = context.getSharedPreferences("QuizData", Context.MODE_PRIVATE);
	}

	/**
	 * After an app upgrade a stored question may name data that changed, so the state is dropped.
	 */
	public void update()
	{
		preferences.edit().clear().commit();
	}

}
