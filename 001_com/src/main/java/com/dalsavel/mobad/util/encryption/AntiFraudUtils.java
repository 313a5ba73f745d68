/*
 * Decrypts an encrypted ad payload with AntiFraudManager, parses the resulting JSON with the
 * shared Gson into the requested class, and reports the outcome to an optional listener before
 * returning the parsed object or null.
 */
package com.dalsavel.mobad.util.encryption;

import android.text.TextUtils;

import com.dalsavel.mobad.cache.file.KMGsonRepository;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.torlebex.ad.antifraud.AntiFraudManager;

/**
 * 防作弊解密等工具类
 */
public class AntiFraudUtils {

    private static final String TAG = "antifraud_Utils";

    /**
     * 产品侧 解密 返回结果
     */
    public static <T> T decryptContent(String packageName, Class<T> tClass, String content, IDecryptListener<T> listener){
        // Null or empty input returns null at once without notifying the listener, unlike a failed
        // decryption.
        if(TextUtils.isEmpty(content)){
            return null;
        }
        long start = System.currentTimeMillis();
        T t = null;
        try {
            String json = AntiFraudManager.decrypt(content);
            t = KMGsonRepository.getInstance().getGson().fromJson(json, tClass);
        }catch (Exception e){
            if(KMAdLogCat.isDebug){
                KMAdLogCat.d(TAG,"decryptContent fromJson failed");
            }
        }
        if(KMAdLogCat.isDebug) {
            KMAdLogCat.d(TAG,"decryptContent consume time: "+(System.currentTimeMillis()-start)+"ms");
        }
        // A parse that yields null also counts as failure; the listener then receives the original
        // encrypted string, not the decrypted text.
        if(t == null){
            if(listener != null){
                listener.onDecryptFail(packageName,content);
            }
        }else{
            if(listener != null){
                listener.onDecryptSuccess(packageName,t);
            }
        }
        return t;
    }

    /**
     * 解密结果回调接口
     */
    public interface IDecryptListener<T>{

        /**
         * Called only with a non-null parsed object, together with the package name passed into
         * decryptContent.
         */
        void onDecryptSuccess(String packageName,T t);

        /**
         * @param packageName 媒体包名
         * @param content 广告的加密串
         */
        void onDecryptFail(String packageName,String content);
    }
}
