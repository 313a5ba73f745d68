/*
 * Top-level payload holding one UserAreaEntity and a list of FunctionAreaEntity sections. The
 * fields are public and the getters return them unchanged, so either one may be null.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class MineDataEntityV2 implements INetEntity {
    public UserAreaEntity user_area;
    public List<FunctionAreaEntity> func_area;

    public List<FunctionAreaEntity> getFunc_area() {
        return func_area;
    }

    public UserAreaEntity getUser_area() {
        return user_area;
    }

    public void setFunc_area(List<FunctionAreaEntity> func_area) {
        this.func_area = func_area;
    }

    public void setUser_area(UserAreaEntity user_area) {
        this.user_area = user_area;
    }
}
