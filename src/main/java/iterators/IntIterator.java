package iterators;

/**
 * Iterator over primitive ints, avoiding boxing.
 */
public interface IntIterator
{

  boolean hasNext();

  /**
   * Call only while hasNext returns true.
   */
  int next();
}
