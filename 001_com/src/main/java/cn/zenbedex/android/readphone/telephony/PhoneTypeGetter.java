package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class PhoneTypeGetter implements PhoneInfoReader.ValueGetter {
  private TelephonyManager telephonyManager;

  public PhoneTypeGetter(TelephonyManager manager) {
    telephonyManager = manager;
  }

  @Override
  public final Object get() {
    // Boxed so the int phone type fits the Object return of every getter.
    return Integer.valueOf(telephonyManager.getPhoneType());
  }
}
