package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class SimOperatorNameGetter implements PhoneInfoReader.ValueGetter {
  private TelephonyManager telephonyManager;

  public SimOperatorNameGetter(TelephonyManager manager) {
    telephonyManager = manager;
  }

  @Override
  public final Object get() {
    // The platform value is returned as is; no null or empty check here.
    return telephonyManager.getSimOperatorName();
  }
}
