package iterable;

import iterators.IntIterator;

/**
 * Source of primitive ints that can be iterated without boxing.
 */
public interface IntIterable
{

  /**
   * Gives a primitive iterator, so no Integer objects are made.
   */
  IntIterator iterator();
}
