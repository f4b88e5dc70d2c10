/*
 * A subclass of ImpressionJob whose no-argument constructor passes 0 to the superclass
 * constructor.
 */
package coroutine;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public class CoroutineHelper extends ImpressionJob {
  public CoroutineHelper() {
    super(0);
  }

  public static void checkSuspended() {
    CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
  }
}
