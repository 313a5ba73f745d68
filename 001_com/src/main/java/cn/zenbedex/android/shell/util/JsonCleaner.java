package cn.zenbedex.android.shell.util;

import android.text.TextUtils;

import cn.zenbedex.android.core.crypto.AesCipher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCleaner {
  // Decodes a hex string obfuscated with a chained XOR.
  private static String decode(String encoded, int key) {
    try {
      int length = encoded.length() / 2;
      char[] chars = encoded.toCharArray();
      byte[] bytes = new byte[length];
      for (int i = 0; i < length; i++) {
        int pos = i << 1;
        int high = "0123456789abcdef".indexOf(chars[pos]) << 4;
        bytes[i] = (byte) ("0123456789abcdef".indexOf(chars[pos + 1]) | high);
      }
      byte mask = (byte) (key ^ 0x46);
      bytes[0] ^= 0x18;
      byte previous = bytes[0];
      for (int i = 1; i < length; i++) {
        bytes[i] = (byte) (previous ^ bytes[i] ^ mask);
        previous = bytes[i];
      }
      return new String(bytes, "UTF-8");
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * The JSON text, AES-encrypted with the key when one is given.
   */
  public static String encode(JSONObject json, String key) throws Exception {
    if (TextUtils.isEmpty(key)) {
      return json.toString();
    }
    return new String(AesCipher.encrypt(json.toString().getBytes("UTF-8"), key.getBytes("UTF-8")), "UTF-8");
  }

  public static String cleanJson(JSONObject json, int limit) {
    // Estimated size of the JSON text once Base64-encoded.
    int estimatedSize = (json.toString().length() << 2) / 3;
    // For example, 300 characters estimate to 400; an estimate at or above the limit triggers
    // trimming.
    if (estimatedSize >= limit) {
      String arrayText = json.optString(decode("753e34", 102));
      // A missing or empty field, or text that does not parse, returns the JSON unchanged.
      if (TextUtils.isEmpty(arrayText))
        return json.toString();
      JSONArray array = null;
      try {
        array = new JSONArray(arrayText);
      } catch (JSONException e) {
        return json.toString();
      }
      int i = 0;
      while (true) {
        if (i < array.length()) {
          JSONObject item = array.optJSONObject(i);
          if (item != null)
            item.remove(decode("6a485b4d435e", 25));
          i++;
          continue;
        } 
        try {
          // If put fails, the exception is ignored and the JSON is returned without the trimmed
          // array.
          json.put(decode("753b31", 99), array);
        } catch (JSONException e) {}
        // Uses the estimate from after trimming, so this key goes only when that estimate
        // strictly exceeds the limit.
        if ((json.toString().length() << 2) / 3 > limit)
          json.remove(decode("753933", 97));
        return json.toString();
      } 
    } 
    return json.toString();
  }
}
