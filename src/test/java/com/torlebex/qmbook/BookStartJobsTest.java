package com.torlebex.qmbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.torlebex.qmbook.comment.view.activity.BookEvalActivity;
import com.torlebex.qmbook.detail.view.BookDetailActivity;
import com.torlebex.qmuser.viewmodel.LoginViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;

import unnamed.BindPhoneManager;

/**
 * Book jobs joined from the program's start: the detail page's comment section offers
 * a book without featured comments its first evaluation, which the evaluation page publishes.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStartJobsTest {
    private static final String PHONE = "13800000001";
    private static final String PROMPT = "本书暂无精华书评，快来写一条吧>";

    @Before
    public void logIn() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        LoginViewModel login = new LoginViewModel();
        login.sendVerifyCode(PHONE, "", "0", "");
        await(login.getVerifyCodeSentLiveData());
        login.login(PHONE, BackendServer.getStore().state.getAsJsonObject("sent_codes").get(PHONE).getAsString());
        await(login.getLoginSuccessLiveData());
    }

    @After
    public void logOut() {
        BindPhoneManager.getInstance().homeExitAccount();
        BackendServer.getStore().state.remove("session_uid");
        Iterator<JsonElement> comments = BackendServer.getStore().list("comments").iterator();
        while (comments.hasNext()) {
            if ("一口气读完了".equals(comments.next().getAsJsonObject().get("content").getAsString())) {
                comments.remove();
            }
        }
    }

    @Test
    public void detailOffersTheFirstEvaluationAndTheEvaluationPagePublishesIt() throws Exception {
        BookDetailActivity detail = BookPages.openLink("freereader://reader_detail?param={\"id\":\"100001\",\"type\":\"1\"}");
        BookPages.waitFor(detail, PROMPT);
        BookPages.tap(BookPages.find(detail.getWindow().getDecorView(), PROMPT));

        Intent next = shadowOf(detail).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BookEvalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("100001", next.getStringExtra("INTENT_BOOK_ID"));
        BookEvalActivity eval = Robolectric.buildActivity(BookEvalActivity.class, next).setup().get();
        eval.praiseLayout.performClick();
        eval.editText.setText("一口气读完了");
        BookPages.tap(eval.publishButton);

        JsonObject published = null;
        for (int i = 0; i < 100 && published == null; i++) {
            Thread.sleep(50);
            BookPages.idle();
            for (JsonElement comment : BackendServer.getStore().list("comments")) {
                if ("一口气读完了".equals(comment.getAsJsonObject().get("content").getAsString())) {
                    published = comment.getAsJsonObject();
                }
            }
        }
        assertNotNull("nothing published", published);
        assertEquals("100001", published.get("book_id").getAsString());
        assertEquals("1", published.get("level").getAsString());
        assertEquals("200001", published.get("uid").getAsString());
        for (int i = 0; i < 100 && !eval.isFinishing(); i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        assertTrue(eval.isFinishing());
    }

    private static void await(androidx.lifecycle.LiveData<?> data) throws InterruptedException {
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Thread.sleep(50);
            BookPages.idle();
        }
        assertNotNull(data.getValue());
    }
}
