package answers;

/**
 * The answer taken for a question: the position of the chosen choice, or none yet.
 */
public class AnswerState
{

	private final int answer;

	public AnswerState(int answer)
	{
		this.answer = answer;
	}

	public boolean isAnswered()
	{
		// Any negative value means no choice yet; 0 is the first choice.
		return answer >= 0;
	}

	public int getAnswer()
	{
		return answer;
	}

}
