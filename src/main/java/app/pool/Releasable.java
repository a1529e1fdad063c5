/*
 * Release hook whose private constructor allows only its nested ReleaseGuard to subclass it.
 */
package app.pool;

public abstract class Releasable {

    private Releasable() {
    }

    public abstract void release();

    public static class ReleaseGuard extends Releasable {
        public volatile boolean released;

        public ReleaseGuard() {
        }

        @Override
        public void release() {
            // It throws only while released is true, which ResettingPool.release sets.
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
