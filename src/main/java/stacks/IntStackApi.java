package stacks;

/**
 * Stack of primitive ints.
 */
public interface IntStackApi
{
	/**
	 * Primitive ints, so nothing is boxed.
	 */
	void push(int v);

	int pop();

	void clear();

	int size();
}
