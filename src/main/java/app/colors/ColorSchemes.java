/*
 * Builds one colour scheme per map style and registers it in byName under the matching MapStyles
 * style id. Each scheme has four land colours keyed 0 to 3, line colours, overlay text and halo,
 * and the location marker colours. The schemes are built once in the static block. defaultScheme
 * is the scheme of the first style id.
 */
package app.colors;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import app.atlas.MapStyles;
import overlay.PaintSet;
import places.PlaceClass;

/**
 * A colour scheme for each map style of MapStyles, by style id. Land has four colour keys, so
 * that neighbouring countries differ. Country names take the border colour, other labels the
 * text colour.
 */
public class ColorSchemes
{

	public static final Map<String, ColorScheme> byName = new HashMap<>();

	/**
	 * Land colours are keyed by their index in the array. Every place class gets a PaintSet of the
	 * same halo and text colour. Country labels differ only in their first colour, which is the
	 * major line colour.
	 */
	private static ColorScheme scheme(int background, int[] areas, int majorLine, int minorLine,
			int text, int halo, int locationFill, int locationStroke)
	{
		Map<Integer, Integer> areaColors = new HashMap<>();
		for (int key = 0; key < areas.length; key++) {
			areaColors.put(key, areas[key]);
		}
		Map<PlaceClass, PaintSet> paints = new EnumMap<>(PlaceClass.class);
		for (PlaceClass type : PlaceClass.values()) {
			paints.put(type, new PaintSet(type == PlaceClass.COUNTRY ? majorLine : text, halo, text));
		}
		return new ColorScheme(background, areaColors, majorLine, minorLine,
				new ColorScheme.OverlayColors(text, halo), locationFill, locationStroke, paints);
	}

	static {
		// Colours are ARGB. The location fills use alpha 0xaa and are partly see-through; every
		// other colour here has alpha 0xff and is opaque.
		ColorScheme[] schemes = {
				scheme(0xffaad3df, new int[] {0xfff5e6c8, 0xffe0eec6, 0xfff3d1dc, 0xffd7e3f4},
						0xff9e7c9e, 0xff7fb2d6, 0xff333333, 0xffffffff, 0xaa1e88e5, 0xff1565c0),
				scheme(0xff4fc3f7, new int[] {0xffffeb3b, 0xff8bc34a, 0xffff8a65, 0xffba68c8},
						0xff5d4037, 0xff0277bd, 0xff000000, 0xffffffff, 0xaae53935, 0xffb71c1c),
				scheme(0xffd0d0d0, new int[] {0xfff5f5f5, 0xffe8e8e8, 0xffdadada, 0xffefefef},
						0xff757575, 0xff9e9e9e, 0xff212121, 0xffffffff, 0xaa616161, 0xff212121),
				scheme(0xff1a1a2e, new int[] {0xff3a3a4a, 0xff44405a, 0xff3b4a48, 0xff4a3f3f},
						0xffa0a0c0, 0xff3f6e9e, 0xffeeeeee, 0xff000000, 0xaaffca28, 0xffffa000),
				scheme(0xff202020, new int[] {0xff7b1fa2, 0xffc2185b, 0xfff57c00, 0xff00796b},
						0xffffeb3b, 0xff00e5ff, 0xffffffff, 0xff000000, 0xaa76ff03, 0xff64dd17),
				scheme(0xff0d1b2a, new int[] {0xff1b263b, 0xff23324a, 0xff1e2f3f, 0xff2a3a55},
						0xff778da9, 0xff415a77, 0xffe0e1dd, 0xff0d1b2a, 0xaa4fc3f7, 0xff81d4fa),
				scheme(0xff081c15, new int[] {0xff1b4332, 0xff2d6a4f, 0xff245740, 0xff1f4d3a},
						0xff95d5b2, 0xff40916c, 0xffd8f3dc, 0xff081c15, 0xaaffd54f, 0xffffb300),
		};
		// Pairs by position, so the array order must match MapStyles.styleIds. A styleIds array
		// shorter than seven would throw during class initialisation.
		for (int i = 0; i < schemes.length; i++) {
			byName.put(MapStyles.styleIds[i], schemes[i]);
		}
	}

	/**
	 * Declared after the static block; static initialisers run in text order, so byName is filled
	 * by the time this is read.
	 */
	public static final ColorScheme defaultScheme = byName.get(MapStyles.styleIds[0]);

}
