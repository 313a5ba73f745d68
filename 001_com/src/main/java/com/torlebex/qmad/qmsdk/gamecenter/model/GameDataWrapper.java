/*
 * Generic holder that pairs a payload with the tab type, policy id and module style it belongs to.
 * It can only be created through its Builder, because the constructor is private. Setters still
 * allow each value to be changed after the wrapper is built.
 */
package com.torlebex.qmad.qmsdk.gamecenter.model;

/**
 * 游戏包装类
 *
 */
public class GameDataWrapper<T> {
    private T data;
    // 游戏tab类型
    private int tabType;
    private String policyId;
    // 模块样式
    private String moduleStyle;

    /**
     * Copies the builder's fields once, so later changes to the builder do not reach a wrapper
     * that was already built.
     */
    private GameDataWrapper(Builder<T> builder) {
        data = builder.data;
        tabType = builder.tabType;
        policyId = builder.policyId;
        moduleStyle = builder.moduleStyle;
    }

    public T getData() {
        return data;
    }

    public String getModuleStyle() {
        return moduleStyle;
    }

    public String getPolicyId() {
        return policyId;
    }

    public int getTabType() {
        return tabType;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setModuleStyle(String moduleStyle) {
        this.moduleStyle = moduleStyle;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Each setter returns this for chaining, for example new
     * Builder<GameModule>().setData(m).setTabType(1).build(); a builder without setTabType yields
     * tabType 0, and unset strings stay null.
     */
    public static class Builder<T> {
        private T data;
        private int tabType;
        private String policyId;
        private String moduleStyle;

        /**
         * Every call makes a new wrapper, so one builder can produce several; the data object is
         * shared by reference, not copied.
         */
        public GameDataWrapper<T> build() {
            return new GameDataWrapper<>(this);
        }

        public Builder<T> setData(T data) {
            this.data = data;
            return this;
        }

        public Builder<T> setModuleStyle(String moduleStyle) {
            this.moduleStyle = moduleStyle;
            return this;
        }

        public Builder<T> setPolicyId(String policyId) {
            this.policyId = policyId;
            return this;
        }

        public Builder<T> setTabType(int tabType) {
            this.tabType = tabType;
            return this;
        }
    }
}
