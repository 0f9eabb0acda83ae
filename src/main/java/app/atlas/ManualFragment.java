/*
 * Shows the manual screen by inflating its layout; no views are bound and no state is kept.
 */
package app.atlas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ManualFragment extends Fragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// attachToRoot is false because the fragment manager adds the view.
		View root = inflater.inflate(de.evnorel.apps.bms.atlas.R.layout.manual,
				container, false);
		return root;
	}

}
