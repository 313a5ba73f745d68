package com.qm.configcenter;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
@RunWith(RobolectricTestRunner.class)
public class ConfigCenterTest {
    private final ExecutorService reader = Executors.newSingleThreadExecutor();

    @Test
    public void shippedConfigIsReplacedByAnUpdate() throws Exception {
        assertEquals("1", await("app_client/error_report/sample_ratio", "1"));

        JsonObject config = JsonParser.parseString(
                "{\"error_report\":{\"sample_ratio\":0.5,\"user_white_list\":[\"200001\"]}}").getAsJsonObject();
        ConfigCenterApi.updateConfig("app_client", "2", config);
        assertEquals(config.toString(), await("app_client", config.toString()));
        assertEquals("[\"200001\"]", await("app_client/error_report/user_white_list", "[\"200001\"]"));
    }

    /** The key's JSON once it equals expected (read off the main thread, as the database wants). */
    private String await(String key, String expected) throws Exception {
        String value = null;
        for (int i = 0; i < 100 && !expected.equals(value); i++) {
            JsonElement json = reader.submit(() -> ConfigCenterApi.getConfigJson(key)).get();
            value = json == null ? null : json.toString();
            Thread.sleep(50);
        }
        return value;
    }
}
