/*
 * Provides the layout for quizzes with an image question and four text answers. onCreateView
 * inflates it into rootView and calls reloadData, which after the base loading finds the question
 * view and the four answer views and registers them with setAnswerViews.
 */
package quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.evnorel.apps.bms.atlas.R;
import quizmodel.QuizType;

public abstract class ImageToTextQuizFragment extends BaseQuizFragment
{

	protected TextView questionView;
	protected TextView[] answerTextViews;

	public ImageToTextQuizFragment(QuizType quizType)
	{
		super(quizType);
	}

	@Override
	protected void reloadData()
	{
		super.reloadData();

		questionView = ((TextView) rootView.findViewById(R.id.question));

		// The order answer1 to answer4 fixes which view belongs to quiz positions 0 to 3.
		answerTextViews = new TextView[4];

		answerTextViews[0] = ((TextView) rootView.findViewById(R.id.answer1));
		answerTextViews[1] = ((TextView) rootView.findViewById(R.id.answer2));
		answerTextViews[2] = ((TextView) rootView.findViewById(R.id.answer3));
		answerTextViews[3] = ((TextView) rootView.findViewById(R.id.answer4));

		setAnswerViews(answerTextViews);
	}

	/**
	 * Called by subclasses both right after a click and when a saved answer is shown again on
	 * reload.
	 */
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
				R.layout.fragment_quiz_image_to_text, container,
				false);
		reloadData();
		return rootView;
	}

}
