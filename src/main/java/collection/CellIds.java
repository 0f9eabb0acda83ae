/*
 * Set-like collection of int cell ids that can also be iterated as ints.
 */
package collection;

import iterable.IntIterable;

public interface CellIds extends IntIterable
{

  boolean add(int cellId);

  void clear();

  boolean remove(int cellId);

  boolean contains(int cellId);

  int size();
}
