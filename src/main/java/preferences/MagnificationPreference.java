/*
 * A dialog preference whose dialog is a bare slider. Opening it reads the range from the same
 * preferences and offsets the slider by the minimum. Closing it with a positive result stores
 * minimum plus progress, but only if the change listener accepts the value.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stores the map's magnification in percent as an int, chosen with a slider between the stored
 * "minMagnification" and "maxMagnification".
 */
public class MagnificationPreference extends DialogPreference
{

  private SeekBar seekBar;
  private int min;

  public MagnificationPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  @Override
  protected View onCreateDialogView()
  {
    SharedPreferences prefs = getSharedPreferences();
    min = prefs.getInt("minMagnification", 50);
    int max = prefs.getInt("maxMagnification", 200);
    seekBar = new SeekBar(getContext());
    seekBar.setMax(max - min);
    // With the defaults 50 and 200, a stored 100 puts the slider at 50 of 150. Nothing stored
    // counts as 100.
    seekBar.setProgress(getPersistedInt(100) - min);
    return seekBar;
  }

  @Override
  protected void onDialogClosed(boolean positiveResult)
  {
    // min is the value read when the dialog opened, so the result stays within the range that was
    // shown then.
    int value = min + seekBar.getProgress();
    if (positiveResult && callChangeListener(value)) {
      persistInt(value);
    }
  }

}
