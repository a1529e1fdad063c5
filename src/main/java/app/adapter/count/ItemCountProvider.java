/*
 * Single-method interface that reports an item count as an int.
 */
package app.adapter.count;

public interface ItemCountProvider {
    int getItemCount();
}
