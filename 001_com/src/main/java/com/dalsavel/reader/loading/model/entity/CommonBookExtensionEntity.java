/*
 * Wraps a reader book or an audio book in the CommonBook base and adds a scheme string, so the
 * object can also serve as a network entity. A third constructor builds one that holds only a
 * scheme.
 */
package com.dalsavel.reader.loading.model.entity;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.TextUtil;

public class CommonBookExtensionEntity extends CommonBook implements INetEntity{

    public String scheme;

    public CommonBookExtensionEntity(KMBook book, @NonNull @io.reactivex.annotations.NonNull String value) {
        super(book, value);
    }

    public CommonBookExtensionEntity(AudioBook book) {
        super(book);
    }


    public CommonBookExtensionEntity(String scheme) {
        // No book backs this instance, because the base constructor gets null and only the scheme
        // is set afterwards.
        super(null);
        setScheme(scheme);
    }

    public String getScheme() {
        // The field is read through TextUtil.replaceNullString, while setScheme stores the value
        // unchanged.
        return TextUtil.replaceNullString(scheme);
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
