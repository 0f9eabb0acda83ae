/*
 * Sets up quizzes with a text question and four text answers. onCreateView inflates the
 * text-to-text layout into rootView and only then calls reloadData, since the base class and this
 * class look up their views in it. reloadData finds the question and answer1 to answer4 and
 * registers them as positions 0 to 3; subclasses then fill them.
 */
package quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evnorel.apps.bms.atlas.R;
import quizmodel.QuizType;

public abstract class TextToTextQuizFragment extends BaseQuizFragment
{

	protected TextView questionView;
	protected TextView[] answerTextViews;

	public TextToTextQuizFragment(QuizType quizType)
	{
		super(quizType);
	}

	@Override
	protected void reloadData()
	{
		super.reloadData();

		questionView = ((TextView) rootView.findViewById(R.id.question));

		answerTextViews = new TextView[4];

		answerTextViews[0] = ((TextView) rootView.findViewById(R.id.answer1));
		answerTextViews[1] = ((TextView) rootView.findViewById(R.id.answer2));
		answerTextViews[2] = ((TextView) rootView.findViewById(R.id.answer3));
		answerTextViews[3] = ((TextView) rootView.findViewById(R.id.answer4));

		setAnswerViews(answerTextViews);
	}

	/**
	 * After a click, the submitted answer is highlighted at once using the shared button
	 * backgrounds.
	 */
	@Override
	protected void onAnswered(int position)
	{
		highlightAnswer(position);
	}

	protected void highlightAnswer(int submittedPosition)
	{
		setAnswerBackgrounds(submittedPosition,
				R.drawable.image_button_normal,
				R.drawable.image_button_right_selected,
				R.drawable.image_button_wrong_selected,
				R.drawable.image_button_right_should_have);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(
				R.layout.fragment_quiz_text_to_text, container,
				false);
		reloadData();
		return rootView;
	}

}
