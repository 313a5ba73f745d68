/*
 * Singleton that holds only a weak reference to the current Processor, so being registered here
 * does not keep a processor from being collected.
 */
package unnamed;

import java.lang.ref.WeakReference;

public class ProcessorHolder {

    public WeakReference<Processor> processorRef;

    public static class InstanceHolder {
        public static ProcessorHolder INSTANCE = new ProcessorHolder();
    }

    public ProcessorHolder() {

    }

    public static ProcessorHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setProcessor(Processor processor) {
        processorRef = new WeakReference<Processor>(processor);
    }

    /**
     * Returns null both when nothing was set and when the referent has already been collected.
     */
    public Processor getProcessor() {
        if (processorRef != null) {
            return processorRef.get();
        }
        return null;
    }

    /**
     * Clears only when the given processor is the one held, so an older owner that clears after a
     * newer setProcessor call leaves the newer one in place.
     */
    public void clearProcessor(Processor processor) {
        if (processorRef != null) {
            if (processorRef.get() == processor) {
                processorRef.clear();
                processorRef = null;
            }
        }
    }
}
