package com.torlebex.qmbook.comment.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer of CommentApi.associateBooks (books associated with a search query).
 */
public class SearchThinkNetResponse extends BaseResponse {
}
