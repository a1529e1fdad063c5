/*
 * Pool factory that returns a new, empty raw ArrayList on each create call.
 */
package app.pool;

import java.util.ArrayList;

public final class ArrayListFactory implements FactoryPools.Factory {

    @SuppressWarnings("unchecked")
    @Override
    public Object create() {
        return new ArrayList();
    }
}
