/*
 * Handles a tap on the rate-options icon. It first has the activity show the latest ticker, then
 * opens the held popup as a drop-down anchored to that icon and shifted sideways by an offset
 * computed from the screen width.
 */
package app.market;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import app.resources.ResourceIds;
import app.util.AppUtils;

import com.nexus.trader.ui.market.MarketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RateOptionsClickListener implements View.OnClickListener {
    public final MarketActivity activity;
    public final PopupWindow popupWindow;

    public RateOptionsClickListener(MarketActivity activity, PopupWindow popupWindow) {
        this.activity = activity;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        MarketActivity.showLatestTicker(this.activity);
        PopupWindow popupWindow2 = this.popupWindow;
        ImageView imageView = (ImageView) this.activity.findCachedView(ResourceIds.ivMarketRateOptions);
        Resources resources = this.activity.getResources();
        Intrinsics.checkNotNullExpressionValue(resources, "resources");
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Intrinsics.checkNotNullExpressionValue(displayMetrics, "resources.displayMetrics");
        int i = displayMetrics.widthPixels;
        ImageView imageView2 = (ImageView) this.activity.findCachedView(ResourceIds.ivMarketRateOptions);
        Intrinsics.checkNotNullExpressionValue(imageView2, "ivMarketRateOptions");
        // The x offset is the screen width minus the icon's right edge minus dpToPx(192). For a
        // width of 1080 px and a right edge of 1040 px, if dpToPx(192) returns 384, the offset is
        // 1080 - 1040 - 384 = -344, which moves the popup 344 px to the left of the icon's left
        // edge.
        popupWindow2.showAsDropDown(imageView, (i - imageView2.getRight()) - AppUtils.dpToPx(192), 0);
    }
}
