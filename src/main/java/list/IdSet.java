package list;

import iterable.IntIterable;

/**
 * Ordered list of integer ids, read and written by index.
 */
public interface IdSet extends IntIterable
{

  boolean add(int id);

  /**
   * index runs from 0 to size() - 1.
   */
  int get(int index);

  int set(int index, int id);

  int size();

  boolean isEmpty();
}
