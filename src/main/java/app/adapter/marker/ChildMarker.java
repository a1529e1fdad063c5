/*
 * Empty marker interface with no methods; implementing it adds no behaviour.
 */
package app.adapter.marker;

public interface ChildMarker {
}
