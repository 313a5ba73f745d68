package com.torlebex.qmservice.ad.entity;

import java.util.HashMap;

/**
 * The extra request fields a Baidu ad of the listen page is sent with (name to value).
 */
public class BaiduExtraFieldEntity extends HashMap<String, String> {
}
