/*
 * Two-level holder: the outer entity carries one nested config object, and that object's gender
 * and read_preference strings are read and written through plain accessors.
 */
package com.dalsavel.reader.loading.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 *  首次安装get 接口 data字段
 */
public class FirstInstallEntity implements INetEntity {

    private FirstInstallConfigEntity data;

    public FirstInstallConfigEntity getData() {
        return data;
    }

    public void setData(FirstInstallConfigEntity data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance is tied to an enclosing
     * FirstInstallEntity, and code that creates one directly needs an outer instance.
     */
    public class FirstInstallConfigEntity implements INetEntity{
        private String gender;

        private String read_preference;

        public String getGender() {
            return gender;
        }

        public String getRead_preference() {
            return read_preference;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setRead_preference(String read_preference) {
            this.read_preference = read_preference;
        }
    }

}
