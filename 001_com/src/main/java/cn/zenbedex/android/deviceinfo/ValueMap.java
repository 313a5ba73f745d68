/*
 * Resolves one identifier from two stored sources: a preference and the first line of a file in
 * the app's files directory. resolveDeviceId passes each source through encrypt with cipher index
 * 1 or 2. When nothing comes back it generates a new value through HelperJNI. Otherwise it picks
 * the first key under ValueComparator among the counted results. Either way a StorageTask thread
 * decrypts the chosen value with index 1 for preferences and index 2 for a file. Static flags,
 * summary and counts describe the last call, so their getters only mean something after
 * resolveDeviceId has run.
 */
package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.crypto.AesCipher;
import cn.zenbedex.android.core.FileNames.ApkFileHelper;
import cn.zenbedex.android.base.util.FileUtils2;
import cn.zenbedex.android.base.util.StringUtils;
import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.common.ShellCommonUtil;
import cn.zenbedex.android.security.util.PrefsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class ValueMap {

	private static String summary = null;

	/**
	 * Bits from the last call: bits 1 and 2 mark a missing source, 16 << index (bits 5 and 6)
	 * marks an encryption failure, and bits 9 and 10 mark a result that differs from the chosen
	 * value.
	 */
	private static int flags;

	/**
	 * Occurrences of each counted result, replaced only on the branch that found data and left as
	 * it was otherwise.
	 */
	private static Map counts;

	/**
	 * Runs off the caller's thread. Any exception from decrypting or writing is dropped, so a
	 * failed store leaves no trace.
	 */
	public static final class StorageTask implements Runnable {

		private String id;

		private Context context;

		public StorageTask(Context context, String id) {
			this.id = id;
			this.context = context;
		}

		@Override
		public final void run() {
			try {
				// decryptValue can return null, and that null is passed on unchanged.
				ValueMap.storeId(context, ValueMap.decryptValue(1, id));
				ValueMap.writeFile(context, ValueMap.decryptValue(2, id));
			} catch (Exception e) {

			}
		}

	}

	public static String resolveDeviceId(final Context context) {
		int i = 0;
		// flags is reset on every call. The counting loop starts at index 0, but results[0] is
		// never assigned and is skipped as empty.
		flags = 0;

		String[] results = new String[3];

		String oldCacheFilePath = new File(context.getFilesDir()
				.getAbsolutePath(), decode("3f58124b1c", 65)).getAbsolutePath();

		ApkFileHelper.normalizeName(oldCacheFilePath);

		ApkFileHelper.syncNames(context, decode("654e1710515b525544071a531740", 29));

		String[] fileNames = new String[3];
		fileNames[0] = "";

		fileNames[1] = PrefsStore.get(context, ApkFileHelper.buildName(decode("656d343372787176672439703463", 62)), "");

		// An empty preference becomes null, so both kinds of missing value reach the flag loop and
		// encrypt in the same form.
		fileNames[1] = "".equals(fileNames[1]) ? null : fileNames[1];

		fileNames[2] = FileUtils2.readFirstLine(new File(context.getFilesDir()
				.getAbsolutePath(), ApkFileHelper.buildName(decode("3f12580156", 11))));

		// Mark each missing stored value in the flags.
		for (int j = 1; j < fileNames.length; j++) {
			if (fileNames[j] == null || fileNames[j].length() == 0) {
				// Example: with no preference but a file line present, j = 1 sets bit 1 and flags
				// becomes 2.
				flags |= 1 << j;
			}
		}

		// encrypt returns null for empty input or a missing secret, so a missing source gives a
		// null result.
		results[1] = encrypt(1, fileNames[1]);

		results[2] = encrypt(2, fileNames[2]);

		if (StringUtils.allEmpty(results)) {

			// The returned value is whatever HelperJNI returns for a random UUID string. It goes
			// to StorageTask and the caller as is, and summary and counts are left untouched.
			String uuid = (String) HelperJNI.invoke(2, new Object[]{UUID.randomUUID().toString()});

			Thread t = new Thread(new StorageTask(context, uuid));
			t.setName(decode("65405a52584a4004", 24));
			t.start();
			return uuid;

		} else {
			counts = new HashMap();

			// Count how often each value occurs.
			for (; i < results.length; i++) {
				String id = results[i];
				// Empty results and one fixed decoded string are left out of the count.
				if (!TextUtils.isEmpty(id) && !decode("7f2b2930", 115).equals(id)) {
					if (counts.containsKey(id)) {
						counts.put(id, (Integer) counts.get(id) + 1);
					} else {
						counts.put(id, 1);
					}
				}
			}

			final TreeMap sortedMap = new TreeMap(new ValueComparator());
			sortedMap.putAll(counts);

			// If every result was left out, counts is empty and firstKey throws
			// NoSuchElementException.
			String shortValue = (String) sortedMap.firstKey();

			Thread t = new Thread(new StorageTask(context, shortValue));
			t.setName(decode("65647e767c6e6420", 60));

			t.start();

			// Example: if both results exist, differ, and the file's one is chosen, only bit 9 is
			// set, adding 512.
			if (results[1] != null && !shortValue.equals(results[1])) {
				flags |= 1 << 9;
			}

			if (results[2] != null && !shortValue.equals(results[2])) {
				flags |= 1 << 10;
			}

			// summary is results[1], a decoded separator, then results[2], with a side left blank
			// when that result is empty.
			StringBuilder sb = new StringBuilder();

			if (!TextUtils.isEmpty(results[1])) {
				sb.append(results[1]);
			}
			sb.append(decode("32", 93));
			if (!TextUtils.isEmpty(results[2])) {
				sb.append(results[2]);
			}

			summary = sb.toString();

			return shortValue;
		}

	}

	/**
	 * StorageTask calls this with the index-1 decryption and stores it under a key built by
	 * ApkFileHelper.
	 */
	public static void storeId(Context context, String shortValue) {
		String key = ApkFileHelper.buildName(decode("653b6265242e272031726f266235", 104));

		PrefsStore.put(context, key, shortValue);
	}

	public static int getFlags() {
		return flags;
	}

	/**
	 * Public entry to decrypt for StorageTask. The index selects which secret HelperJNI supplies.
	 */
	public static String decryptValue(int index, String value) {

		return decrypt(index, value);
	}

	// Turns a hex string into bytes and undoes a chained XOR keyed by the given number.
	private static String decode(String encoded, int key) {
		try {
			// A trailing odd hex digit is ignored, and a one-byte result skips the chained loop.
			int length = encoded.length() / 2;
			char[] chars = encoded.toCharArray();
			byte[] bytes = new byte[length];
			for (int j = 0; j < length; j++) {
				int k = j << 1;
				int high = "0123456789abcdef".indexOf(chars[k]) << 4;
				bytes[j] = ((byte) ("0123456789abcdef".indexOf(chars[(k + 1)]) | high));
			}
			key = (byte) (key ^ 0x43);
			// Empty input leaves bytes empty, so this access throws and decode returns the empty
			// string.
			bytes[0] = ((byte) (bytes[0] ^ 0x11));
			int previous = bytes[0];
			int j = 1;
			while (j < length) {
				bytes[j] = ((byte) (bytes[j] ^ previous ^ key));
				previous = bytes[j];
				j++;
			}
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getSummary() {
		return summary;
	}

	/**
	 * Returns null for null input, a missing secret, a null cipher result or any exception, so
	 * callers cannot tell these failures apart.
	 */
	private static String decrypt(int cipherIndex, String encData) {

		if (encData == null) {
			return null;
		}

		String secret = (String) HelperJNI.invoke(3, new Object[]{cipherIndex});

		if (secret == null) {
			return null;
		}

		String result;
		try {
			byte[] bytesResult = AesCipher.decrypt(encData.getBytes(decode("6455461f41", 23)), secret.getBytes(decode("647e6d346a", 60)));
			if (bytesResult == null) {
				result = null;
			} else {
				result = new String(bytesResult, decode("646f7c257b", 45));
			}
		} catch (Exception ex) {
			return null;
		}

		return result;
	}

	/**
	 * StorageTask calls this with the index-2 decryption and writes it to a files-directory file
	 * named through ApkFileHelper.
	 */
	public static void writeFile(Context context, String encData) {

		FileUtils2.writeFile(new File(context.getFilesDir().getAbsolutePath(), ApkFileHelper.buildName(decode("3f42085106", 91))), encData);

	}

	/**
	 * The secret is checked before the input. A cipher failure is recorded in flags as 16 <<
	 * cipherIndex, so index 2 sets 64. The output bytes become a String in the same decoded
	 * charset used for the secret.
	 */
	private static String encrypt(int cipherIndex, String rawData) {

		String secret = (String) HelperJNI.invoke(3, new Object[]{cipherIndex});

		if (secret == null) {
			return null;
		}
		if (TextUtils.isEmpty(rawData)) {
			return null;
		}

		String result;
		try {
			byte[] bytesResult = AesCipher.encrypt(rawData.getBytes(decode("6416055c02", 84)), secret.getBytes(decode("6400134a14", 66)));
			result = new String(bytesResult, decode("6400134a14", 66));
		} catch (Throwable e) {
			ShellCommonUtil.log(ShellCommonUtil.Constants.TAG, e.getMessage());
			flags |= 16 << cipherIndex;
			return null;
		}

		return result;
	}

	/**
	 * Returns the map from the last call that found data, or null before any such call.
	 */
	public static Map getCounts() {
		return counts;
	}
}
