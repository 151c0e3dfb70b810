package com.hikvision.park.main.home.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hikvision.park.common.web.CommonWebViewActivity;
import com.hikvision.park.common.web.model.WebPageInfo;
import com.hikvision.park.loginregister.login.LoginActivity;
import com.hikvision.park.qujing.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import testutil.TestSession;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private ActivityController<AppCompatActivity> controller;
    private View root;

    @Before
    public void setUp() {
        TestSession.start();
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        NewsFragment fragment = new NewsFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestSession.idle();
        root = fragment.requireView();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        TestSession.stop();
    }

    private Intent tapRow(int position) {
        RecyclerView list = root.findViewById(R.id.rv_news);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void newsRowsWithALinkOpenItsPage() {
        assertEquals(View.VISIBLE, root.getVisibility());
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
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());

        TestSession.login(controller.get(), TestSession.newUser("", false));
        root.findViewById(R.id.tv_more_news).performClick();
        Intent page = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(1001, ((WebPageInfo) page.getSerializableExtra("web_info")).getPageType());
    }
}
