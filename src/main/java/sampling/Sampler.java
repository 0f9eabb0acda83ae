/*
 * Contract for drawing a Permutation of ids and reshuffling one.
 */
package sampling;

public interface Sampler
{
	Permutation sample(int range);
	void shuffle(Permutation permutation);
}
