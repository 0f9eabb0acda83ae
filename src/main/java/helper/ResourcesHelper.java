/*
 * Static wrapper for Resources.getValueForDensity, which fills the caller's TypedValue in place.
 */
package helper;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourcesHelper
{

  public static void getValueForDensity(Resources resources, int id,
    int density, TypedValue outValue, boolean resolveRefs)
  {
    resources.getValueForDensity(id, density, outValue, resolveRefs);
  }
}
