/*
 * Shuffles a Permutation in place by swapping each slot with a random slot at or after it.
 */
package sampling;

import java.util.Random;

public class Shuffler
{
	public static void shuffle(Random random, Permutation permutation)
	{
		int range = permutation.size();
		
		for (int i = 0; i < range - 1; i++)
		{
			permutation.swap(i, (random.nextInt(range - i) + i));
		}
	}
}
