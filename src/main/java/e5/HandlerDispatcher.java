/*
 * Abstract main-thread coroutine dispatcher that also implements Delay; subclasses can only use
 * the marker constructor.
 */
package e5;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class HandlerDispatcher extends MainCoroutineDispatcher
  implements Delay
{

  private HandlerDispatcher()
  {
  }

  public HandlerDispatcher(DefaultConstructorMarker marker)
  {
    this();
  }
}
