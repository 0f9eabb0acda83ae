/*
 * Sets up quizzes with a text question and four image answers. After the base loading, reloadData
 * finds the question text and the views image1 to image4 in rootView and registers them as answer
 * positions 0 to 3. It inflates no layout itself, so a subclass has to set rootView before
 * reloadData runs.
 */
package quiz;

import android.widget.ImageView;
import android.widget.TextView;

import de.evnorel.apps.bms.atlas.R;
import quizmodel.QuizType;

public abstract class TextToImageQuizFragment extends BaseQuizFragment
{

	protected TextView questionView;
	protected ImageView[] answerImageViews;

	public TextToImageQuizFragment(QuizType quizType)
	{
		super(quizType);
	}

	@Override
	protected void reloadData()
	{
		super.reloadData();

		questionView = ((TextView) rootView.findViewById(R.id.question));

		answerImageViews = new ImageView[4];

		answerImageViews[0] = ((ImageView) rootView.findViewById(R.id.image1));
		answerImageViews[1] = ((ImageView) rootView.findViewById(R.id.image2));
		answerImageViews[2] = ((ImageView) rootView.findViewById(R.id.image3));
		answerImageViews[3] = ((ImageView) rootView.findViewById(R.id.image4));

		setAnswerViews(answerImageViews);
	}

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

}
