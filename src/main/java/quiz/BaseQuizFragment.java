/*
 * Runs the shared flow of a multiple-choice quiz question. reloadData loads the quiz and any saved
 * answer for this quiz type. Subclasses then register their answer views with setAnswerViews and
 * call applyState, which either binds a click listener to each answer position or, for an answered
 * question, makes the top layout advance to the next question. A click reaches answer, which
 * submits only while the question is still asked, saves the choice, locks the answer views and
 * lets the subclass highlight the result. The hosting activity must implement
 * OnNextQuestionListener.
 */
package quiz;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import answers.AnswerState;
import app.browse.SettingsAwareFragment;
import arraymaps.ArrayBackgroundMap;
import de.evnorel.apps.bms.atlas.R;
import listeners.AnswerClickListener;
import listeners.AnswerListener;
import maps.BackgroundMap;
import sampling.Permutation;
import quizmodel.AppDataUpdater;
import quizmodel.OnNextQuestionListener;
import quizmodel.QuestionState;
import quizmodel.QuizType;

public abstract class BaseQuizFragment extends SettingsAwareFragment
		implements
			AnswerListener
{

	protected final QuizType quizType;

	protected View rootView = null;

	protected Permutation quiz;
	protected AnswerState answerState;

	/* Listener that is notified when a new question is desired. */
	private OnNextQuestionListener listener;

	private View topLayout;

	/* State of the current question. */
	private QuestionState questionState = QuestionState.ASKED;
	private View[] answerViews;

	public BaseQuizFragment(QuizType quizType)
	{
		this.quizType = quizType;
	}

	private void submitAnswer(int position)
	{
		// Save answer
		AppDataUpdater saver = new AppDataUpdater(getActivity());
		saver.saveAnswer(quizType, position);
		// Marking the question answered makes any later call to answer do nothing.
		questionState = QuestionState.ANSWERED;
		disableAnswerViews();
		onAnswered(position);
		setNextClickListener();
	}

	@Override
	protected void reloadData()
	{
		topLayout = rootView.findViewById(R.id.top_layout);

		AppDataUpdater saver = new AppDataUpdater(getActivity());
		quiz = saver.loadQuiz(quizType);
		answerState = saver.loadAnswerState(quizType);
	}

	protected abstract void onAnswered(int position);

	protected void setNextClickListener()
	{
		topLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				listener.nextQuestion(); // Move to next question
			}
		});
	}

	protected void disableAnswerViews()
	{
		for (View v : answerViews) {
			v.setClickable(false);
		}
	}

	protected void applyState(AnswerState answerState)
	{
		// An unanswered question gets listeners for positions 0 to answerViews.length - 1, so
		// setAnswerViews must have been called first; an answered one only waits for a tap on the
		// top layout.
		if (!answerState.isAnswered()) {
			questionState = QuestionState.ASKED;
			for (int i = 0; i < answerViews.length; i++) {
				bindAnswerClick(answerViews[i], i);
			}
		} else {
			questionState = QuestionState.ANSWERED;
			setNextClickListener();
		}
	}

	/**
	 * Copies the typed views into a plain View array that applyState, disableAnswerViews and
	 * setAnswerBackgrounds share.
	 */
	protected <T extends View> void setAnswerViews(T[] views)
	{
		answerViews = new View[views.length];
		for (int i = 0; i < views.length; i++) {
			answerViews[i] = views[i];
		}
	}

	protected void setAnswerBackgrounds(int submittedPosition,
			int normalBackgroundResource, int rightBackgroundResource,
			int wrongBackgroundResource, int notTakenBackgroundResource)
	{
		BackgroundMap backgrounds = new ArrayBackgroundMap();
		for (int i = 0; i < answerViews.length; i++) {
			backgrounds.put(i, normalBackgroundResource);
		}

		// Example: with the solution at position 2 and position 0 submitted, view 0 gets the wrong
		// background, view 2 the not-taken one, and views 1 and 3 stay normal; a right answer
		// changes only the submitted view.
		int solution = quiz.getPosition();
		if (submittedPosition == solution) {
			backgrounds.put(submittedPosition, rightBackgroundResource);
		} else {
			backgrounds.put(submittedPosition, wrongBackgroundResource);
			backgrounds.put(solution, notTakenBackgroundResource);
		}

		for (int i = 0; i < answerViews.length; i++) {
			answerViews[i].setBackgroundResource(backgrounds.get(i));
		}
	}

	protected void bindAnswerClick(View view, int position)
	{
		view.setOnClickListener(new AnswerClickListener(this, position));
	}

	@Override
	public void answer(int position)
	{
		if (questionState == QuestionState.ASKED) {
			submitAnswer(position);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The cast fails when the fragment is attached, with a message naming the activity, rather
		// than later when the next question is requested.
		try {
			listener = (OnNextQuestionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnNextQuestionListener");
		}
	}

}
