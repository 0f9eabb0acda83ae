package quizmodel;

/**
 * Asked for the next question once the current one is answered.
 */
public interface OnNextQuestionListener
{
	/**
	 * Called once per answered question.
	 */
	void nextQuestion();
}
