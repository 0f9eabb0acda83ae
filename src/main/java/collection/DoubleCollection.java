/*
 * Minimal collection of primitive doubles with add, remove and size.
 */
package collection;

public interface DoubleCollection
{

  boolean remove(double el);

  boolean add(double el);

  int size();

}
