/*
 * Declares a response type that adds nothing to BaseResponse.
 */
package com.torlebex.newreader.selection.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

public class BookCorrectResponse extends BaseResponse {
}
