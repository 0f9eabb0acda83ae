package quizmodel;

import android.content.Context;
import android.content.SharedPreferences;

import answers.AnswerState;
import array.IntArrayList;
import list.IdSet;
import sampling.Permutation;

/**
 * Keeps the quiz state in a preferences file of its own: per quiz type the choices of the
 * current question (record ids), the position of the right one and the answer taken (-1 for
 * none).
 */
public class AppDataUpdater
{

	private final SharedPreferences preferences;

	public AppDataUpdater(Context context)
	{
		// A file of its own, so clearing it leaves the app's other preferences alone.
		preferences = context.getSharedPreferences("QuizData", Context.MODE_PRIVATE);
	}

	/**
	 * After an app upgrade a stored question may name data that changed, so the state is dropped.
	 */
	public void update()
	{
		// Written synchronously.
		preferences.edit().clear().commit();
	}

	/**
	 * True when a question of this type is stored, so the quiz goes on with it instead of
	 * launching a new one.
	 */
	public boolean checkData(QuizType type)
	{
		return preferences.contains(type.name() + ".values");
	}

	/**
	 * Keys are the enum name plus a suffix, so renaming a QuizType loses its stored question. The
	 * answer is reset to -1 so a new question starts unanswered.
	 */
	public void saveQuiz(QuizType type, Permutation quiz)
	{
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < quiz.size(); i++) {
			// Comma-joined ids, for example "12,7,40".
			values.append(i == 0 ? "" : ",").append(quiz.valueAt(i));
		}
		preferences.edit()
				.putString(type.name() + ".values", values.toString())
				.putInt(type.name() + ".position", quiz.getPosition())
				.putInt(type.name() + ".answer", -1)
				.commit();
	}

	/**
	 * Expects a stored question (see checkData). An absent or empty string reaches parseInt as ""
	 * and throws NumberFormatException.
	 */
	public Permutation loadQuiz(QuizType type)
	{
		IdSet values = new IntArrayList();
		for (String value : preferences.getString(type.name() + ".values", "").split(",")) {
			values.add(Integer.parseInt(value));
		}
		return new Permutation(values, preferences.getInt(type.name() + ".position", 0));
	}

	public void saveAnswer(QuizType type, int position)
	{
		preferences.edit().putInt(type.name() + ".answer", position).commit();
	}

	public AnswerState loadAnswerState(QuizType type)
	{
		// Gives -1 when no answer is stored.
		return new AnswerState(preferences.getInt(type.name() + ".answer", -1));
	}

}
