package com.torlebex.qmad.qmsdk.model;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The data of the app-list report's answer (/v2/al/report); no caller reads it yet.
 */
public class UploadStateEntity implements INetEntity {
}
