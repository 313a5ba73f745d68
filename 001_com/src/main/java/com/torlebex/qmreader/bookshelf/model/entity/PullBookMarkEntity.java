/*
 * Response body for pulled bookmarks: a list of BookMark items, paging and cache fields kept as
 * strings, and a device-change flag. The accessors turn these raw strings into a page count and a
 * yes/no for clearing the account cache.
 */
package com.torlebex.qmreader.bookshelf.model.entity;

import com.torlebex.qmreader.ReaderUtils;
import com.torlebex.qmservice.reader.entity.BookMark;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Des 下拉书签实体
 */
public class PullBookMarkEntity implements INetEntity {

	private List<BookMark> list;
	private String total_page;
	private String cache_time;
	private String cache_ver;
	/**
	 * 0表示同设备，1表示跨设备；为1时需清除此账号下的全部缓存
	 */
	private String device_change;

	/**
	 * Creates and stores an empty list on first call when none was set. Callers never get null,
	 * and items they add to the returned list stay in this object.
	 */
	public List<BookMark> getList() {
		if(list == null){
			this.list = new ArrayList<BookMark>();
		}
		return list;
	}

	public String getCache_time() {
		return TextUtil.replaceNullString(cache_time);
	}

	/**
	 * Unlike cache_time, this value is returned without TextUtil.replaceNullString.
	 */
	public String getCache_ver() {
		return cache_ver;
	}

	public String getDevice_change() {
		return TextUtil.replaceNullString(device_change);
	}

	/**
	 * The numeric parse of total_page is left to ReaderUtils.parseInt.
	 */
	public int getTotalPage() {
		return ReaderUtils.parseInt(getTotal_page());
	}

	public String getTotal_page() {
		return total_page;
	}

	/**
	 * Only the exact string "1" yields true; "0" or any other value yields false.
	 */
	public boolean needClearAccountAllCache(){
		return "1".equals(getDevice_change());
	}

	public void setCache_time(String cache_time) {
		this.cache_time = cache_time;
	}

	public void setCache_ver(String cache_ver) {
		this.cache_ver = cache_ver;
	}

	public void setDevice_change(String device_change) {
		this.device_change = device_change;
	}

	public void setList(List<BookMark> list) {
		this.list = list;
	}

	public void setTotal_page(String total_page) {
		this.total_page = total_page;
	}

}
