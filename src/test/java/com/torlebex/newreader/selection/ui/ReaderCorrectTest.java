package com.torlebex.newreader.selection.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.qz.backend.BackendServer;
import com.torlebex.qmreader.R;
import com.torlebex.qmservice.reader.entity.KMBook;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The reader's typo report: a long press on a paragraph offers "correct", which opens the report
 * page; the correction typed there goes to the back end, is counted as a click and closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ReaderCorrectTest {

    @Test
    public void aCorrectionOfAParagraphIsSentAndClosesThePage() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        FBReader reader = openBook();
        idleUntil(() -> reader.getViewWidget().getCurrentWidget() != null
                && reader.getViewWidget().getCurrentWidget().paragraphAt(40, 120) != null);
        String paragraph = reader.getViewWidget().getCurrentWidget().paragraphAt(40, 120).toString();

        long down = SystemClock.uptimeMillis();
        reader.getViewWidget().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 120, 0));
        ShadowLooper.shadowMainLooper().idleFor(Duration.ofSeconds(1));
        View correct = reader.findViewById(R.id.correct_text);
        assertNotNull("no selection menu after a long press", correct);
        Thread.sleep(600); // past the click guard of any earlier tap
        correct.performClick();

        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(ReaderCorrectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(paragraph, next.getStringExtra("INTENT_CORRECT_CONTENT"));
        ReaderCorrectActivity page = Robolectric.buildActivity(ReaderCorrectActivity.class, next).setup().get();
        ShadowLooper.shadowMainLooper().idle();
        EditText edit = page.getWindow().getDecorView().findViewById(R.id.book_correct_content);
        edit.setText("改正后的句子");
        int before = BackendServer.getStore().list("paragraph_corrections").size();
        Thread.sleep(600);
        page.getWindow().getDecorView().findViewById(R.id.commit_correct_bt).performClick();

        idleUntil(page::isFinishing);
        assertEquals(page.getString(R.string.reader_correct_success), toastText());
        JsonArray reports = BackendServer.getStore().list("paragraph_corrections");
        assertEquals(before + 1, reports.size());
        JsonObject report = reports.get(reports.size() - 1).getAsJsonObject();
        assertEquals("100001", report.get("book_id").getAsString());
        assertEquals("改正后的句子", decode(report.get("save_wrong_word").getAsString()));
        assertEquals(paragraph, decode(report.get("wrong_word").getAsString()));
        assertTrue("the submit is not counted", ShadowLog.getLogsForTag("MartialAgent").stream()
                .anyMatch(log -> log.msg.startsWith("aggregateEvent reader_typofeedback_submit_click ")));
    }

    /** The reader on the back end's book 100001, as the shelf opens it. */
    public static FBReader openBook() {
        KMBook book = new KMBook();
        book.setBookId("100001");
        book.setBookType("0");
        book.setBookName("山海行记");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FBReader.class);
        open.putExtra(FBReader.INTENT_BOOK_DATA, book);
        return Robolectric.buildActivity(FBReader.class, open).setup().get();
    }

    private static String decode(String base64) {
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        boolean reached = done.getAsBoolean();
        for (int i = 0; i < 100 && !reached; i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
            reached = done.getAsBoolean();
        }
        assertTrue(reached);
    }
}
