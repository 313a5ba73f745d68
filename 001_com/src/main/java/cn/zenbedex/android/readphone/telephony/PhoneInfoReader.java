package cn.zenbedex.android.readphone.telephony;

/**
 * The telephony readers: each getter reads one value from the TelephonyManager it was given.
 */
final class PhoneInfoReader {

    interface ValueGetter {
        Object get();
    }

    private PhoneInfoReader() {
    }
}
