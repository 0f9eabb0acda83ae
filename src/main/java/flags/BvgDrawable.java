package flags;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and draws a .bvg vector asset. The format is plain UTF-8 text, one instruction a line;
 * a line that starts with '#' is a comment:
 * <pre>
 *   size W H                    the drawing's own width and height, first
 *   rect COLOR X Y W H          a filled rectangle
 *   oval COLOR X Y W H          a filled ellipse inside that rectangle
 *   poly COLOR X1 Y1 X2 Y2 ...  a filled polygon
 *   text COLOR X Y SIZE WORDS   words centred on X with their baseline at Y
 * </pre>
 * COLOR is #RRGGBB or #AARRGGBB; numbers are decimals in the drawing's own units. The drawing is
 * scaled to the drawable's bounds; its intrinsic size is its own size in dp.
 */
public class BvgDrawable extends Drawable
{

	private final List<String[]> shapes = new ArrayList<>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	/**
	 * Width and height default to 1 when no size line is given, so a unit is then scaled to the
	 * whole bounds.
	 */
	private float width = 1;
	private float height = 1;

	public BvgDrawable(Context context, String path)
	{
		density = context.getResources().getDisplayMetrics().density;
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				// Splits on runs of whitespace. The line was trimmed first, so fields[0] is never
				// empty.
				String[] fields = line.split("\\s+");
				// A size line may appear anywhere, and the last one wins. A size line that is
				// short or malformed throws here, in the constructor.
				if (fields[0].equals("size")) {
					width = Float.parseFloat(fields[1]);
					height = Float.parseFloat(fields[2]);
				} else {
					// Other lines are kept as raw fields and parsed on every draw, so a bad shape
					// fails only when drawn.
					shapes.add(fields);
				}
			}
		} catch (IOException e) {
			// Wrapped so the constructor declares no checked exception. The asset path becomes the
			// message.
			throw new UncheckedIOException(path, e);
		}
	}

	@Override
	public void draw(Canvas canvas)
	{
		// save and restore keep this translate and scale from leaking into the caller's canvas.
		canvas.save();
		canvas.translate(getBounds().left, getBounds().top);
		// For example, size 30 20 drawn into 90 by 60 bounds scales by 3 both ways.
		canvas.scale(getBounds().width() / width, getBounds().height() / height);
		for (String[] shape : shapes) {
			// Color.parseColor throws IllegalArgumentException on a colour it cannot read.
			paint.setColor(Color.parseColor(shape[1]));
			if (shape[0].equals("text")) {
				// The text size is in drawing units and is scaled by the canvas like the shapes.
				paint.setTextSize(Float.parseFloat(shape[4]));
				paint.setTextAlign(Paint.Align.CENTER);
				// Words are rejoined with single spaces, so runs of spaces in the file collapse.
				String words = String.join(" ", java.util.Arrays.copyOfRange(shape, 5, shape.length));
				canvas.drawText(words, Float.parseFloat(shape[2]), Float.parseFloat(shape[3]), paint);
				continue;
			}
			// The numbers start after the keyword and the colour.
			float[] v = new float[shape.length - 2];
			for (int i = 0; i < v.length; i++) {
				v[i] = Float.parseFloat(shape[i + 2]);
			}
			switch (shape[0]) {
			case "rect":
				canvas.drawRect(v[0], v[1], v[0] + v[2], v[1] + v[3], paint);
				break;
			case "oval":
				canvas.drawOval(new RectF(v[0], v[1], v[0] + v[2], v[1] + v[3]), paint);
				break;
			case "poly":
				Path polygon = new Path();
				polygon.moveTo(v[0], v[1]);
				// Takes the remaining points in pairs. An odd trailing number is ignored.
				for (int i = 2; i + 1 < v.length; i += 2) {
					polygon.lineTo(v[i], v[i + 1]);
				}
				polygon.close();
				canvas.drawPath(polygon, paint);
				break;
			default:
				throw new IllegalArgumentException("unknown shape " + shape[0]);
			}
		}
		canvas.restore();
	}

	@Override
	public int getIntrinsicWidth()
	{
		// For example, width 30 at density 2 gives 60 px.
		return Math.round(width * density);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return Math.round(height * density);
	}

	@Override
	public void setAlpha(int alpha)
	{
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

}
