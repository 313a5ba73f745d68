package com.pelvavik.plugin;

/**
 * 下载回调接口
 */

public interface DownloadCallback<T> {
	/**
	 * 更新下载进度回调
	 * @param currentBytes
	 * @param maxBytes
	 */
	public void onProgressUpdate(long currentBytes, long maxBytes);
	
	/**
	 * 结果回调
	 * @param result
	 */
	public void onResult(T result);
}
