package listeners;

/**
 * Takes the answer at a position.
 */
public interface AnswerListener
{
	/**
	 * position is the one bound to the clicked answer view.
	 */
	void answer(int position);
}
