package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qz.backend.BackendServer;
import com.sankuai.waimai.router.core.UriRequest;
import com.torlebex.qmres.loading.KMLoadStatusView;
import com.torlebex.qmuser.userpage.view.UserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The app-wide handling of an error answer (GlobalErrorObserver): the user page of a user the back
 * end does not know shows the answer's title as a toast and the page's error state.
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalErrorObserverTest {

    @Test
    public void anErrorAnswerIsToastedAndThePageShowsItsErrorState() throws Exception {
        System.setProperty("km.backend", BackendServer.start());
        Bundle extras = new Bundle();
        extras.putString("KEY_USER_ID", "999999");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        new UriRequest(from, "qmread://user/home")
                .putField("com.sankuai.waimai.router.activity.intent_extra", extras).start();
        Intent next = shadowOf(from).getNextStartedActivity();
        UserPageActivity page = Robolectric.buildActivity(UserPageActivity.class, next).setup().get();

        for (int i = 0; i < 100 && (page.getLoadStatusLayout().getLoadStatus() != KMLoadStatusView.ERROR
                || ShadowToast.getLatestToast() == null); i++) {
            Thread.sleep(50);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(50));
        }
        assertEquals(KMLoadStatusView.ERROR, page.getLoadStatusLayout().getLoadStatus());
        assertNotNull(ShadowToast.getLatestToast());
        View view = ShadowToast.getLatestToast().getView();
        while (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        assertEquals("用户不存在", ((TextView) view).getText().toString());
    }
}
