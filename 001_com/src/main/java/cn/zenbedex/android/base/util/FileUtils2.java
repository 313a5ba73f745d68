package cn.zenbedex.android.base.util;

import android.os.Process;
import android.system.Os;
import android.system.OsConstants;

import cn.zenbedex.android.security.CoreUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FileUtils2 {
	/**
	 * Returned to callers as is, so they see later additions and clearCache. Copy-on-write lets
	 * them iterate while another thread fills it.
	 */
	private static final List cachedLines = new CopyOnWriteArrayList();
	
	/**
	 * Returns whatever a single read of up to 1024 bytes yields, not necessarily one line. Null if
	 * the file is missing, unreadable, empty, or throws.
	 */
	public static String readFirstLine(File file) {
		FileInputStream fis = null;
		try {
			if ((!file.exists()) || (!file.canRead())) {
				return null;
			}
			fis = new FileInputStream(file);
			byte[] buf = new byte[1024];
			int num = fis.read(buf);
			fis.close();
			if (num != -1) {
				return new String(buf, 0, num, decode("597c6f3668", 70));
			}
		} catch (Exception e) {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
			return null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException ignored) {
				}
			}
		}
		return null;
	}
	
	public static String readFile(String path) {
		File file = new File(path);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		FileInputStream input = null;
		if ((!file.exists()) || (!file.canRead())) {
			return null;
		}
		try {
			input = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int i;
			while ((i = input.read(buffer)) != -1) {
				output.write(buffer, 0, i);
			}
			byte[] content = output.toByteArray();
			
			// An empty file returns "", not null.
			if ((content == null) || (content.length == 0)) {
				return "";
			} else {
				// Both replaceAll patterns are regular expressions.
				return new String(content, decode("593c2f7628", 6))
						.replaceAll(decode("7046", 79), "")
						.replaceAll(decode("0c", 97), "");
			}
		} catch (Exception e) {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
			try {
				output.close();
			} catch (IOException ignored) {
			}
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException ignored) {
				}
			}
			try {
				output.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static String decode(String text, int key) {
		try {
			int i = text.length() / 2;
			char[] chars = text.toCharArray();
			byte[] bytes = new byte[i];
			int j = 0;
			while (j < i) {
				int k = j * 2;
				int m = ("0123456789abcdef".indexOf(chars[k]) << 4) | "0123456789abcdef".indexOf(chars[(k + 1)]);
				bytes[j] = ((byte)m);
				j++;
			}
			byte b = (byte)(key ^ 0x3B);
			bytes[0] = (byte)(bytes[0] ^ 0x2C);
			byte b2 = bytes[0];
			j = 1;
			while (j < i) {
				bytes[j] = ((byte)(b2 ^ bytes[j] ^ b));
				b2 = bytes[j];
				j += 1;
			}
			text = new String(bytes, "UTF-8");
			return text;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 读取以当前进程ID命名的文件的各行并缓存（最多10240行）
	 */
	public static synchronized List readProcessLines() {
		List lines = cachedLines;
		// Any non-empty cache counts as a hit, so a file that yielded no lines is reread on every
		// call. Calls are serialized, so concurrent first calls do not both append.
		if (lines.size() > 0) {
			return lines;
		}
		
		BufferedReader br = null;
		try {
			String str = String.format(Locale.US, decode("0349140b1a5a1c575d541a0715", 45), 
					new Object[] { Integer.valueOf(Process.myPid()) });
			br = new BufferedReader(new FileReader(str));
			int i = 0;
			while (true) {
				str = br.readLine();
				// The limit is checked after readLine, so at most 10240 lines are stored.
				if ((str == null) || (i >= 10240)) {
					break;
				}
				cachedLines.add(str);
				i++;
			}
		} catch (Throwable e) {
		}
		// Errors are swallowed, and lines read before the error stay cached.
		CoreUtils.closeQuietly(br);
		
		return cachedLines;
	}

	/**
	 * With an empty split, every key contained in a line maps to that whole line. Otherwise a
	 * line's trimmed first field must equal a key, and its trimmed second field becomes the value.
	 * Later lines overwrite earlier ones. A missing path gives an empty map.
	 */
	public static Map readMatchingLines(String path,
			List keys, String split) {
		Map result = new HashMap();
		if ((path == null) || (!new File(path).exists())) {
			return result;
		}
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(new FileInputStream(
					path), decode("596c7f2678", 86)));
			String line = br.readLine();
			while (line != null) {
				if (StringUtils.isBlank(split)) {
					Iterator itr = keys.iterator();
					while (itr.hasNext()) {
						String key = (String) itr.next();
						if (line.contains(key)) {
							result.put(key, line);
						}
					}
					line = br.readLine();
				} else {
					List lineList = StringUtils.split(line, split);
					if (!lineList.isEmpty()) {
						String key = ((String) lineList.get(0)).trim();
						if ((key.length() != 0) && keys.contains(key) && (lineList.size() > 1)) {
							result.put(key, ((String) lineList.get(1)).trim());
						}
					}
					line = br.readLine();
				}
			}
			br.close();
		} catch (Exception e) {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e2) {
				}
			}
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException ignored) {
				}
			}
		}
		return result;
	}

	/**
	 * source is passed first, so it is the file opened for reading.
	 */
	public static boolean copyFile(File source, File target) {
		String twoPath1 = source.getAbsolutePath();
		String twoPath2 = target.getAbsolutePath();
		return copyFile(twoPath1, twoPath2);
	}

	/**
	 * Writes the items joined by the separator to the file at the path.
	 */
	public static boolean writeList(String path, List list, String separator) {
		StringBuilder sb = new StringBuilder();
		for (Object item : list) {
			if (sb.length() > 0) {
				sb.append(separator);
			}
			sb.append(item);
		}
		return writeFile(new File(path), sb.toString());
	}

	public static boolean writeFile(File file, String str) {
		FileOutputStream output = null;
		try {
			if (!new File(file.toString()).exists()) {
				new File(file.toString()).createNewFile();
			}
			if (!file.canWrite()) {
				return false;
			}
			// A null str returns false before opening, so the file is not truncated.
			if (str == null) {
				return false;
			}
			output = new FileOutputStream(file);
			output.write(str.getBytes(decode("5934277e20", 14)));
			// setReadable(true, false) grants read to everyone. If that fails, chmod sets 0644:
			// read-write for the owner, read for group and others.
			if (PermissionUtils.isSdkAtLeast(9)) {
				boolean readable = file.setReadable(true, false);
				if (!readable) {
					Os.chmod(file.getAbsolutePath(), OsConstants.S_IRUSR | OsConstants.S_IWUSR
							| OsConstants.S_IRGRP | OsConstants.S_IROTH);
				}
			} else {
				file
						.getClass()
						.getMethod(
								decode("5f0c0b3c2d1e1f1f191413", 33),
								new Class[] { Boolean.TYPE, Boolean.TYPE })
						.invoke(file,
								Boolean.valueOf(true), Boolean.valueOf(false));
			}
			return true;
		} catch (Exception e) {
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (IOException ignored) {
			}
		}
		return false;
	}

	private static boolean copyFile(String desPath, String srcPath) {
		FileInputStream fileInput = null;
		FileOutputStream fileOutput = null;
		try {
			fileInput = new FileInputStream(desPath);
			fileOutput = new FileOutputStream(srcPath);
			byte[] buffer = new byte[1024];
			int i;
			// A read of 0 bytes also ends the copy.
			while ((i = fileInput.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, i);
			}
		} catch (Throwable e) {
			CoreUtils.closeQuietly(fileInput);
			CoreUtils.closeQuietly(fileOutput);
			return false;
		}
		// True even when the source was empty.
		CoreUtils.closeQuietly(fileInput);
		CoreUtils.closeQuietly(fileOutput);
		return true;
	}

	public static void clearCache() {
		cachedLines.clear();
	}

	/**
	 * Never null: a missing file gives an empty array, and a failed read gives what was read so
	 * far.
	 */
	public static byte[] readBytes(String path) {
		FileInputStream input = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		try {
			input = new FileInputStream(path);
			byte[] buffer = new byte[4096];
			while (true) {
				int i = input.read(buffer);
				if (i == -1) {
					break;
				}
				output.write(buffer, 0, i);
			}
		} catch (Exception e) {
		} finally {
			CoreUtils.closeQuietly(input);
			CoreUtils.closeQuietly(output);
		}
		return output.toByteArray();
	}
}
