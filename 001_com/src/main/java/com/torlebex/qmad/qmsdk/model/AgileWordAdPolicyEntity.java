/*
 * Holds one word-ad policy: an id plus two nested rule sets, one for the animation and one for
 * showing the ad. Gson fills the static nested classes from animation_policy and show_policy, and
 * either getter returns null when its key is absent. Both nested classes read display_max_chapter
 * and display_max_day, each from its own JSON object, so the same key names carry separate values.
 */
package com.torlebex.qmad.qmsdk.model;

import com.google.gson.annotations.SerializedName;

public class AgileWordAdPolicyEntity {

    /**
     * Raw policy_id String; null when the key is absent.
     */
    @SerializedName("policy_id")
    private String policyId;

    @SerializedName("animation_policy")
    private AnimationPolicy animationPolicy;

    @SerializedName("show_policy")
    private ShowPolicy showPolicy;

    public AnimationPolicy getAnimationPolicy() {
        return animationPolicy;
    }

    public String getPolicyId() {
        return policyId;
    }

    public ShowPolicy getShowPolicy() {
        return showPolicy;
    }

    public void setAnimationPolicy(AnimationPolicy animationPolicy) {
        this.animationPolicy = animationPolicy;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public void setShowPolicy(ShowPolicy showPolicy) {
        this.showPolicy = showPolicy;
    }

    /**
     * Caps on animation plays per chapter and per day; a missing key leaves 0.
     */
    public static class AnimationPolicy {
        @SerializedName("display_max_chapter")
        private int displayMaxPerChapter;
        @SerializedName("display_max_day")
        private int displayMaxPerDay;

        public int getDisplayMaxPerChapter() {
            return displayMaxPerChapter;
        }

        public int getDisplayMaxPerDay() {
            return displayMaxPerDay;
        }

        public void setDisplayMaxPerChapter(int displayMaxPerChapter) {
            this.displayMaxPerChapter = displayMaxPerChapter;
        }

        public void setDisplayMaxPerDay(int displayMaxPerDay) {
            this.displayMaxPerDay = displayMaxPerDay;
        }
    }

    /**
     * The show rules add display_interval and a per-page cap on top of the same chapter and day
     * caps.
     */
    public static class ShowPolicy {
        /**
         * A missing display_interval leaves 0, as a missing key does for every int field in both
         * nested classes.
         */
        @SerializedName("display_interval")
        private int displayInterval;
        @SerializedName("display_max_chapter")
        private int displayMaxPerChapter;
        @SerializedName("display_max_day")
        private int displayMaxPerDay;
        @SerializedName("display_max_page")
        private int displayMaxPerPage;

        public int getDisplayInterval() {
            return displayInterval;
        }

        public int getDisplayMaxPerChapter() {
            return displayMaxPerChapter;
        }

        public int getDisplayMaxPerDay() {
            return displayMaxPerDay;
        }

        public int getDisplayMaxPerPage() {
            return displayMaxPerPage;
        }

        public void setDisplayInterval(int displayInterval) {
            this.displayInterval = displayInterval;
        }

        public void setDisplayMaxPerChapter(int displayMaxPerChapter) {
            this.displayMaxPerChapter = displayMaxPerChapter;
        }

        public void setDisplayMaxPerDay(int displayMaxPerDay) {
            this.displayMaxPerDay = displayMaxPerDay;
        }

        public void setDisplayMaxPerPage(int displayMaxPerPage) {
            this.displayMaxPerPage = displayMaxPerPage;
        }
    }

}
