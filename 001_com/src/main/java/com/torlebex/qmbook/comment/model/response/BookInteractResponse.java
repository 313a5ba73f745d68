/*
 * Wraps interaction data for a book: a count string, a jump URL, a rest_day string, a self_info
 * entry and a nullable list of InteractInfoEntity items, plus an isMothList flag that only client
 * code sets. Every member is a plain getter or setter except getRest_day, which adds null
 * handling.
 */
package com.torlebex.qmbook.comment.model.response;

import androidx.annotation.Nullable;

import com.torlebex.qmbook.comment.model.entity.InteractInfoEntity;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class BookInteractResponse extends BaseResponse implements INetEntity {
    private BookInteractData data;

    public BookInteractData getData() {
        return data;
    }

    public void setData(BookInteractData data) {
        this.data = data;
    }

    public static class BookInteractData implements INetEntity {
        private String interact_num;

        private String jump_url;

        /**
         * Starts true, unlike the other fields, and changes only through setMothList.
         */
        private boolean isMothList=true;

        private String rest_day;

        private InteractInfoEntity self_info;

        /**
         * May be null; getList returns it unchanged, so callers check it before iterating.
         */
        @Nullable
        private List<InteractInfoEntity> list;

        public String getInteract_num(){
            return interact_num;
        }

        public String getJump_url(){
            return jump_url;
        }

        @Nullable
        public List<InteractInfoEntity> getList() {
            return list;
        }

        /**
         * The only getter here that routes its value through TextUtil.replaceNullString;
         * getInteract_num and getJump_url return raw fields that may be null.
         */
        public String getRest_day() {
            return TextUtil.replaceNullString(rest_day);
        }

        public InteractInfoEntity getSelf_info() {
            return self_info;
        }


        public void setInteract_num(String interact_num) {
            this.interact_num = interact_num;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setList(@Nullable List<InteractInfoEntity> list) {
            this.list = list;
        }

        public void setMothList(boolean mothList) {
            isMothList = mothList;
        }

        public void setRest_day(String rest_day) {
            this.rest_day = rest_day;
        }

        public void setSelf_info(InteractInfoEntity self_info) {
            this.self_info = self_info;
        }

        public boolean isMothList() {
            return isMothList;
        }
    }


}
