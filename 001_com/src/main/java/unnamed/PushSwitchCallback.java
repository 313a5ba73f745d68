package unnamed;

/**
 * Handed to PushService.setPushEnable.
 */
public interface PushSwitchCallback {
}
