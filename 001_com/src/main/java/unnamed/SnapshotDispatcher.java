/*
 * Spreads download snapshots over a fixed set of single-thread workers. Snapshots for one download
 * id run in order on one thread, while different ids can run in parallel. `dispatch`, holding the
 * lock on `flows`, picks the worker already holding the id, else an idle or least-loaded one, and
 * records the id there. After each callback the worker removes one occurrence of that id under the
 * same lock.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class SnapshotDispatcher {
    public final SnapshotFlow.DownloadCallback callback;
    public final List<FlowWorker> flows;

    /**
     * `num` must be at least 1: with no workers, `worker` stays null in `dispatch`.
     */
    public SnapshotDispatcher(int num, SnapshotFlow.DownloadCallback callback) {
        this.callback = callback;
        flows = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            flows.add(new FlowWorker(i));
        }
    }

    public void dispatch(MessageSnapshot snapshot) {
        FlowWorker worker = null;

        try {
            synchronized (flows) {
                final int id = snapshot.getId();
                // snapshots of one download stay on the worker already handling it
                for (FlowWorker flow : flows) {
                    if (flow.ids.contains(id)) {
                        worker = flow;
                        break;
                    }
                }

                // otherwise take an idle worker, or the one with the fewest pending ids
                if (worker == null) {
                    // Example: pending counts 3, 1, 2 pick the first worker (min 3), then the
                    // second (1 < 3); the third (2) does not beat 1. An idle worker ends the scan
                    // at once.
                    int minCount = 0;
                    for (FlowWorker flow : flows) {
                        if (flow.ids.size() <= 0) {
                            worker = flow;
                            break;
                        }

                        if (minCount == 0 || flow.ids.size() < minCount) {
                            minCount = flow.ids.size();
                            worker = flow;
                        }
                    }
                }

                // Adds one entry per snapshot. A worker with three queued snapshots for id 7 lists
                // 7 three times and keeps that id until all three have run.
                worker.addId(id);
            }
        } finally {
            worker.enqueue(snapshot);
        }
    }

    public class FlowWorker {
        public final Executor executor;
        public final List<Integer> ids = new ArrayList<>();

        public FlowWorker(int id) {
            // One thread per worker keeps each worker's snapshots in arrival order.
            executor = ThreadPoolFactory.newExecutor(1, "Flow-" + id);
        }

        public void addId(int id) {
            ids.add(id);
        }

        public void enqueue(final MessageSnapshot snapshot) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onSnapshot(snapshot);
                    synchronized (flows) {
                        // `Integer.valueOf` selects `remove(Object)`, dropping one matching id
                        // rather than the element at that index.
                        ids.remove(Integer.valueOf(snapshot.getId()));
                    }
                }
            });
        }
    }
}
