/*
 * Drives the sort controls on the main screen. Kinds 0 and 1 check one of the ascending or
 * descending icons, uncheck the other and pass the direction to the MainActivity view model. Kind
 * 2 opens the sort popup below the sort icon. The two object fields swap roles depending on kind.
 */
package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.resources.ResourceIds;
import app.util.AppUtils;

import com.nexus.trader.ui.main.MainActivity;
import com.nexus.trader.util.helpers.CheckableImageView;

public final class MainClickListener implements View.OnClickListener {
    // 0 sorts ascending, 1 sorts descending, 2 shows the sort popup
    public final int kind;
    /**
     * A View holding both sort icons for kinds 0 and 1, but the MainActivity for kind 2.
     */
    public final Object first;
    /**
     * The MainActivity for kinds 0 and 1, but the PopupWindow for kind 2.
     */
    public final Object second;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    // Kinds outside 0 to 2 throw a NullPointerException.
                    throw null;
                }
                PopupWindow popupWindow = (PopupWindow) this.second;
                ImageView anchor = (ImageView) ((MainActivity) first).findCachedViewById(ResourceIds.ivSort);
                Resources resources = ((MainActivity) first).getResources();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                int widthPixels = displayMetrics.widthPixels;
                ImageView sortIcon = (ImageView) ((MainActivity) first).findCachedViewById(ResourceIds.ivSort);
                // showAsDropDown measures x from the anchor's left edge. For example, a 1080 px
                // wide screen, the icon's right edge at 1040 and dpToPx(192) returning 504 give an
                // offset of -464, which moves the popup to the left.
                popupWindow.showAsDropDown(anchor, widthPixels - sortIcon.getRight() - AppUtils.dpToPx(192), 0);
                return;
            }
            CheckableImageView descending = (CheckableImageView) ((View) first).findViewById(ResourceIds.ivSortDescending);
            // Checking one icon and unchecking the other leaves exactly one direction shown as
            // checked before the view model is told.
            descending.setChecked(true);
            CheckableImageView ascending = (CheckableImageView) ((View) first).findViewById(ResourceIds.ivSortAscending);
            ascending.setChecked(false);
            MainActivity.getViewModel((MainActivity) this.second).setAscending(false);
            return;
        }
        CheckableImageView ascending = (CheckableImageView) ((View) first).findViewById(ResourceIds.ivSortAscending);
        ascending.setChecked(true);
        CheckableImageView descending = (CheckableImageView) ((View) first).findViewById(ResourceIds.ivSortDescending);
        descending.setChecked(false);
        MainActivity.getViewModel((MainActivity) this.second).setAscending(true);
    }

    public MainClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }
}
