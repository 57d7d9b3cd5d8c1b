/*
 * Checks paging on every child page of the collections tab. After 21 collections are made, each
 * with one item, every page first shows 20 rows. Laying out row 19 fetches the 21st row, and
 * pulling to refresh reloads page one back to 20 rows.
 */
package com.caldavik.baxi.ui.four;

import android.view.View;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldavik.baxi.R;
import com.caldavik.baxi.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagingTest extends FourTestBase {

    @Test
    public void firstPageReplacesTheListAndLaterPagesAppend() throws Exception {
        signIn("13900000523");
        // Every child page is expected to list 21 rows, one per collection made here, so each page
        // has exactly one row beyond its first page of 20.
        for (int i = 0; i < 21; i++) post(CHOICE + "PostChoiceItemInsert", "ChoiceId", newChoice("集" + i), "ContentId", "101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        idle();
        Fragment four = main.getSupportFragmentManager().findFragmentByTag("精选集");
        for (Fragment page : four.getChildFragmentManager().getFragments()) {
            View view = page.getView();
            RecyclerView list = view.findViewById(R.id.recyclerview);
            waitFor(() -> titles(list).size() == 20);
            // Laying out row 19 brings the list's last row on screen, which triggers loading the
            // next page.
            row(list, 19);
            waitFor(() -> titles(list).size() == 21);
            pull(view.findViewById(R.id.swiperefresh));
            waitFor(() -> titles(list).size() == 20);
        }
    }
}
