/*
 * Static app-wide constants: a default display setting with automatic language mode, the display
 * labels and ids of seven map styles, and the location permission the map needs, kept both as an
 * array and as a list over that array.
 */
package app.atlas;

import java.util.Arrays;
import java.util.List;

import names.DisplaySettings;
import names.LanguageMode;

public class MapStyles
{

	public static DisplaySettings defaultTheme = new DisplaySettings(
			LanguageMode.AUTO, null);

	public static String pastelLabel = "Pastel";
	public static String brightLabel = "Bright";
	public static String grayscaleLabel = "Grayscale";
	public static String darkOneLabel = "Dark No. 1";
	public static String darkTwoLabel = "Dark No. 2";
	public static String darkBlueLabel = "Dark Blue";
	public static String darkGreenLabel = "Dark Green";

	public static String pastelStyleId = "style-pastel";
	public static String brightStyleId = "style-bright";
	public static String grayscaleStyleId = "style-grayscale";
	public static String darkStyleId = "style-dark";
	public static String crazyStyleId = "style-crazy";
	public static String darkBlueStyleId = "style-dark-blue";
	public static String darkGreenStyleId = "style-dark-green";

	/**
	 * styleLabels and styleIds are matched by index, so both must keep the same order and length;
	 * index 4 pairs the label Dark No. 2 with the id style-crazy.
	 */
	public static String[] styleLabels = new String[] {
			pastelLabel,
			brightLabel,
			grayscaleLabel,
			darkOneLabel,
			darkTwoLabel,
			darkBlueLabel,
			darkGreenLabel,
	};

	public static String[] styleIds = new String[] {
			pastelStyleId,
			brightStyleId,
			grayscaleStyleId,
			darkStyleId,
			crazyStyleId,
			darkBlueStyleId,
			darkGreenStyleId,
	};

	public static String requiredPermissions[] = new String[] {
			android.Manifest.permission.ACCESS_FINE_LOCATION };

	/**
	 * Arrays.asList wraps the array without copying, so writes to requiredPermissions show in the
	 * list, and the list cannot grow or shrink.
	 */
	public static List<String> requiredPermissionList = Arrays
			.asList(requiredPermissions);

}
