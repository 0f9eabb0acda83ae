/*
 * Base sampler that owns one Random and shuffles permutations with it through Shuffler.
 */
package sampling;

import java.util.Random;

public abstract class AbstractSampler implements Sampler
{
	protected final Random random;
	
	public AbstractSampler()
	{
		random = new Random();
	}
	
	@Override
	public void shuffle(Permutation permutation)
	{
		Shuffler.shuffle(random, permutation);
	}
}
