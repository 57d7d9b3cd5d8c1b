/*
 * Shows a popup of four fixed items inflated from a menu resource. Each item's title and
 * visibility come from the same position in the caller's arrays, and the clicked item is passed to
 * a callback.
 */
package com.caldavik.baxi.utils;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.caldavik.baxi.R;

public class PopMenuUtil {

    public interface MenuInterface {
        void onMenuItemClick(MenuItem item);
    }

    /**
     * Both arrays need at least four entries, and a null title shows as "error". The listener, set
     * after show(), returns true so every click counts as handled, and it allows a null callback.
     */
    public static void showMenu(Context context, View anchor, String[] menuTitle, boolean[] menuVisible,
                                final MenuInterface menuInterface) {
        PopupMenu popup = new PopupMenu(context, anchor);
        popup.getMenuInflater().inflate(R.menu.meau_view_layout, popup.getMenu());

        popup.getMenu().findItem(R.id.action_item1).setTitle(menuTitle[0] != null ? menuTitle[0] : "error");
        popup.getMenu().findItem(R.id.action_item2).setTitle(menuTitle[1] != null ? menuTitle[1] : "error");
        popup.getMenu().findItem(R.id.action_item3).setTitle(menuTitle[2] != null ? menuTitle[2] : "error");
        popup.getMenu().findItem(R.id.action_item4).setTitle(menuTitle[3] != null ? menuTitle[3] : "error");

        popup.getMenu().findItem(R.id.action_item1).setVisible(menuVisible[0]);
        popup.getMenu().findItem(R.id.action_item2).setVisible(menuVisible[1]);
        popup.getMenu().findItem(R.id.action_item3).setVisible(menuVisible[2]);
        popup.getMenu().findItem(R.id.action_item4).setVisible(menuVisible[3]);

        popup.show();
        popup.setOnMenuItemClickListener(item -> {
            if (menuInterface != null) {
                menuInterface.onMenuItemClick(item);
            }
            return true;
        });
    }

}
