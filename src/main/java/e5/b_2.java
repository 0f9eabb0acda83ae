package e5;

import d5.c0_2;
import d5.d1_2;

import w4.e_2;

/**
 * Subclasses must pass the marker, since the no-argument constructor is private.
 */
public abstract class b_2 extends d1_2
  implements c0_2
{

  private b_2()
  {
  }

  public b_2(e_2 marker)
  {
    this();
  }
}
