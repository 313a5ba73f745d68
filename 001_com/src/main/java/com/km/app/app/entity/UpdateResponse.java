/*
 * Response type binding BaseGenericResponse to AppUpdateResponse as its payload; it adds no
 * members of its own.
 */
package com.km.app.app.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmservice.app.entity.AppUpdateResponse;

public class UpdateResponse extends BaseGenericResponse<AppUpdateResponse> implements INetEntity {
}
