/*
 * Carries the fields of an app-update check request and derives update_sign from them. Callers
 * fill the public fields or setters first, then call sign(), which hashes every request field plus
 * a fixed secret_key entry into update_sign. The getters then hand values out through
 * TextUtil.replaceNullString. The sign is a snapshot: changing any field after sign() leaves
 * update_sign stale until sign() runs again.
 */
package com.km.app.app.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmsdk.tools.encryption.MD5Util;
import com.torlebex.qmutil.TextUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AppUpdateEntity implements INetEntity {
    public String ts;
    public String os_version;
    public String device_model;
    public String channel;
    public String project;
    public String package_name;
    public String version_code;
    public String update_sign;
    public String brand;
    public String install_ts;
    public String pop_times;
    public String pop_close_ts;
    public String check_update;

    /**
     * 生成sign
     */
    public void sign() {
        // TreeMap orders keys alphabetically, so the hashed text has a fixed order whatever the
        // insertion order: brand, channel, check_update, device_model, install_ts, os_version,
        // package_name, pop_close_ts, pop_times, project, secret_key, ts, version_code.
        // update_sign itself is not an entry.
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("channel", this.channel);
        treeMap.put("version_code", this.version_code);
        treeMap.put("device_model", this.device_model);
        treeMap.put("os_version", this.os_version);
        treeMap.put("package_name", this.package_name);
        treeMap.put("project", this.project);
        treeMap.put("brand", this.brand);
        treeMap.put("ts", this.ts);
        // The secret_key entry is sorted in with the rest, landing between project and ts, so it
        // is part of the hashed text but is never a field of the request.
        treeMap.put("secret_key", "YOUR_UPDATE_SECRET_KEY");
        treeMap.put("install_ts", this.install_ts);
        treeMap.put("pop_close_ts", this.pop_close_ts);
        treeMap.put("pop_times", this.pop_times);
        treeMap.put("check_update", this.check_update);

        StringBuffer stringBuffer = new StringBuffer();
        Set<Map.Entry<String, String>> entrySet = treeMap.entrySet();
        // Pairs are joined as key=value with no separator between pairs. The fields are read
        // directly rather than through the getters, so a null field appends the text null. For
        // example, brand=A and channel=B start the string as brand=Achannel=B.
        for (Iterator<Map.Entry<String, String>> iterator = entrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> next = iterator.next();
            stringBuffer.append(next.getKey());
            stringBuffer.append("=");
            stringBuffer.append(next.getValue());
        }
        // Any change to a value, a key name or the secret entry changes this hash.
        update_sign = MD5Util.string2MD5(stringBuffer.toString());

    }

    /**
     * Getters pass each field through TextUtil.replaceNullString, whereas sign() reads the raw
     * fields, so a getter's value can differ from what was hashed when a field is null.
     */
    public String getTs() {
        return TextUtil.replaceNullString(ts);
    }

    public String getOs_version() {
        return TextUtil.replaceNullString(os_version);
    }

    public String getDevice_model() {
        return TextUtil.replaceNullString(device_model);
    }

    public String getChannel() {
        return TextUtil.replaceNullString(channel);
    }

    public String getProject() {
        return TextUtil.replaceNullString(project);
    }

    public String getPackage_name() {
        return TextUtil.replaceNullString(package_name);
    }

    public String getVersion_code() {
        return TextUtil.replaceNullString(version_code);
    }

    public String getUpdate_sign() {
        return TextUtil.replaceNullString(update_sign);
    }

    public String getBrand() {
        return TextUtil.replaceNullString(brand);
    }

    public String getInstall_ts() {
        return TextUtil.replaceNullString(install_ts);
    }

    public String getPop_times() {
        return TextUtil.replaceNullString(pop_times);
    }

    public String getPop_close_ts() {
        return TextUtil.replaceNullString(pop_close_ts);
    }

    public String getCheck_update() {
        return TextUtil.replaceNullString(check_update);
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setUpdate_sign(String update_sign) {
        this.update_sign = update_sign;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setInstall_ts(String install_ts) {
        this.install_ts = install_ts;
    }

    public void setPop_times(String pop_times) {
        this.pop_times = pop_times;
    }

    public void setPop_close_ts(String pop_close_ts) {
        this.pop_close_ts = pop_close_ts;
    }

    public void setCheck_update(String check_update) {
        this.check_update = check_update;
    }
}
