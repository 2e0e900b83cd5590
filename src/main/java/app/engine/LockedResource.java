/*
 * Wraps another resource in a pooled holder that holds off recycling while locked. obtain takes a
 * holder from a shared thread-safe pool and starts it locked. recycle only records the request
 * while locked. unlock then carries out any pending recycle, which also returns the holder to the
 * pool.
 */
package app.engine;

import app.pooling.FactoryPools;
import app.pooling.FactoryPools.Factory;
import app.pooling.FactoryPools.Poolable;
import app.pooling.StateVerifier;
import app.pools.Pool;
import app.util.Preconditions;

final class LockedResource<Z> implements Resource<Z>, Poolable {
  private static final Pool<LockedResource<?>> pool =
      FactoryPools.threadSafe(
          20,
          new Factory<LockedResource<?>>() {
            @Override
            public LockedResource<?> create() {
              return new LockedResource<Object>();
            }
          });

  private final StateVerifier stateVerifier = StateVerifier.newInstance();
  private Resource<Z> resource;
  private boolean isLocked;
  private boolean recycleRequested;

  private void init(Resource<Z> resource) {
    recycleRequested = false;
    isLocked = true;
    this.resource = resource;
  }

  static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
    // The pool stores wildcard holders, so the unchecked cast gives the caller's type, and init
    // resets all state for the reused holder.
    LockedResource<Z> result = Preconditions.checkNotNull((LockedResource<Z>) pool.acquire());
    result.init(resource);
    return result;
  }

  /**
   * Clears the wrapped resource before returning the holder, so a pooled holder keeps no reference
   * to it.
   */
  private void reset() {
    resource = null;
    pool.release(this);
  }

  @Override
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public StateVerifier getVerifier() {
    return stateVerifier;
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.throwIfRecycled();
    recycleRequested = true;
    if (!isLocked) {
      resource.recycle();
      reset();
    }
  }

  synchronized void unlock() {
    stateVerifier.throwIfRecycled();
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    // A recycle requested while locked runs here, recycling the inner resource and pooling the
    // holder.
    if (recycleRequested) {
      recycle();
    }
  }
}
