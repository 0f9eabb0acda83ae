package arraymaps;

import java.util.Arrays;

import maps.BackgroundMap;

/**
 * Background resources of the answer positions in a growing array.
 */
public class ArrayBackgroundMap implements BackgroundMap
{

	private int[] resources = new int[4];

	@Override
	public void put(int position, int resource)
	{
		if (position >= resources.length) {
			// Grows exactly to position + 1; new slots read 0.
			resources = Arrays.copyOf(resources, position + 1);
		}
		resources[position] = resource;
	}

	@Override
	public int get(int position)
	{
		// A position never put reads 0 inside the array and throws beyond it.
		return resources[position];
	}

}
