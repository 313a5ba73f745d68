package unnamed;

public interface QmAd {
    int getECPM();

    String getECPMLevel();

    Object getOriginAd();

    Object getExtra();

    void destroy();

    AdPlatform getPlatform();

    AdSlot getQmAdBaseSlot();
}
