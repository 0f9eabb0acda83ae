package de.evnorel.apps.viewer.overlay;

import android.content.Context;
import android.widget.FrameLayout;

import u2.BaseButton;

/**
 * Shown while the user's location is shown: the toggle that keeps the map on the location.
 */
public class OverlayGps extends FrameLayout
{

	/**
	 * A rounded square that switches its status on every click.
	 */
	public static class SnapButton extends BaseButton
	{
		private boolean status;

		SnapButton(Context context, float size, float radius)
		{
			// Width and height are both size, so the button is square.
			super(context, size, size, radius, "buttons/snap.bvg", size, size);
		}

		@Override
		protected void buildPath(int offsetX, int offsetY)
		{
			// A stroke is drawn centred on the path, so insetting by half its width keeps it
			// inside the view.
			float inset = strokeWidth / 2;
			// Empties the previous outline so a rebuild does not add a second rectangle.
			path.rewind();
			path.addRoundRect(inset, inset, offsetX - inset, offsetY - inset, cornerRadius, cornerRadius,
					android.graphics.Path.Direction.CW);
		}

		public boolean getStatus()
		{
			return status;
		}

		public void setStatus(boolean status)
		{
			this.status = status;
			// The selected state is what makes the toggled look visible.
			setSelected(status);
		}

		@Override
		public boolean performClick()
		{
			// The status flips before super runs, so click listeners already read the new value.
			setStatus(!status);
			return super.performClick();
		}
	}

	private final SnapButton snapButton;

	public OverlayGps(Context context)
	{
		super(context);
		float density = getResources().getDisplayMetrics().density;
		// 48 dp square with 5 dp corners; at density 2 that is 96 px and 10 px.
		snapButton = new SnapButton(context, 48 * density, 5 * density);
		addView(snapButton);
	}

	public SnapButton getSnapGpsButton()
	{
		return snapButton;
	}

}
