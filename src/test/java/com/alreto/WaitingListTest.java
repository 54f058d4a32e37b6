/*
 * Checks the waiting list for the user's stored services. The first page loads on opening, and
 * each scroll to the bottom loads the next page while online. At the end of the list, or at the
 * bottom while offline, a message shows instead. The request carries the service and department
 * ids derived from the stored services, and no row repeats across pages. A poll reloads page 1 and
 * paging starts over, and a row's call button records the token and closes the list.
 */
package com.alreto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alreto.Models.POPUPDATA;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WaitingListTest extends StandInTest {

    private WaitingListActivity list;

    private RecyclerView rows() {
        return (RecyclerView) list.findViewById(R.id.my_recycler_view);
    }

    private int rowCount() {
        // No adapter is set until the first page arrives, so the count is zero until then.
        return rows().getAdapter() == null ? 0 : rows().getAdapter().getItemCount();
    }

    private void scrollToBottom() {
        NestedScrollView scroll = (NestedScrollView) list.findViewById(R.id.nestedScrollView);
        // Gives the scroll view a fixed 320 by 400 size, so its content can be taller than the
        // view and a bottom exists.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 320, 400);
        // Scrolling to the top first makes the next scroll a real change, so the scroll listener
        // fires even when the view already sat at the bottom.
        scroll.scrollTo(0, 0);
        // The bottom offset is the content height minus the view height.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void pagesOfTheUsersServicesLoadOnScrollingWithNoRowTwice() throws Exception {
        loggedIn();
        list = Robolectric.buildActivity(WaitingListActivity.class).setup().get();
        waitFor("page 1", () -> rowCount() == 8);
        // From the two stored services, the request carries service ids S1,S2 and department ids
        // D01,D02.
        assertTrue(requests("/waiting_list").get(0).contains("assignedServiceIds=S1,S2"));
        assertTrue(requests("/waiting_list").get(0).contains("assignedDeptIds=D01,D02"));

        // Offline, the bottom only shows the message; the page loads at the next bottom online.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        scrollToBottom();
        // Offline, the bottom shows the no-internet message and sends no request, so the page is
        // asked for only at the next bottom.
        assertEquals(app.getString(R.string.NoInternetMsg), ShadowToast.getTextOfLatestToast());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        scrollToBottom();
        waitFor("page 2", () -> rowCount() == 12);
        List<String> tokens = new ArrayList<>();
        WaitingListActivity.CustomAdapter adapter = (WaitingListActivity.CustomAdapter) rows().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder, so rows that are off screen are read as
            // well.
            WaitingListActivity.CustomAdapter.MyViewHolder holder = adapter.createViewHolder(rows(), 0);
            adapter.bindViewHolder(holder, i);
            tokens.add(holder.textViewtoken.getText().toString());
        }
        assertEquals(12, new HashSet<>(tokens).size());
        // Twelve distinct tokens over two pages means no row was repeated, and C001 is absent.
        assertFalse(tokens.contains("C001"));

        scrollToBottom();
        // Past the last page, only the message appears and no third request is made.
        assertEquals("No More Itemto load..", ShadowToast.getTextOfLatestToast());
        assertEquals(2, requests("/waiting_list").size());

        // A poll reloads page 1, and scrolling goes on from there.
        AppManager.getAppManager().handlePollResponse(app, new POPUPDATA());
        // An empty poll response makes the list reload page 1, giving a third request and a row
        // count back at 8.
        waitFor("the reload", () -> requests("/waiting_list").size() == 3 && rowCount() == 8);
        scrollToBottom();
        // Paging starts again from page 2 after the reload, rather than ending.
        waitFor("page 2 again", () -> rowCount() == 12);
    }

    @Test
    public void aSingleStoredServiceFiltersTheList() throws Exception {
        loggedIn();
        prefs().edit().putString(Constant.SHARD_PREF_Services_KEY, "CL001B1D01S11").commit();
        list = Robolectric.buildActivity(WaitingListActivity.class).setup().get();
        // With one stored service the request narrows to S1 and D01, giving seven rows.
        waitFor("the list", () -> rowCount() == 7);
        assertTrue(requests("/waiting_list").get(0).contains("assignedServiceIds=S1"));
        assertTrue(requests("/waiting_list").get(0).contains("assignedDeptIds=D01"));
    }

    @Test
    public void aRowsCallButtonRecordsTheCallAndClosesTheList() throws Exception {
        loggedIn();
        list = Robolectric.buildActivity(WaitingListActivity.class).setup().get();
        waitFor("page 1", () -> rowCount() == 8);
        // getChildAt reads a row the RecyclerView has already laid out, here the top one.
        View row = rows().getChildAt(0);
        assertEquals("A001", ((TextView) row.findViewById(R.id.textViewtoken)).getText().toString());
        row.findViewById(R.id.callbtn).performClick();
        // The call is sent through Volley, so the test waits for the list to close itself.
        waitFor("the call", () -> list.isFinishing());
        assertTrue(requests("/save_dvs").get(0).contains("deviceData=Call"));
        assertTrue(requests("/save_dvs").get(0).contains("txtmsg=A001"));

        list = Robolectric.buildActivity(WaitingListActivity.class).setup().get();
        waitFor("the list again", () -> rowCount() == 8);
        assertEquals("A002", ((TextView) rows().getChildAt(0).findViewById(R.id.textViewtoken)).getText().toString());
        list.findViewById(R.id.toolbar_back).performClick();
        assertTrue(list.isFinishing());
    }
}
