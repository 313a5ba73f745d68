/*
 * Base for per-API parsers that turn an encrypted response envelope into a plain one. Subclasses
 * implement parse by calling parseQMDataContent with their path, result class and decrypt
 * listener. That method reads the JSON as a QMData wrapping a CheatAdResponse and decrypts the
 * cheat string through AntiFraudUtils. It then writes a new QMData that keeps the same msg and
 * code and holds the decrypted object as data.
 */
package com.dalsavel.mobad.antifraud;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dalsavel.mobad.cache.file.KMGsonRepository;
import com.dalsavel.mobad.entity.CheatAdResponse;
import com.dalsavel.mobad.entity.QMData;
import com.dalsavel.mobad.util.KMAdLogCat;
import com.dalsavel.mobad.util.encryption.AntiFraudUtils;

import java.lang.reflect.Type;

/**
 * <p>
 *  使用模板模式，封装基类
 */
public abstract class BaseApiInterceptorParser {

    private static final String TAG = "antifraud_BaseApiInterceptorParser";

    public abstract String parse(String content);

    /**
     *
     * @param content 原始加密sting
     * @param api  当前使用的接口
     * @param clazz  明文对应的类
     */
    public <T> String parseQMDataContent(String content, String api, Class<T> clazz, AntiFraudUtils.IDecryptListener<T> listener) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        String result = "";
        QMData<T> qmDataWrapper = new QMData<>();

        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // the nested CheatAdResponse.
        Type type = new TypeToken<QMData<CheatAdResponse>>() {
        }.getType();
        QMData<CheatAdResponse> qmData = null;
        try {
            qmData = KMGsonRepository.getInstance().getGson().fromJson(content, type);

        } catch (Exception e) {
            if (KMAdLogCat.isDebug) {
                KMAdLogCat.d(TAG, "fromJson 处理出了问题");
            }
        }

        // Malformed JSON and a JSON null both end here and give an empty string.
        if (qmData == null) {
            return result;
        }

        qmDataWrapper.setMsg(qmData.getMsg());
        qmDataWrapper.setCode(qmData.getCode());

        // Without a cheat string the wrapper's data is never set, so the output still carries msg
        // and code.
        if (qmData.getData() != null && !TextUtils.isEmpty(qmData.getData().getCheat())) {
           T response = AntiFraudUtils.decryptContent(api, clazz, qmData.getData().getCheat(), listener);
           qmDataWrapper.setData(response);
        }

        try {
            result = KMGsonRepository.getInstance().getGson().toJson(qmDataWrapper);

        } catch (Exception e) {
            if (KMAdLogCat.isDebug) {
                KMAdLogCat.d(TAG, "toJson 处理出了问题");
            }
        }
        return result;
    }
}
