/*
 * Holds one list of third-party report URL strings per monitored ad action, twenty-two lists in
 * all, each with a plain getter and setter. The nested Builder collects the same twenty-two lists
 * through chainable setters, and build() copies every reference into a fresh bean.
 * MonitorEventStatistics reads the bean: its onEvent turns an event string into one getter call
 * and hands the returned list, which may be null, to AdEventUtil.reportEventToDspServer. No list
 * is copied or checked anywhere here, so the bean, the builder and their callers share the same
 * ArrayList objects.
 */
package com.dalsavel.mobad.statistics;

import java.util.ArrayList;

/**
 * 上报第三方曝光点击的地址集合
 */
public class MonitorEventBean {
    /**
     * Chosen by MonitorEventStatistics for the event "appletcallupfail", after it sets the macro
     * bean's applet call-up result to "0"; the success list on the next line pairs with
     * "appletcallupsucc" and the result "1".
     */
    private ArrayList<String> appletCallUpFail;
    private ArrayList<String> appletCallUpSuccess;
    /**
     * Sent by MonitorEventStatistics with a null event name, as an extra report made only on
     * "installsucc" and before the install-complete list goes out.
     */
    private ArrayList<String> thirdAttribution;
    /**
     * No event string in MonitorEventStatistics.onEvent selects this list or thirdClickLinked;
     * they travel only through the getters and the Builder.
     */
    private ArrayList<String> thirdClick;
    private ArrayList<String> thirdClickLinked;
    /**
     * Picked for "deeplinkfail", after onEvent copies the failReason entry of the event map into
     * the macro bean; thirdDeeplinkSuccess is picked for "deeplinksucc".
     */
    private ArrayList<String> thirdDeeplinkFail;
    private ArrayList<String> thirdDeeplinkSuccess;
    /**
     * Picked for "downloadsucc"; the start list below is picked for "download", which
     * StatisticsListener fires from onDownloadStart.
     */
    private ArrayList<String> thirdDownloadComplete;
    private ArrayList<String> thirdDownloadStart;
    /**
     * Like the click pair, this list and thirdExposeLinked are matched by no event in
     * MonitorEventStatistics.onEvent.
     */
    private ArrayList<String> thirdExpose;
    private ArrayList<String> thirdExposeLinked;
    /**
     * Picked for "installsucc", which also triggers the attribution report first;
     * thirdInstallStart is picked for "install".
     */
    private ArrayList<String> thirdInstallComplete;
    private ArrayList<String> thirdInstallStart;
    /**
     * Picked for "marketdownloadfail"; thirdMarketSuccess is picked for "marketdownloadsucc",
     * which StatisticsListener fires from startMarketSuccess.
     */
    private ArrayList<String> thirdMarketFail;
    private ArrayList<String> thirdMarketSuccess;
    /**
     * The video lists, from here down to thirdVideoSkip, have no case in
     * MonitorEventStatistics.onEvent.
     */
    private ArrayList<String> thirdVideoAward;
    /**
     * Five numbered play lists, 0 through 4, each with its own getter, setter and Builder setter;
     * nothing here gives the numbers a meaning.
     */
    private ArrayList<String> thirdVideoPlay0;
    private ArrayList<String> thirdVideoPlay1;
    private ArrayList<String> thirdVideoPlay2;
    private ArrayList<String> thirdVideoPlay3;
    private ArrayList<String> thirdVideoPlay4;
    private ArrayList<String> thirdVideoSkip;

    /**
     * Returns the stored reference itself, or null when no setter ran; adding to the returned list
     * changes what later reports built from this bean send.
     */
    public ArrayList<String> getAppletCallUpFail() {
        return appletCallUpFail;
    }

    /**
     * Keeps the caller's list object, not a copy, so changes the caller later makes to that list
     * show up in this bean.
     */
    public void setAppletCallUpFail(ArrayList<String> appletCallUpFail) {
        this.appletCallUpFail = appletCallUpFail;
    }

    public ArrayList<String> getAppletCallUpSuccess() {
        return appletCallUpSuccess;
    }

    public void setAppletCallUpSuccess(ArrayList<String> appletCallUpSuccess) {
        this.appletCallUpSuccess = appletCallUpSuccess;
    }

    /**
     * Null unless set; MonitorEventStatistics passes the result as it is to reportEventToDspServer
     * on "installsucc".
     */
    public ArrayList<String> getThirdAttribution() {
        return thirdAttribution;
    }

    public void setThirdAttribution(ArrayList<String> thirdAttribution) {
        this.thirdAttribution = thirdAttribution;
    }

    /**
     * May return null, because neither the plain setter nor the Builder supplies a default empty
     * list.
     */
    public ArrayList<String> getThirdClick() {
        return thirdClick;
    }

    public void setThirdClick(ArrayList<String> thirdClick) {
        this.thirdClick = thirdClick;
    }

    public ArrayList<String> getThirdClickLinked() {
        return thirdClickLinked;
    }

    public void setThirdClickLinked(ArrayList<String> thirdClickLinked) {
        this.thirdClickLinked = thirdClickLinked;
    }

    /**
     * Read anew on each "deeplinkfail" event, so replacing the list through the setter between
     * events changes which URLs the next failure reports to.
     */
    public ArrayList<String> getThirdDeeplinkFail() {
        return thirdDeeplinkFail;
    }

    public void setThirdDeeplinkFail(ArrayList<String> thirdDeeplinkFail) {
        this.thirdDeeplinkFail = thirdDeeplinkFail;
    }

    public ArrayList<String> getThirdDeeplinkSuccess() {
        return thirdDeeplinkSuccess;
    }

    public void setThirdDeeplinkSuccess(ArrayList<String> thirdDeeplinkSuccess) {
        this.thirdDeeplinkSuccess = thirdDeeplinkSuccess;
    }

    public ArrayList<String> getThirdDownloadComplete() {
        return thirdDownloadComplete;
    }

    public void setThirdDownloadComplete(ArrayList<String> thirdDownloadComplete) {
        this.thirdDownloadComplete = thirdDownloadComplete;
    }

    public ArrayList<String> getThirdDownloadStart() {
        return thirdDownloadStart;
    }

    public void setThirdDownloadStart(ArrayList<String> thirdDownloadStart) {
        this.thirdDownloadStart = thirdDownloadStart;
    }

    /**
     * Returns whatever list was stored last, including one still shared with the Builder that
     * built this bean.
     */
    public ArrayList<String> getThirdExpose() {
        return thirdExpose;
    }

    public void setThirdExpose(ArrayList<String> thirdExpose) {
        this.thirdExpose = thirdExpose;
    }

    public ArrayList<String> getThirdExposeLinked() {
        return thirdExposeLinked;
    }

    public void setThirdExposeLinked(ArrayList<String> thirdExposeLinked) {
        this.thirdExposeLinked = thirdExposeLinked;
    }

    public ArrayList<String> getThirdInstallComplete() {
        return thirdInstallComplete;
    }

    public void setThirdInstallComplete(ArrayList<String> thirdInstallComplete) {
        this.thirdInstallComplete = thirdInstallComplete;
    }

    public ArrayList<String> getThirdInstallStart() {
        return thirdInstallStart;
    }

    public void setThirdInstallStart(ArrayList<String> thirdInstallStart) {
        this.thirdInstallStart = thirdInstallStart;
    }

    public ArrayList<String> getThirdMarketFail() {
        return thirdMarketFail;
    }

    public void setThirdMarketFail(ArrayList<String> thirdMarketFail) {
        this.thirdMarketFail = thirdMarketFail;
    }

    public ArrayList<String> getThirdMarketSuccess() {
        return thirdMarketSuccess;
    }

    public void setThirdMarketSuccess(ArrayList<String> thirdMarketSuccess) {
        this.thirdMarketSuccess = thirdMarketSuccess;
    }

    public ArrayList<String> getThirdVideoAward() {
        return thirdVideoAward;
    }

    public void setThirdVideoAward(ArrayList<String> thirdVideoAward) {
        this.thirdVideoAward = thirdVideoAward;
    }

    public ArrayList<String> getThirdVideoPlay0() {
        return thirdVideoPlay0;
    }

    public void setThirdVideoPlay0(ArrayList<String> thirdVideoPlay0) {
        this.thirdVideoPlay0 = thirdVideoPlay0;
    }

    public ArrayList<String> getThirdVideoPlay1() {
        return thirdVideoPlay1;
    }

    public void setThirdVideoPlay1(ArrayList<String> thirdVideoPlay1) {
        this.thirdVideoPlay1 = thirdVideoPlay1;
    }

    public ArrayList<String> getThirdVideoPlay2() {
        return thirdVideoPlay2;
    }

    public void setThirdVideoPlay2(ArrayList<String> thirdVideoPlay2) {
        this.thirdVideoPlay2 = thirdVideoPlay2;
    }

    public ArrayList<String> getThirdVideoPlay3() {
        return thirdVideoPlay3;
    }

    public void setThirdVideoPlay3(ArrayList<String> thirdVideoPlay3) {
        this.thirdVideoPlay3 = thirdVideoPlay3;
    }

    public ArrayList<String> getThirdVideoPlay4() {
        return thirdVideoPlay4;
    }

    public void setThirdVideoPlay4(ArrayList<String> thirdVideoPlay4) {
        this.thirdVideoPlay4 = thirdVideoPlay4;
    }

    public ArrayList<String> getThirdVideoSkip() {
        return thirdVideoSkip;
    }

    public void setThirdVideoSkip(ArrayList<String> thirdVideoSkip) {
        this.thirdVideoSkip = thirdVideoSkip;
    }


    /**
     * Collects the twenty-two lists before a bean exists; every setter stores the reference and
     * returns this, so calls chain, for example new
     * Builder().setThirdClick(a).setThirdExpose(b).build().
     */
    public static class Builder {
        /**
         * Every builder field starts null and stays null unless its setter is called; build()
         * carries these nulls into the bean.
         */
        private ArrayList<String> appletCallUpFail;
        private ArrayList<String> appletCallUpSuccess;
        private ArrayList<String> thirdAttribution;
        private ArrayList<String> thirdClick;
        private ArrayList<String> thirdClickLinked;
        private ArrayList<String> thirdDeeplinkFail;
        private ArrayList<String> thirdDeeplinkSuccess;
        private ArrayList<String> thirdDownloadComplete;
        private ArrayList<String> thirdDownloadStart;
        private ArrayList<String> thirdExpose;
        private ArrayList<String> thirdExposeLinked;
        private ArrayList<String> thirdInstallComplete;
        private ArrayList<String> thirdInstallStart;
        private ArrayList<String> thirdMarketFail;
        private ArrayList<String> thirdMarketSuccess;
        private ArrayList<String> thirdVideoAward;
        private ArrayList<String> thirdVideoPlay0;
        private ArrayList<String> thirdVideoPlay1;
        private ArrayList<String> thirdVideoPlay2;
        private ArrayList<String> thirdVideoPlay3;
        private ArrayList<String> thirdVideoPlay4;
        private ArrayList<String> thirdVideoSkip;

        /**
         * Calling a setter twice keeps only the last list; the earlier one is dropped, not merged.
         */
        public Builder setAppletCallUpFail(ArrayList<String> appletCallUpFail) {
            this.appletCallUpFail = appletCallUpFail;
            return this;
        }

        public Builder setAppletCallUpSuccess(ArrayList<String> appletCallUpSuccess) {
            this.appletCallUpSuccess = appletCallUpSuccess;
            return this;
        }

        public Builder setThirdAttribution(ArrayList<String> thirdAttribution) {
            this.thirdAttribution = thirdAttribution;
            return this;
        }

        public Builder setThirdClick(ArrayList<String> thirdClick) {
            this.thirdClick = thirdClick;
            return this;
        }

        public Builder setThirdClickLinked(ArrayList<String> thirdClickLinked) {
            this.thirdClickLinked = thirdClickLinked;
            return this;
        }

        public Builder setThirdDeeplinkFail(ArrayList<String> thirdDeeplinkFail) {
            this.thirdDeeplinkFail = thirdDeeplinkFail;
            return this;
        }

        public Builder setThirdDeeplinkSuccess(ArrayList<String> thirdDeeplinkSuccess) {
            this.thirdDeeplinkSuccess = thirdDeeplinkSuccess;
            return this;
        }

        public Builder setThirdDownloadComplete(ArrayList<String> thirdDownloadComplete) {
            this.thirdDownloadComplete = thirdDownloadComplete;
            return this;
        }

        public Builder setThirdDownloadStart(ArrayList<String> thirdDownloadStart) {
            this.thirdDownloadStart = thirdDownloadStart;
            return this;
        }

        public Builder setThirdExpose(ArrayList<String> thirdExpose) {
            this.thirdExpose = thirdExpose;
            return this;
        }

        public Builder setThirdExposeLinked(ArrayList<String> thirdExposeLinked) {
            this.thirdExposeLinked = thirdExposeLinked;
            return this;
        }

        public Builder setThirdInstallComplete(ArrayList<String> thirdInstallComplete) {
            this.thirdInstallComplete = thirdInstallComplete;
            return this;
        }

        public Builder setThirdInstallStart(ArrayList<String> thirdInstallStart) {
            this.thirdInstallStart = thirdInstallStart;
            return this;
        }

        public Builder setThirdMarketFail(ArrayList<String> thirdMarketFail) {
            this.thirdMarketFail = thirdMarketFail;
            return this;
        }

        public Builder setThirdMarketSuccess(ArrayList<String> thirdMarketSuccess) {
            this.thirdMarketSuccess = thirdMarketSuccess;
            return this;
        }

        /**
         * Passing null here clears a list set earlier on this builder.
         */
        public Builder setThirdVideoAward(ArrayList<String> thirdVideoAward) {
            this.thirdVideoAward = thirdVideoAward;
            return this;
        }

        public Builder setThirdVideoPlay0(ArrayList<String> thirdVideoPlay0) {
            this.thirdVideoPlay0 = thirdVideoPlay0;
            return this;
        }

        public Builder setThirdVideoPlay1(ArrayList<String> thirdVideoPlay1) {
            this.thirdVideoPlay1 = thirdVideoPlay1;
            return this;
        }

        public Builder setThirdVideoPlay2(ArrayList<String> thirdVideoPlay2) {
            this.thirdVideoPlay2 = thirdVideoPlay2;
            return this;
        }

        public Builder setThirdVideoPlay3(ArrayList<String> thirdVideoPlay3) {
            this.thirdVideoPlay3 = thirdVideoPlay3;
            return this;
        }

        public Builder setThirdVideoPlay4(ArrayList<String> thirdVideoPlay4) {
            this.thirdVideoPlay4 = thirdVideoPlay4;
            return this;
        }

        public Builder setThirdVideoSkip(ArrayList<String> thirdVideoSkip) {
            this.thirdVideoSkip = thirdVideoSkip;
            return this;
        }

        /**
         * Makes a new bean on each call and copies all twenty-two references through the bean's
         * setters, so two builds from one builder give distinct beans that share the same list
         * objects.
         */
        public MonitorEventBean build() {
            MonitorEventBean mb = new MonitorEventBean();
            // The order of these setter calls does not matter, because each writes a different
            // field and none reads another.
            mb.setThirdClick(thirdClick);
            mb.setAppletCallUpFail(appletCallUpFail);
            mb.setAppletCallUpSuccess(appletCallUpSuccess);
            mb.setThirdDeeplinkFail(thirdDeeplinkFail);
            mb.setThirdDeeplinkSuccess(thirdDeeplinkSuccess);
            mb.setThirdClickLinked(thirdClickLinked);
            mb.setThirdExpose(thirdExpose);
            mb.setThirdExposeLinked(thirdExposeLinked);
            mb.setThirdDownloadComplete(thirdDownloadComplete);
            mb.setThirdDownloadStart(thirdDownloadStart);
            mb.setThirdInstallComplete(thirdInstallComplete);
            mb.setThirdVideoAward(thirdVideoAward);
            mb.setThirdVideoPlay0(thirdVideoPlay0);
            mb.setThirdVideoPlay1(thirdVideoPlay1);
            mb.setThirdVideoPlay2(thirdVideoPlay2);
            mb.setThirdVideoPlay3(thirdVideoPlay3);
            mb.setThirdVideoPlay4(thirdVideoPlay4);
            mb.setThirdInstallStart(thirdInstallStart);
            mb.setThirdVideoSkip(thirdVideoSkip);
            mb.setThirdMarketSuccess(thirdMarketSuccess);
            mb.setThirdMarketFail(thirdMarketFail);
            mb.setThirdAttribution(thirdAttribution);
            // The builder keeps its own references after returning, so setting a new list on it
            // later does not touch beans already built.
            return mb;
        }
    }

}
