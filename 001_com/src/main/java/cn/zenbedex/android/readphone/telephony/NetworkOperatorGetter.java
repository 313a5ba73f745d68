package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class NetworkOperatorGetter implements PhoneInfoReader.ValueGetter {
  private TelephonyManager telephonyManager;

  public NetworkOperatorGetter(TelephonyManager manager) {
    telephonyManager = manager;
  }

  @Override
  public final Object get() {
    // The platform value passes straight through; null or empty is not replaced.
    return telephonyManager.getNetworkOperator();
  }
}
