/*
 * Drives the home screen's learning area under Robolectric against a stub server. Each test hosts
 * HomeFragment, takes one learning tab's list from the pager adapter and waits for the
 * asynchronous load to fill it. It then clicks a row and inspects the activity that the click
 * started. The item counts include one footer row after the articles, and the second test seeds
 * extra articles so the list needs more than one page.
 */
package com.lanmevel.xdy.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanmevel.xdy.R;
import com.lanmevel.xdy.TestSupport;
import com.lanmevel.xdy.activity.login.LoginActivity;
import com.lanmevel.xdy.activity.web.JSBridgeWebActivity;
import com.lanmevel.xdy.adapter.LearningPagerAdapter;

import backend.State;
import backend.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The learning tab's articles, paged by tab, open in the hybrid page or ask for login. */
@RunWith(RobolectricTestRunner.class)
public class LearningAreaFragmentTest {

    @Before
    public void setUp() {
        // The server is obtained before StubServer.reset() restores its seeded data, so each test
        // starts from the same set of articles.
        TestSupport.server();
        StubServer.reset();
    }

    /**
     * Reaches the fragment the pager adapter holds for the given tab index and returns the
     * RecyclerView inside its pull-to-load list.
     */
    private static RecyclerView articles(HomeFragment home, int tab) {
        LearningAreaFragment learning = (LearningAreaFragment) ((LearningPagerAdapter) home.vpLearningArea.getAdapter()).getFragment(tab);
        return learning.listView.getRecyclerView();
    }

    @Test
    public void tabArticlesOpenInTheWebPage() {
        HomeFragment home = HomeFragmentTest.host(true);
        final RecyclerView list = articles(home, 0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3); // 2 articles + footer
        HomeFragmentTest.click(list, 0);
        assertEquals("如何抢到第一单", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_learn_title)).getText().toString());
        Intent web = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(JSBridgeWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(TestSupport.server().baseUrl() + "page/article.html?id=A101", web.getStringExtra("url"));
    }

    @Test
    public void nextPageAppendsAndLoggedOutClickAsksForLogin() {
        State st = StubServer.state();
        synchronized (st) {
            // Sixteen newbie articles join the two already seeded, making 18 in all, so the tab
            // needs a second page; the state's lock is held while they are added.
            for (int i = 0; i < 16; i++) {
                JSONObject a = new JSONObject();
                a.put("id", "N" + i);
                a.put("tabCode", "NEWBIE");
                a.put("title", "文章" + i);
                a.put("gmtCreate", "2024-06-" + (10 + i) + " 10:00");
                st.articles.add(a);
            }
        }
        HomeFragment home = HomeFragmentTest.host(false);
        LearningAreaFragment learning = (LearningAreaFragment) ((LearningPagerAdapter) home.vpLearningArea.getAdapter()).getFragment(0);
        final RecyclerView list = articles(home, 0);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 16); // first page of 15 + footer
        // Asks for the next page directly instead of scrolling, so the wait below expects the
        // remaining three articles appended after the first 15.
        learning.listView.loadMore();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 19); // all 18 + footer
        // Position 17 is the last article; host(false) leaves no user logged in, so the click
        // starts LoginActivity instead of the web page.
        HomeFragmentTest.click(list, 17);
        assertEquals(LoginActivity.class.getName(), shadowOf(home.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
