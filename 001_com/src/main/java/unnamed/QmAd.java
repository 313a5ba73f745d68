/*
 * Extends SdkAd with eCPM, raw ad object, extra data, platform, slot and destroy for one ad.
 */
package unnamed;

public interface QmAd extends SdkAd {
    int getECPM();

    String getECPMLevel();

    Object getOriginAd();

    Object getExtra();

    void destroy();

    AdPlatform getPlatform();

    AdSlot getQmAdBaseSlot();
}
