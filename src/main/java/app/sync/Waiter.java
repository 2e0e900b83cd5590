/*
 * Callbacks for a waiting party: take a value directly, or resume with a value and a continuation.
 */
package app.sync;

public interface Waiter {
  void accept(Object value);

  Object resume(Object value, coroutines.Continuation continuation);
}
