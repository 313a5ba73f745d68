package com.torlebex.qmsdk.error;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.qm.configcenter.ConfigCenterApi;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorReportTest {

    @After
    public void restoreShippedConfig() throws Exception {
        update("{\"user_white_list\":[],\"version_ratio\":[],\"sample_ratio\":1}");
        await(true);
    }

    @Test
    public void startSamplesByTheConfigCentresRatioAndThisVersionsOwn() throws Exception {
        await(true); // the shipped config reports everything
        update("{\"user_white_list\":[],\"version_ratio\":[],\"sample_ratio\":0}");
        await(false);
        update("{\"user_white_list\":[],\"version_ratio\":[{\"version\":\"1.0\",\"sample_ratio\":1}],\"sample_ratio\":0}");
        await(true);
    }

    private static int version = 2;

    private static void update(String errorReport) {
        ConfigCenterApi.updateConfig("app_client", String.valueOf(version++),
                JsonParser.parseString("{\"error_report\":" + errorReport + "}").getAsJsonObject());
    }

    private static void await(boolean enabled) throws InterruptedException {
        for (int i = 0; i < 100 && ErrorReportManager.enabled != enabled; i++) {
            Thread.sleep(50);
        }
        assertEquals(enabled, ErrorReportManager.enabled);
    }
}
