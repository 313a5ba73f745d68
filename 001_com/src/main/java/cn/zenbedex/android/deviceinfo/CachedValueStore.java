package cn.zenbedex.android.deviceinfo;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.core.FileNames.ApkFileHelper;
import cn.zenbedex.android.base.util.FileUtils2;
import cn.zenbedex.android.security.util.PrefsStore;

import java.io.File;
import java.io.UnsupportedEncodingException;

/**
 * Process-wide holder for one string, looked up first in memory, then preferences, then a file in
 * the files directory.
 */
public final class CachedValueStore {

	private static final CachedValueStore INSTANCE;

	private String cachedValue = null;

	static {
		// Decoded values are not used.
		decode("315f5455525e42", 35);
		decode("31606b6c7c7074727c7c7d", 28);
		decode("4b52180f00", 100);
		INSTANCE = new CachedValueStore();
	}

	public void setCachedValue(String newValue) {
		// Null or empty input is ignored, so this never clears a held value.
		if (TextUtils.isEmpty(newValue)) {
			return;
		}
		this.cachedValue = newValue;
	}

	public void startPrefetch(Context context) {
		// Prefetch starts only when a value is already held; otherwise no thread is created.
		if (TextUtils.isEmpty(cachedValue)) {
			return;
		}

		Thread thread = new Thread(new PrefetchTask(this, context));
		thread.setName(decode("114258505a484205", 53));
		thread.start();
	}

	public final String getCachedValue(Context context) {
		// A null context returns null before any lookup.
		if (context == null) {
			return null;
		}

		ApkFileHelper.syncNames(context, decode("31252e2939353137393938", 89));

		// Preferences are read only when memory is empty; an empty result leaves the field
		// unchanged.
		if (TextUtils.isEmpty(cachedValue)) {
			String stored = PrefsStore.get(context, ApkFileHelper.buildName(decode("315d5651414d494f414140", 33)), "");
			if (!TextUtils.isEmpty(stored)) {
				this.cachedValue = stored;
			}
		}

		// This file is deleted on every call, before the file fallback below.
		File file = new File(context.getFilesDir().getAbsolutePath(), decode("4b044e5956", 50));
		ApkFileHelper.normalizeName(file.getAbsolutePath());

		// The file result replaces the field whatever it is.
		if (TextUtils.isEmpty(this.cachedValue)) {
			this.cachedValue = FileUtils2.readFirstLine(new File(context.getFilesDir().getAbsolutePath(), ApkFileHelper.buildName(decode("4b5e14030c", 104))));
		}

		return this.cachedValue;
	}

	/**
	 * Writes only to preferences; the in-memory value is not updated.
	 */
	public static void store(Context context, String value) {
		PrefsStore.put(context, ApkFileHelper.buildName(decode("311d1611010d090f010100", 97)), value);
	}

	private CachedValueStore() {
	}

	public static CachedValueStore getInstance() {
		return INSTANCE;
	}

	public static String cachedValueOf(CachedValueStore store) {
		return store.cachedValue;
	}

	// Undoes the chained XOR: the first byte uses k1, each later byte uses the previous plain byte and k2.
	private static String unXor(byte[] data, byte k1, byte k2) {
		// An empty array throws here, which decode catches and turns into "".
		data[0] ^= k1;
		byte prev = data[0];
		for (int i = 1; i < data.length; ++i) {
			data[i] = (byte) (prev ^ data[i] ^ k2);
			prev = data[i];
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return "";
		}
	}

	private static int nibble(char c) {
		return "0123456789abcdef".indexOf(c);
	}

	// Hex-decodes the input and removes the XOR obfuscation keyed by offset.
	private static String decode(String hex, int offset) {
		try {
			// An odd trailing hex digit is dropped.
			int len = hex.length() / 2;
			char[] chars = hex.toCharArray();
			byte[] data = new byte[len];
			for (int i = 0; i < len; i++) {
				int idxA = i << 1;
				int hi = (nibble(chars[idxA]) << 4);
				int lo = nibble(chars[idxA + 1]);
				data[i] = (byte) (hi | lo);
			}
			byte k1 = (byte) 0x65;
			// For offset 35, k2 is 0x23 ^ 0x6c = 0x4f.
			byte k2 = (byte) (offset ^ 0x6c);
			return unXor(data, k1, k2);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Writes only the file; the in-memory value is not updated.
	 */
	public static void saveFile(Context context, String value) {
		FileUtils2.writeFile(new File(context.getFilesDir().getAbsolutePath(), ApkFileHelper.buildName(decode("4b642e3936", 82))), value);
	}
}
