/*
 * Second form of the font-list response, with the same shape as FontResponse but holding
 * FontEntityV2 items. Neither data nor fonts is initialised, so both may be null.
 */
package com.torlebex.qmreader.reader.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.ArrayList;

public class FontResponseV2 extends BaseResponse {

    public DATA data;

    public DATA getData() {
        return data;
    }

    public static class DATA {
        public ArrayList<FontEntityV2> fonts;

        public ArrayList<FontEntityV2> getFonts() {
            return fonts;
        }
    }
}
