/*
 * Resetter that clears a list; any argument that is not a List fails the cast.
 */
package app.pool;

import java.util.List;

public final class ListResetter implements FactoryPools.Resetter {

    @Override
    public void reset(Object o) {
        List list = (List) o;
        list.clear();
    }
}
