/*
 * Wraps a list of free chapter entries as the data of a BaseResponse. getData returns the list
 * itself, which is null if it was never assigned and may be empty.
 */
package com.torlebex.qmreader.reader.book.response;

import com.torlebex.qmreader.reader.book.entity.XSPreDownloadFreeChapterEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;

import java.util.ArrayList;

public class XSPreDownloadFreeChapterResponse extends BaseResponse {

    private ArrayList<XSPreDownloadFreeChapterEntity> data;

    public ArrayList<XSPreDownloadFreeChapterEntity> getData() {
        return data;
    }
}
