/*
 * Stores ints in an array that doubles when it is full. The first size slots are the live values.
 * Index checks, equals, hashCode and the iterator all look only at those slots, and slots past
 * size are ignored.
 */
package array;

import java.io.Serializable;
import java.util.Arrays;

import iterators.IntIterator;
import list.IdSet;

/**
 * Growable array of primitive ints.
 */
public class IntArrayList implements IdSet, Serializable
{

  private static final long serialVersionUID = 1L;

  private int[] values;
  private int size;

  public IntArrayList()
  {
    this(10);
  }

  public IntArrayList(int capacity)
  {
    // The capacity is at least 1, so the doubling in add always makes room: with capacity 0, size
    // * 2 would stay 0.
    values = new int[Math.max(capacity, 1)];
  }

  @Override
  public boolean add(int value)
  {
    if (size == values.length) {
      // Going from 10 to 11 values copies into an array of 20.
      values = Arrays.copyOf(values, size * 2);
    }
    values[size++] = value;
    return true;
  }

  @Override
  public int get(int index)
  {
    checkIndex(index);
    return values[index];
  }

  /**
   * Returns the value that was stored at the index before.
   */
  @Override
  public int set(int index, int value)
  {
    checkIndex(index);
    int old = values[index];
    values[index] = value;
    return old;
  }

  public int removeAt(int index)
  {
    checkIndex(index);
    int old = values[index];
    // Shifts the tail left by one. Removing index 1 from [4,5,6] copies 6 into slot 1, and size
    // becomes 2.
    System.arraycopy(values, index + 1, values, index, size - index - 1);
    size--;
    return old;
  }

  public void clear()
  {
    // Keeps the array, so the capacity stays and the old values are overwritten by later adds.
    size = 0;
  }

  @Override
  public int size()
  {
    return size;
  }

  @Override
  public boolean isEmpty()
  {
    return size == 0;
  }

  @Override
  public IntIterator iterator()
  {
    return new IntIterator() {
      private int next = 0;

      @Override
      public boolean hasNext()
      {
        // Reads the live size, so a value added during iteration is also visited.
        return next < size;
      }

      @Override
      public int next()
      {
        return get(next++);
      }
    };
  }

  private void checkIndex(int index)
  {
    if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException("index " + index + ", size " + size);
    }
  }

  @Override
  public boolean equals(Object object)
  {
    if (!(object instanceof IntArrayList)) {
      return false;
    }
    IntArrayList other = (IntArrayList) object;
    // Compares only the live ranges, so two lists holding [1,2] are equal even when their
    // capacities differ.
    return Arrays.equals(values, 0, size, other.values, 0, other.size);
  }

  @Override
  public int hashCode()
  {
    int result = 1;
    for (int i = 0; i < size; i++) {
      // Uses the same formula as List.hashCode over the live values, and it agrees with equals.
      result = 31 * result + values[i];
    }
    return result;
  }
}
