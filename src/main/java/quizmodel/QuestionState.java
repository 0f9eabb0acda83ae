package quizmodel;

/**
 * A question is asked until one answer is taken.
 */
public enum QuestionState
{
	/**
	 * ANSWERED is final for a question.
	 */
	ASKED, ANSWERED
}
