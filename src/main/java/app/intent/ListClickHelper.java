/*
 * Hides the on-screen keyboard attached to a fragment's view.
 */
package app.intent;

import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class ListClickHelper {
   /**
    * Call only while the fragment is attached and has a view, since both are dereferenced.
    */
   public static void hideKeyboard(Fragment fragment) {
      ((InputMethodManager)fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.getView().getWindowToken(), 0);
   }
}
