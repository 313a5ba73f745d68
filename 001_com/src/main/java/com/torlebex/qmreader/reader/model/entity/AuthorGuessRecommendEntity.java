package com.torlebex.qmreader.reader.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The data of the reader's "guess you like" answer (AuthorGuessRecommendResponse).
 */
public class AuthorGuessRecommendEntity implements INetEntity {
}
