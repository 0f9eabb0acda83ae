/*
 * Lists the title of every QuizType in a simple list and, on a tap, starts QuizActivity with the
 * tapped type's ordinal as an extra.
 */
package g2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import de.evnorel.apps.bms.quiz.QuizActivity;
import quizmodel.QuizType;

/**
 * The quiz types; a tap starts a quiz of that type.
 */
public class QuizOverviewFragment extends ListFragment
{

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Titles are stored by ordinal, so list position equals ordinal; onListItemClick relies on
		// this to map a tapped position back to its type.
		String[] titles = new String[QuizType.values().length];
		for (QuizType type : QuizType.values()) {
			titles[type.ordinal()] = getString(type.getTitle());
		}
		setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, titles));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id)
	{
		Intent intent = new Intent(getActivity(), QuizActivity.class);
		// values()[position].ordinal() equals position, so the receiver must decode it against the
		// same enum order.
		intent.putExtra(QuizActivity.extraVariant, QuizType.values()[position].ordinal());
		startActivity(intent);
	}

}
