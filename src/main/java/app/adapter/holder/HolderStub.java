/*
 * Empty class with only a public no-argument constructor and no state.
 */
package app.adapter.holder;

public class HolderStub {

    public HolderStub() {
    }
}
