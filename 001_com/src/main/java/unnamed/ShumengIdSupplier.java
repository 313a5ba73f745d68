package unnamed;

/**
 * Hands the device id (qmid) to the ad SDK.
 */
public interface ShumengIdSupplier {
    String getQmid();
}
