/*
 * Backs DoubleCollection with a HashSet of boxed Doubles; equality follows Double.equals, so NaN
 * matches NaN and 0.0 differs from -0.0.
 */
package hashset;

import java.util.HashSet;
import java.util.Set;

import collection.DoubleCollection;

/**
 * Set of doubles.
 */
public class DoubleHashSet implements DoubleCollection
{

  private final Set<Double> values = new HashSet<>();

  @Override
  public boolean remove(double el)
  {
    return values.remove(el);
  }

  @Override
  public boolean add(double el)
  {
    return values.add(el);
  }

  @Override
  public int size()
  {
    return values.size();
  }
}
