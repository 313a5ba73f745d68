/*
 * Contract for a queue of QueueItem entries whose capacity and timeout can be set.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ItemQueue<T> {
    boolean addAll(Collection<? extends QueueItem> collection);

    List<QueueItem> getItems();

    boolean offer(T t);

    void setCapacity(int capacity);

    void setTimeout(long timeout);

    int size();
}
