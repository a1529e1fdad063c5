/*
 * Object pooling: ResettingPool wraps a Pools.Pool and calls the Factory whenever the pool is
 * empty. Each released object passes through a Resetter before it goes back into the pool. For
 * Poolable objects it sets the ReleaseGuard flag to false on acquire and true on release, so
 * ReleaseGuard.release can throw after a return.
 */
package app.pool;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

public final class FactoryPools {
    /**
     * Shared resetter that leaves objects unchanged; create casts it to any element type, which
     * works because reset ignores its argument.
     */
    public static final Resetter<Object> noOpResetter =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                }
            };

    public interface Poolable {
        @NonNull
        Releasable getReleasable();
    }

    public interface Factory<T> {
        T create();
    }

    public static final class ResettingPool<T> implements Pools.Pool<T> {
        public final Factory<T> factory;
        public final Resetter<T> resetter;
        public final Pools.Pool<T> pool;

        public ResettingPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Mark the handed-out object as in use again
            if (result instanceof FactoryPools.Poolable) {
                ((Releasable.ReleaseGuard) ((FactoryPools.Poolable) result)
                        .getReleasable())
                        .released = false;
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // getReleasable must return a ReleaseGuard, or this cast throws ClassCastException.
            if (instance instanceof Poolable) {
                ((Releasable.ReleaseGuard) ((Poolable) instance)
                        .getReleasable())
                        .released = true;
            }
            resetter.reset(instance);
            // The flag is set and the reset is done even if pool.release returns false, so a
            // dropped object still ends up marked released.
            return pool.release(instance);
        }
    }

    public static <T extends Poolable> Pools.Pool<T> create(int size, Factory<T> factory) {
        // SimplePool keeps at most size idle objects and returns null from acquire when empty,
        // which triggers factory.create.
        Pools.SimplePool<T> pool = new Pools.SimplePool<T>(size);
        return new ResettingPool<T>(pool, factory, (Resetter<T>) (Resetter<?>) noOpResetter);
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}
