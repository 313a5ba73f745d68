package com.torlebex.qmservice.app.redpont.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The red points of the mine page, as the app keeps them (preference "KEY_RED_POINT") and hands
 * to each row of the page.
 */
public class RedPointResponse implements INetEntity {
}
