package loop;

/**
 * A function from TInput to TResult; TException names the failure its implementations may wrap.
 */
public interface ThrowingFunction<TInput, TResult, TException extends Throwable>
{
	TResult apply(TInput input);
}
