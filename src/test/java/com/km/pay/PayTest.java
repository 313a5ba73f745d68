package com.km.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.km.pay.ali.AliPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void aliPayStaysUnpaidUntilThePayServiceSaysSo() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("支付失败", pay(activity));
        PayTask.setNextResultStatus("9000");
        assertEquals("paid", pay(activity));
    }

    @Test
    public void unreadableOrderFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] result = new String[1];
        new AliPay(activity).order("not base64 json").callback(callback(result)).pay();
        await(result);
        assertEquals(activity.getString(R.string.pay_order_error), result[0]);
    }

    private static String pay(Activity activity) throws InterruptedException {
        String order = Base64.encodeToString("{\"params\":\"x\"}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        String[] result = new String[1];
        new AliPay(activity).order(order).callback(callback(result)).pay();
        await(result);
        return result[0];
    }

    private static QMPay.PayCallback callback(String[] result) {
        return new QMPay.PayCallback() {
            @Override
            public void paySuccess() {
                result[0] = "paid";
            }

            @Override
            public void payError(PayException e) {
                result[0] = e.getMessage();
            }

            @Override
            public void payStart() {
            }
        };
    }

    private static void await(String[] result) throws InterruptedException {
        for (int i = 0; i < 100 && result[0] == null; i++) {
            Thread.sleep(30);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(30));
        }
        assertTrue(result[0] != null);
    }
}
