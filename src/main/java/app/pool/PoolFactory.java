/*
 * Builds object pools that create a new object through a factory whenever the underlying pool is
 * empty, and that run a resetter before each object goes back. Poolable objects have their
 * pool-state flag cleared on acquire and set on release. create wires this to a thread-safe pool
 * with a no-op resetter.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import unnamed.LogMessageBuilder;

public final class PoolFactory {
  public interface Factory<T> { T create(); }
  public interface Poolable { @NonNull PoolableState getPoolState(); }
  public interface Resetter<T> { void reset(@NonNull T t); }
  
  public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
    @Override public final void reset(@NonNull Object o) {}
  };
  
  public static final class FactoryPool<T> implements Pools.Pool<T> {
    public final Factory<T> factory;
    public final Pools.Pool<T> pool;
    public final Resetter<T> resetter;
    
    public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory, @NonNull Resetter<T> resetter) {
      this.pool = pool;
      this.factory = factory;
      this.resetter = resetter;
    }
  
    @Override
    public T acquire() {
      T t = pool.acquire();
      if (t == null) {
        t = factory.create();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) Log.v("FactoryPools", LogMessageBuilder.builder("Created new ").append(t.getClass()).toString());
      }
      // getPoolState must return a PoolableState.Default, or this cast throws ClassCastException.
      if (t instanceof Poolable) ((PoolableState.Default) ((Poolable) t).getPoolState()).inPool = false;
      return t;
    }
  
    @Override
    public boolean release(@NonNull T t) {
      if (t instanceof Poolable) ((PoolableState.Default) ((Poolable) t).getPoolState()).inPool = true;
      resetter.reset(t);
      // Returns false when the pool is full, leaving the object marked as pooled but discarded.
      return pool.release(t);
    }
  }
  
  @SuppressWarnings("unchecked")
  @NonNull
  public static <T extends Poolable> Pools.Pool<T> create(int maxPoolSize, @NonNull Factory<T> factory) {
    // The unchecked cast holds because the no-op resetter never touches its argument.
    return new FactoryPool<T>(new Pools.SynchronizedPool<T>(maxPoolSize), factory, (Resetter<T>) NO_OP_RESETTER);
  }
}
