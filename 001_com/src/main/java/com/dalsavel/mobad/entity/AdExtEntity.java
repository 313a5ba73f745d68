/*
 * A mutable bean that carries common ad parameters: slot size and id, creative, request and
 * conversion ids, device and app descriptors, and pricing and template values. It has no logic.
 * Each private field has a plain getter and setter that store and return the value as given, with
 * no checks. Fields never set read as 0 for numbers, false for booleans and null for strings. A
 * caller therefore can't tell an unset int from an explicit 0.
 */
package com.dalsavel.mobad.entity;

/**
 * 广告通用参数
 *
 */

public class AdExtEntity {

    /**
     * Width and height are plain ints with no range check. Both stay 0 until they are set.
     */
    private int width;  // 广告位宽

    private int height;  // 广告位高

    /**
     * The slot id is an int, while ad_id is a long, so the two ids have different ranges.
     */
    private int rit;// 广告位id

    private long ad_id;


    /**
     * uuid and uuid_md5 are stored separately. Nothing here derives one from the other, so setting
     * uuid leaves uuid_md5 as it was.
     */
    private String uuid;
    private String uuid_md5;

    /**
     * img_md5 is stored as given; it is never computed here.
     */
    private String img_md5;


    /**
     * Device and OS descriptors are free strings, kept without format checks.
     */
    private String os_version;
    private String open_udid;
    private String vid;// 视频id
    private String mac;// 手机mac
    private String os;// 操作系统名称
    private String app_id;
    private String language; // 当前语言
    /**
     * The request timestamp is a double. Nothing here fixes its unit or precision.
     */
    private double pack_time;// 提交请求时的时间戳
    private int orit; // 广告位方向
    private String engine_web_url;
    private String engine_external_url;
    /**
     * The conversion id is a long and defaults to 0.
     */
    private long convert_id;// 转化id
    private String oaid;


    /**
     * The numeric codes in this group default to 0, which can't be told apart from a code
     * explicitly set to 0.
     */
    private int ut;
    private long creative_id;
    private int img_gen_type;
    private String src_type;
    /**
     * Both flags default to false until set.
     */
    private boolean is_dsp_ad;
    private boolean is_sdk;
    private String version_code;
    /**
     * The price is kept as text, not as a number, so any arithmetic needs parsing by the caller.
     */
    private String ad_price;
    private int interaction_type;
    private int promotion_type;
    private int landing_type;
    // 请求物料类型
    private int ad_type;
    private int ad_slot_type;
    /**
     * device_id is a long, while device_type is a string.
     */
    private long device_id;
    private int source_type;
    private String variation_id;


    /**
     * These four ints also default to 0.
     */
    private int pos;
    private int pricing;
    private int template_id;
    private int template_rate;


    /**
     * App, network and request descriptors are strings and stay null when unset.
     */
    private String app_name;
    private String package_name;
    private String client_ip;
    private String imei;
    private String ug_creative_id;
    /**
     * These two ids are longs and default to 0.
     */
    private long uid;
    private long cid;
    private String req_id;
    private String device_type;


    /**
     * Getters return the field directly. For strings, that is the same reference that was stored.
     */
    public long getAd_id() {
        return ad_id;
    }

    public String getAd_price() {
        return ad_price;
    }

    public int getAd_slot_type() {
        return ad_slot_type;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_name() {
        return app_name;
    }

    public long getCid() {
        return cid;
    }

    public String getClient_ip() {
        return client_ip;
    }

    public long getConvert_id() {
        return convert_id;
    }

    public long getCreative_id() {
        return creative_id;
    }

    public long getDevice_id() {
        return device_id;
    }

    public String getDevice_type() {
        return device_type;
    }

    public String getEngine_external_url() {
        return engine_external_url;
    }

    public String getEngine_web_url() {
        return engine_web_url;
    }

    public int getHeight() {
        return height;
    }

    public String getImei() {
        return imei;
    }

    public int getImg_gen_type() {
        return img_gen_type;
    }

    public String getImg_md5() {
        return img_md5;
    }

    public int getInteraction_type() {
        return interaction_type;
    }

    public int getLanding_type() {
        return landing_type;
    }

    public String getLanguage() {
        return language;
    }

    public String getMac() {
        return mac;
    }

    public String getOaid() {
        return oaid;
    }

    public String getOpen_udid() {
        return open_udid;
    }

    public int getOrit() {
        return orit;
    }

    public String getOs() {
        return os;
    }

    public String getOs_version() {
        return os_version;
    }

    public double getPack_time() {
        return pack_time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public int getPos() {
        return pos;
    }

    public int getPricing() {
        return pricing;
    }

    public int getPromotion_type() {
        return promotion_type;
    }

    public String getReq_id() {
        return req_id;
    }

    public int getRit() {
        return rit;
    }

    public int getSource_type() {
        return source_type;
    }

    public String getSrc_type() {
        return src_type;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public int getTemplate_rate() {
        return template_rate;
    }

    public String getUg_creative_id() {
        return ug_creative_id;
    }

    public long getUid() {
        return uid;
    }

    public int getUt() {
        return ut;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUuid_md5() {
        return uuid_md5;
    }

    public String getVariation_id() {
        return variation_id;
    }

    public String getVersion_code() {
        return version_code;
    }

    public String getVid() {
        return vid;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The boolean getters take the form isIs_... from the field names is_dsp_ad and is_sdk.
     */
    public boolean isIs_dsp_ad() {
        return is_dsp_ad;
    }

    public boolean isIs_sdk() {
        return is_sdk;
    }

    /**
     * Setters overwrite the field with no validation, so the last write wins.
     */
    public void setAd_id(long ad_id) {
        this.ad_id = ad_id;
    }

    public void setAd_price(String ad_price) {
        this.ad_price = ad_price;
    }

    public void setAd_slot_type(int ad_slot_type) {
        this.ad_slot_type = ad_slot_type;
    }

    public void setAd_type(int ad_type) {
        this.ad_type = ad_type;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setClient_ip(String client_ip) {
        this.client_ip = client_ip;
    }

    public void setConvert_id(long convert_id) {
        this.convert_id = convert_id;
    }

    public void setCreative_id(long creative_id) {
        this.creative_id = creative_id;
    }

    public void setDevice_id(long device_id) {
        this.device_id = device_id;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEngine_external_url(String engine_external_url) {
        this.engine_external_url = engine_external_url;
    }

    public void setEngine_web_url(String engine_web_url) {
        this.engine_web_url = engine_web_url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImg_gen_type(int img_gen_type) {
        this.img_gen_type = img_gen_type;
    }

    public void setImg_md5(String img_md5) {
        this.img_md5 = img_md5;
    }

    public void setInteraction_type(int interaction_type) {
        this.interaction_type = interaction_type;
    }

    public void setIs_dsp_ad(boolean is_dsp_ad) {
        this.is_dsp_ad = is_dsp_ad;
    }

    public void setIs_sdk(boolean is_sdk) {
        this.is_sdk = is_sdk;
    }

    public void setLanding_type(int landing_type) {
        this.landing_type = landing_type;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOpen_udid(String open_udid) {
        this.open_udid = open_udid;
    }

    public void setOrit(int orit) {
        this.orit = orit;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    /**
     * Any double is accepted, including negative values and NaN.
     */
    public void setPack_time(double pack_time) {
        this.pack_time = pack_time;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setPricing(int pricing) {
        this.pricing = pricing;
    }

    public void setPromotion_type(int promotion_type) {
        this.promotion_type = promotion_type;
    }

    public void setReq_id(String req_id) {
        this.req_id = req_id;
    }

    public void setRit(int rit) {
        this.rit = rit;
    }

    public void setSource_type(int source_type) {
        this.source_type = source_type;
    }

    public void setSrc_type(String src_type) {
        this.src_type = src_type;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public void setTemplate_rate(int template_rate) {
        this.template_rate = template_rate;
    }

    public void setUg_creative_id(String ug_creative_id) {
        this.ug_creative_id = ug_creative_id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUt(int ut) {
        this.ut = ut;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setUuid_md5(String uuid_md5) {
        this.uuid_md5 = uuid_md5;
    }

    public void setVariation_id(String variation_id) {
        this.variation_id = variation_id;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * Like the other setters, this one accepts negative or zero widths as given.
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
