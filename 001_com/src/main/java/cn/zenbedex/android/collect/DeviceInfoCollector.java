package cn.zenbedex.android.collect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.zenbedex.android.core.info.SystemInfoReader;
import cn.zenbedex.android.core.info.registry.HandlerRegistry;
import cn.zenbedex.android.security.config.FeatureFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备基本信息
 */

public class DeviceInfoCollector {

    // 基本信息项的集合
    private List items = new ArrayList();
    // 在加入时，如果有拥有第一ID的基本信息，将置该值为true。
    private boolean hasPrimary = false;

    /**
     * 将集成数据转化为Json结构返回。
     * <p>
     * 包含第一ID时，取第一个主ID非空的信息项；否则取第一个副ID非空的信息项。
     * <p>
     * 列表为空时返回null；没有符合条件的信息项时返回一个空的Json对象。
     * @return Json对象
     */
    public final JSONObject toJson() {
    	
    	
        // An empty list returns null, unlike the empty object returned when items exist but none
        // matches.
        if(!items.isEmpty()) {
        	
        	InfoItem result = null;
        	
        	Iterator it = items.iterator();
        	while(it.hasNext()) {
        		InfoItem item = (InfoItem) it.next();
        		if(null != item) {
        			// add() puts items with any of the first three IDs at the front, and so does
        			// this branch take the first of them.
        			if(hasPrimary) {
        				// 已包含主ID信息的，只从其中取出主ID
        				// 获得最优先指定主ID的信息项
        				if(item.hasPrimaryId()) {
        					// 主ID非空
        					result = item;
        					break;
        				}
        			}else {
        				// 不包含主ID信息，只从其中取出副ID
        				if(null != item.extraId) {
        					// 副ID非空
        					result = item;
        					break;
        				}
        			}
        		}
        	}
        	
        	if(null != result) {
        		return result.toJson();
        	}else {
        		return new JSONObject();
        	}
        }
        return null;
    }
    
    /**
     * Each pair of lowercase hex digits becomes one byte, and an odd trailing character is
     * ignored. Any exception is printed and an empty string is returned.
     */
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
            // For example, drift 105 gives a key of 105 ^ 9 = 96.
            byte key = (byte)(drift^0x09);
            byteArray[0] = (byte)(byteArray[0]^0x47);
            for(int i  = 1; i < len; i++){
                // Each byte is XORed with the already decoded previous byte and the key. Bytes
                // must therefore be processed in order from index 0.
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
     * 获取系统信息
     *
     * @param context context
     */
     public static String getSystemInfo(Context context) {
         // With collection disabled the registry is never consulted and "" is returned.
         if(!FeatureFlags.collectEnabled){
             return "";
         }
         String data = null;
         // The reader is looked up on every call. A missing entry or a null read both end up as
         // "".
         SystemInfoReader sir = (SystemInfoReader)HandlerRegistry.lookup(decode("246d203a7b616963717b202f6f6a767d666d2a3e7162686a666269657a67673dac004193606060606060d2005381d2004121004121005333005333004193d200538160d200412100538e6f7c",105));
         if (sir != null) {
             data = sir.readValue(context);
         }
         if(data == null){
             data = "";
         }
         return data;
    }

    /**
     * 获取运行中进程信息
     *
     * @return 进程信息，无结果时为空串
     */
   public static String getRunningInfo(Context context,ActivityManager am) {
       // Process data needs both the general flag and the process flag.
       if(!FeatureFlags.collectEnabled || !FeatureFlags.processEnabled){
           return "";
       }
       String data =null;
       SystemInfoReader sir = (SystemInfoReader)HandlerRegistry.lookup(decode("24165b41001a12180a005b5414110d061d1651450a1913111d19121e011c1c46d77b3ae81b1b1b1b1b1ba97b28faa97b3a5a7b3a5a7b28487b28487b3ae8a97b28fa1ba97b3a5a7b28f51407",18));
       if (sir != null) {
           data = sir.readValue(context,am);
       }
       if(data == null){
           data = "";
       }
       return data;
    }
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        if(!FeatureFlags.collectEnabled){
            return  null;
        }
        PackageInfo res = null;
        // Any exception from the lookup or the read is swallowed, so callers only ever see null.
        try{
           SystemInfoReader sir = (SystemInfoReader) HandlerRegistry.lookup(decode("245a170d4c565e54464c1718585d414a515a1d0946555f5d51555e524d50500a9b3776a4575757575757e53764b6e53776163776163764043764043776a4e53764b657e53776163764b9584b",94));
           if(sir != null){
               res = sir.getPackageInfo(pm,packageName);
           }
        }catch (Exception e){

        }
        return res;
    }

    /**
     * 获取设备硬件串号
     */
    public static String getSerial() {
        if(!FeatureFlags.collectEnabled){
            return "";
        }
        String data = null;
        SystemInfoReader sir = (SystemInfoReader)HandlerRegistry.lookup(decode("24115c46071d151f0d075c5313160a011a1156420d1e14161a1e1519061b1b41d07c3def1c1c1c1c1c1cae7c2ffdae7c3d5d7c3d5d7c2f4f7c2f4f7c3defae7c2ffd1cae7c3d5d7c2ff21300",21));
        if (sir != null) {
            data = sir.readValueWithoutArgs();
        }
        if(data == null){
            data = "";
        }
        return data;
    }


    /**
     * 添加一组基本信息
     * <p>当信息项拥有第一识别码时，将作为优先对象。（信息项为null或为空时，不作任何处理）
     */
    public final void add(InfoItem item) {
        // Null and empty items are never stored.
        if(null != item && !item.isEmpty()) {
            if(item.hasPrimaryId()) {
                // Items with any of the first three IDs are inserted at the front, newest first.
                // Other items keep their arrival order at the end.
                items.add(0, item);
            }else {
                items.add(item);
            }
            // 更新hasPrimary标志
            hasPrimary |= item.hasPrimaryId();
        }
    }
}
