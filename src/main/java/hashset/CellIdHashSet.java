/*
 * Implements CellIds over a LinkedHashSet of boxed Integers, so add, remove and contains are hash
 * lookups and iteration follows first insertion.
 */
package hashset;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import collection.CellIds;
import iterators.IntIterator;

/**
 * Cell id set that iterates in insertion order.
 */
public class CellIdHashSet implements CellIds
{

  private final Set<Integer> values = new LinkedHashSet<>();

  @Override
  public boolean add(int cellId)
  {
    // Returns false for a duplicate; adding an id again keeps its original place in the iteration
    // order.
    return values.add(cellId);
  }

  @Override
  public void clear()
  {
    values.clear();
  }

  @Override
  public boolean remove(int cellId)
  {
    return values.remove(cellId);
  }

  @Override
  public boolean contains(int cellId)
  {
    return values.contains(cellId);
  }

  @Override
  public int size()
  {
    return values.size();
  }

  @Override
  public IntIterator iterator()
  {
    // Each value is unboxed in next; changing the set during iteration typically makes next throw
    // ConcurrentModificationException.
    Iterator<Integer> iterator = values.iterator();
    return new IntIterator() {
      @Override
      public boolean hasNext()
      {
        return iterator.hasNext();
      }

      @Override
      public int next()
      {
        return iterator.next();
      }
    };
  }
}
