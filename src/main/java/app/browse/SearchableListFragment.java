/*
 * Supplies the shared search-list screen: a list under a search field. The first load passes null,
 * and later loads pass the typed text, to the subclass's loadFilteredList. A changed display
 * setting makes reloadData repeat the current query.
 */
package app.browse;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import de.evnorel.apps.bms.atlas.R;
import ui.ToastHelper;

/**
 * A list under a search field: it shows the whole list (loadFilteredList(null)) and then the
 * rows matching the text as the user types. A tap on a row goes to onItemClick.
 */
public abstract class SearchableListFragment extends SettingsAwareFragment implements AdapterView.OnItemClickListener
{

	protected ListView listView;
	protected ToastHelper messenger;
	private EditText searchField;

	protected abstract void loadFilteredList(String query);

	@Override
	protected void reloadData()
	{
		String query = searchField.getText().toString();
		// An empty field becomes null, which the subclasses read as "show the whole list".
		loadFilteredList(query.isEmpty() ? null : query);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = inflater.inflate(R.layout.searchable_list, container, false);
		messenger = new ToastHelper(getActivity());
		listView = root.findViewById(R.id.list);
		// The fragment handles its own row taps through the onItemClick that subclasses write.
		listView.setOnItemClickListener(this);
		searchField = root.findViewById(R.id.search);
		searchField.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count)
			{
			}

			@Override
			public void afterTextChanged(Editable text)
			{
				// The text is passed as it is, so a cleared field sends an empty string here
				// rather than null.
				loadFilteredList(text.toString());
			}
		});
		// Runs after listView and messenger are assigned, since subclasses set the adapter and
		// show errors through them.
		loadFilteredList(null);
		return root;
	}

}
