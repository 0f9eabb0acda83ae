/*
 * Immutable pair of a record index and a double score, sorted by ScoredDoubleList.
 */
package sampling;

public class IndexedScore
{
	private final int index;
	private final double score;
	
	public IndexedScore(int index, double score)
	{
		this.index = index;
		this.score = score;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public double getScore()
	{
		return score;
	}
}
