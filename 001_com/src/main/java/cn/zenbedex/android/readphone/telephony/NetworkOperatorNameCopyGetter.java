package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class NetworkOperatorNameCopyGetter implements PhoneInfoReader.ValueGetter {
  private TelephonyManager telephonyManager;

  public NetworkOperatorNameCopyGetter(TelephonyManager manager) {
    telephonyManager = manager;
  }

  @Override
  public final Object get() {
    // Reads the same value as NetworkOperatorNameGetter, so both getters return identical results.
    return telephonyManager.getNetworkOperatorName();
  }
}
