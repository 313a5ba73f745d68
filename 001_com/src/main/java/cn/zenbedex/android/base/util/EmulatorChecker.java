/*
 * Decides whether the device looks like an emulator by running three checks in order and stopping
 * at the first hit: marker strings in the caller's device-info text, the build brand and model,
 * and the running-process text from DeviceInfoCollector. Every comparison string is stored as hex
 * and decoded at run time by decrypt.
 */
package cn.zenbedex.android.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.zenbedex.android.collect.DeviceInfoCollector;

public final class EmulatorChecker {
  static {
    decrypt("4a5827372d4a4d4c", 121);
    decrypt("7b333d7c63283e3d3038363d28637d322b2432343228", 10);
    decrypt("4a6452515c545a514401414f4920", 102);
    decrypt("6a293f3c3139373c29", 11);
    decrypt("4a281e1d1018161d084d0a6d", 42);
  }

  /* 解密工具函数 */
  private static String decrypt(String encryptedHex, int key) {
    try {
      char[] hexChars = encryptedHex.toCharArray();
      byte[] dataBytes = new byte[hexChars.length / 2];
      for (int i = 0; i < dataBytes.length; i++) {
        dataBytes[i] = (byte) (("0123456789abcdef".indexOf(hexChars[i * 2]) << 4)
            | "0123456789abcdef".indexOf(hexChars[i * 2 + 1]));
      }
      int keyInt = key ^ 0x35;
      dataBytes[0] = (byte) (dataBytes[0] ^ 0x18);
      for (int i = 1; i < dataBytes.length; i++) {
        dataBytes[i] = (byte) ((dataBytes[i] ^ dataBytes[i - 1]) ^ keyInt);
      }
      return new String(dataBytes, "UTF-8");
    } catch (Exception ex) {
      ex.printStackTrace();
      return "";
    }
  }

  public static boolean isEmulator(Context ctx, String deviceInfo) {
    // A null context returns false before any check runs.
    if (ctx == null)
      return false;
    // 检测 deviceInfo 中的特征字符串
    if (!TextUtils.isEmpty(deviceInfo) && (deviceInfo.contains(decrypt("4a71474449414f445114545a5c35", 115))
        || deviceInfo.contains(decrypt("4a31070409010f0411541374", 51))
    )) {
      return true;
    }

    // 检测 Build 的品牌与型号
    String brand = (Build.BRAND != null && Build.BRAND.length() > 30)
        ? Build.BRAND.substring(0, 30)
        : Build.BRAND;
    if (decrypt("6a00161518101e1500", 34).equals(brand)) {
      return true;
    }
    if (decrypt("4a6817071d7a7d7c", 73).equals(Build.MODEL)) {
      return true;
    }

    // 检测收集到的设备信息中的特征字符串
    String devInfo = DeviceInfoCollector.getRunningInfo(
        ctx,
        (ActivityManager) ctx.getSystemService(
            decrypt("7954414b49494b5b", 99)));
    // Null or empty process text counts as not an emulator.
    return !TextUtils.isEmpty(devInfo) &&
        devInfo.contains(decrypt("7b1a14554a01171419111f14014a541b020d1b1d1b01", 35));
  }
}
