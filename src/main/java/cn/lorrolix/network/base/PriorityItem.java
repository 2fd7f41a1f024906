/*
 * Orders items by descending priority: compareTo swaps the operands, so a higher getPriority sorts
 * first.
 */
package cn.lorrolix.network.base;

public abstract class PriorityItem implements Comparable<PriorityItem> {
    public abstract int getPriority();

    @Override
    public int compareTo(PriorityItem another) {
        return Integer.compare(another.getPriority(), this.getPriority());
    }
}
