package loop;

/**
 * Gives the input of the next iteration from the last input and its result; null stops.
 */
public interface Chain<TInput, TResult>
{
	/**
	 * Returning null ends the loop; input and result are those of the iteration just run.
	 */
	TInput next(TInput input, TResult result);
}
