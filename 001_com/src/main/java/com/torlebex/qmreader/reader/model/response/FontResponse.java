/*
 * Response for the font list: data wraps an ArrayList of FontEntity items. Neither data nor fonts
 * is initialised here, so both can be null.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmreader.reader.model.entity.FontEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.ArrayList;

public class FontResponse extends BaseResponse {

    public DATA data;

    public DATA getData() {
        return data;
    }

    static public class DATA {
        public ArrayList<FontEntity> fonts;

        public ArrayList<FontEntity> getFonts() {
            return fonts;
        }
    }
}
