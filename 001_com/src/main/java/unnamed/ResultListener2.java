/*
 * Callback that receives one AdSlot result through onResult.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(final AdSlot mPosConfigModel);
}
