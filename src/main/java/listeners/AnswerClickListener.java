package listeners;

import android.view.View;

/**
 * Passes a click on an answer view on as the answer at its position.
 */
public class AnswerClickListener implements View.OnClickListener
{

	private final AnswerListener listener;
	/**
	 * Fixed at creation, so each answer view needs its own listener.
	 */
	private final int position;

	public AnswerClickListener(AnswerListener listener, int position)
	{
		this.listener = listener;
		this.position = position;
	}

	@Override
	public void onClick(View view)
	{
		listener.answer(position);
	}

}
