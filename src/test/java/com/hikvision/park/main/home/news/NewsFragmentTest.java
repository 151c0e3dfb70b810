/*
 * Robolectric tests of NewsFragment inside TestSession's host activity. setUp adds the fragment to
 * the content view with commitNow and idles, so its loaded view is ready for every test. tapRow
 * lays out the news list, taps one row and returns the activity started next, or null. The tests
 * check that only a row with a link opens a web page, and that the more-news link asks for login
 * first.
 */
package com.hikvision.park.main.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private View root;

    @Rule
    public final TestSession.Host host = TestSession.host();

    @Before
    public void setUp() {
        NewsFragment fragment = new NewsFragment();
        // commitNow attaches the fragment at once, so requireView works straight after the idle.
        host.activity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.idle();
        root = fragment.requireView();
    }

    private Intent tapRow(int position) {
        TestSession.tapRow(TestSession.layOut(root.findViewById(R.id.rv_news)), position);
        return shadowOf(host.activity()).getNextStartedActivity();
    }

    @Test
    public void newsRowsWithALinkOpenItsPage() {
        assertEquals(View.VISIBLE, root.getVisibility());
        // The backend supplies two news rows; row 0 opens CommonWebViewActivity with the backend's
        // news-1 file and its title, and row 1 starts nothing.
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rv_news)).getAdapter().getItemCount());

        Intent page = tapRow(0);
        assertEquals(CommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        WebPageInfo info = (WebPageInfo) page.getSerializableExtra("web_info");
        assertEquals(BackendServer.startShared() + "files/news-1.html", info.getUrl());
        assertEquals("资讯详情", info.getTitle());
        assertNull(tapRow(1));
    }

    @Test
    public void moreNewsAsksForLoginFirstThenOpensTheNewsPage() {
        root.findViewById(R.id.tv_more_news).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host.activity()).getNextStartedActivity().getComponent().getClassName());

        // Logging in with the host activity, then clicking again, opens the web page with page
        // type 1001 instead of LoginActivity.
        TestSession.login(host.activity(), TestSession.newUser("", false));
        root.findViewById(R.id.tv_more_news).performClick();
        Intent page = shadowOf(host.activity()).getNextStartedActivity();
        assertEquals(1001, ((WebPageInfo) page.getSerializableExtra("web_info")).getPageType());
    }
}
