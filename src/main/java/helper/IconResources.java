/*
 * Exposes one public int constant, ICON, fixed at compile time.
 */
package helper;

public final class IconResources
{

  public final static int ICON = 2131230798;
}
