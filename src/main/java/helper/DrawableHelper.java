/*
 * Static wrappers over the Android framework for inflating drawables from XML and reading the
 * configuration flags of a TypedArray. Resources, parser, attributes and theme are passed through
 * unchanged.
 */
package helper;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class DrawableHelper
{

  public static Drawable createFromXml(Resources r, XmlPullParser parser,
    AttributeSet attrs, Resources.Theme theme) throws IOException,
      XmlPullParserException
  {
    // Parser and I/O exceptions propagate to the caller; nothing is caught here.
    return Drawable.createFromXmlInner(r, parser, attrs, theme);
  }

  public static void inflateDrawable(Drawable target, Resources r,
    XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
      throws IOException, XmlPullParserException
  {
    // Inflates into the existing target drawable rather than creating a new one.
    target.inflate(r, parser, attrs, theme);
  }

  public static int getChangingConfigurations(TypedArray typedArray)
  {
    return typedArray.getChangingConfigurations();
  }

}
