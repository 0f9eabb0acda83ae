package loop;

/**
 * Utilities for Iteration / Looping.
 */
public final class Loops
{
	/**
	 * Applies {@code call} repeatedly, feeding each result to {@code chain}
	 * to get the next input, until {@code chain} returns null or the
	 * iterations run out.
	 *
	 * @return the result of the last call
	 */
	public static <TInput, TResult, TException extends Throwable> TResult
		iterate(int iterations, TInput i, ThrowingFunction<TInput, TResult, TException> call, Chain<TInput, TResult> chain) throws TException
	{
		// Fewer than one iteration: call once
		if (iterations < 1)
		{
			return call.apply(i);
		}

		// Create result
		TResult result;

		// Initiate loop
		do
		{
			// Iterate
			result = call.apply(i);

			// Get input for next iteration
			i = chain.next(i, result);

			// Break if null
			if (i == null)
			{
				break;
			}

		} while (--iterations >= 1);

		// Return result
		return result;
	}
}
