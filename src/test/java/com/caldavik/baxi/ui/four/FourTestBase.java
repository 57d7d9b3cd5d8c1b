package com.caldavik.baxi.ui.four;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caldavik.baxi.AppTestBase;
import com.caldavik.baxi.view.progress.CustomProgress;
import com.caldavik.baxi.view.recyclerview.BaseQuickAdapter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

/** Steps shared by the collection screens' tests: list rows, row menus, input dialogs, the stand-in's state. */
abstract class FourTestBase extends AppTestBase {
    static final String CHOICE = "/Api/App/Choice/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Titles of the rows the list's adapter holds. */
    static List<String> titles(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData()) out.add(((JSONObject) row).optString("Title"));
        return out;
    }

    /** Lays the list out with row pos on screen and returns that row's view. */
    static View row(RecyclerView list, int pos) {
        idle();
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Picks an entry of the row menu shown last. */
    static void menu(int itemId) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        idle();
    }

    /** Types into the input dialog shown last and confirms it. */
    static void input(String text) {
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    /** Waits for the stand-in's refusal message and checks that no loading dialog is left showing. */
    static void assertRefused(String message) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && message.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText())));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CustomProgress && d.isShowing()));
    }

    static JSONArray rows(String endpoint, String list, String... fields) throws Exception {
        return post(CHOICE + endpoint, fields).getJSONObject(list).getJSONArray("Items");
    }

    static String newChoice(String title) throws Exception {
        return post(CHOICE + "PostChoiceInsert", "Title", title).getString("ChoiceId");
    }
}
