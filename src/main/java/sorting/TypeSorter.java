package sorting;

import java.util.Arrays;

import places.PlaceClass;

/**
 * Orders place kinds from the largest (countries) to the smallest cities.
 */
public class TypeSorter
{

	/**
	 * The input array is left unchanged.
	 */
	public static PlaceClass[] sortedCopy(PlaceClass[] types)
	{
		PlaceClass[] copy = types.clone();
		sortInPlace(copy);
		return copy;
	}

	public static void sortInPlace(PlaceClass[] types)
	{
		// Enums sort by declaration order, so PlaceClass must list countries first and the
		// smallest cities last.
		Arrays.sort(types);
	}

}
