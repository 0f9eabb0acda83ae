/*
 * A BaseButton whose outline has a straight right edge and rounded corners on its left side. The
 * constructor passes every argument through unchanged, and buildPath redraws the shape each time
 * it is called.
 */
package de.evnorel.apps.viewer.overlay;

import android.content.Context;

import u2.BaseButton;

public class SideMenuButton extends BaseButton
{

	public SideMenuButton(Context context, float width, float height,
			float radius, String resource, float resourceWidth,
			float resourceHeight)
	{
		super(context, width, height, radius, resource, resourceWidth, resourceHeight);
	}

	@Override
	protected void buildPath(int offsetX, int offsetY)
	{
		// Everything is moved inward by half the stroke width, so the outline stroke is drawn
		// fully inside the bounds; the bottom edge sits one more stroke width higher.
		float sDiv2 = strokeWidth / 2;
		float off2X = offsetX + sDiv2;
		float off2Y = offsetY + sDiv2 - strokeWidth;

		// rewind clears the segments from the previous build so that this one does not add to
		// them.
		path.rewind();

		path.moveTo(cornerRadius + sDiv2, sDiv2);

		path.lineTo(off2X, sDiv2);
		path.lineTo(off2X, off2Y);
		path.lineTo(cornerRadius + sDiv2, off2Y);

		path.quadTo(sDiv2, off2Y, sDiv2, off2Y - cornerRadius);
		path.lineTo(sDiv2, cornerRadius + sDiv2);
		path.quadTo(sDiv2, sDiv2, cornerRadius + sDiv2, sDiv2);

		path.close();
	}

}
