package cn.zenbedex.android.collect;

import android.text.TextUtils;

import cn.zenbedex.android.bind.connection.Reporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集的设备基本信息项
 */

public final class InfoItem {
    // 第一识别码，也叫第一ID、主ID。
    public String primaryId = null;
    // 第二主ID
    private String secondaryId = null;
    // 第三主ID
    private String tertiaryId = null;
    // 第四主ID
    private String quaternaryId = null;
    // 副ID
    public String extraId = null;
    // 来源
    private String source = null;
    // 获取这些数据的时间戳
    private long timestamp = 0L;
    
    
    /**
     * 从组件获取的一组信息构建
     * @param item 报告获得的一组基本信息
     * @param timestamp 当前收集的时间戳（同一次收集的项应该要一致）
     */
    private InfoItem(Reporter item, long timestamp) {
        // The timestamp comes from the caller, so items from one collection pass can share it.
        this.primaryId = item.getToken();
        this.secondaryId = item.getSessionId();
        this.tertiaryId = item.getExtra();
        this.quaternaryId = item.getAppName();
        this.extraId = item.getVersion();
        this.source = item.getReport();
        this.timestamp = timestamp;
    }
    /**
     * 直接新建Item
     * @param source 收集源
     * @param time 收集时间
     */
    private InfoItem(String source, long time) {
        // All IDs stay null, so isEmpty depends on the source alone.
        this.source = source;
        this.timestamp = time;
    }
    /**
     * 创建一个指定数据的信息项
     */
    public static InfoItem fromReporter(Reporter item, long timestamp) {
        return new InfoItem(item, timestamp);
    }

    /**
     * 创建一个指定收集源的信息项
     * @param sourceName 收集来源
     * @param timestamp 时间戳
     */
    public static InfoItem fromSource(String sourceName, long timestamp) {
        return new InfoItem(sourceName, timestamp);
    }

    private static String decode(String in, int drift){
        try {
            int len = in.length()/2;
            char[] charArray = in.toCharArray();
            byte[] byteArray = new byte[len];
            int b = 0;
            for (int i = 0; i < len; i++) {
                int choice = i<<1;
                b = (((("0123456789abcdef".indexOf(charArray[choice]))<<4)|("0123456789abcdef".indexOf(charArray[choice+1]))));
                byteArray[i] = (byte)b;
            }
            // This is the same scheme as DeviceInfoCollector.decode with different constants, so
            // strings from one class cannot be decoded by the other.
            byte key = (byte)(drift^0x1c);
            byteArray[0] = (byte)(byteArray[0]^0x48);
            for(int i  = 1; i < len; i++){
                byteArray[i] = (byte)(byteArray[i-1]^byteArray[i]^key);
            }
            String res = new String(byteArray,"UTF-8");
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * 前三个主ID、副ID和来源是否都为空
     */
    public final boolean isEmpty() {
        // quaternaryId is not checked, so an item holding only that ID counts as empty and is
        // dropped. The ID checks test for null, so "" counts as present. extraId and source treat
        // "" as absent.
        if(null == primaryId && null == secondaryId && null == tertiaryId
                && TextUtils.isEmpty(extraId) && TextUtils.isEmpty(source)) {
            return true;
        }
        return false;
    }
    
    /**
     * 是否有前三个主ID之一
     */
    public final boolean hasPrimaryId() {
        // Any of the first three IDs makes an item preferred in DeviceInfoCollector.add.
        return (null != primaryId || null != secondaryId || null != tertiaryId);
    }


    /**
     * 将收集到的信息转成Json，外层再包一层对象；出错时返回null
     */
    public final JSONObject toJson() {
        
        JSONObject result = null;
        // 没有任何信息，则不创建json容器对象
        if(!isEmpty()) {
            try {
                // org.json's put with a null value removes the key, so absent IDs are left out of
                // the output.
                JSONObject tempJson = new JSONObject();
                tempJson.put(decode("274d4b4e",95), primaryId);
                tempJson.put(decode("29030b0e",31), secondaryId);
                tempJson.put(decode("3e786762",115), tertiaryId);
                tempJson.put(decode("2a13100c09",31), quaternaryId);
                tempJson.put(decode("3e7c786e75696e",115), extraId );
                tempJson.put(decode("257b6573617571",111), source);
                tempJson.put(decode("3c4d5458767c4c57",76), timestamp);
                result = new JSONObject();
                result.put(decode("255d5959",72), tempJson);
            }catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }
}
