package loop;

/**
 * A function from TInput to TResult that may fail with a TException.
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable>
{
	/**
	 * May throw TException, which callers must handle or declare.
	 */
	TResult apply(TInput input) throws TException;
}
