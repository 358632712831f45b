/*
 * Pager adapter for the wallet screen with one page per WalletDataPage value. The constructor
 * inflates every page up front and pulls out the chart, the deposit and withdrawal lists and their
 * no-data labels, so callers fill those fields directly; the pager then only attaches and detaches
 * the prebuilt views. Page count and titles come from the enum, so the enum order decides page
 * order.
 */
package app.ui.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.PieChart;

import app.resources.ResourceIds;
import app.ui.util.UiExtensionsKt;
import app.wallet.WalletDataPage;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WalletPagerAdapter extends PagerAdapter {
    public final RecyclerView depositsList;
    public final PieChart chart;
    public final RecyclerView withdrawalsList;
    public final TextView withdrawalsNoData;
    public final TextView depositsNoData;
    /**
     * Inflated pages, indexed by WalletDataPage ordinal; the size equals the enum's value count.
     */
    public final List<View> views;

    public WalletPagerAdapter(Context context, ViewPager viewPager) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (viewPager == null) {
            Intrinsics.checkNotNullParameter(null, "viewPager");
            throw null;
        }
        // One inflated page per WalletDataPage, in enum order
        WalletDataPage[] values = WalletDataPage.values();
        ArrayList arrayList = new ArrayList(values.length);
        for (WalletDataPage page : values) {
            arrayList.add(UiExtensionsKt.inflate(context, page.layoutId, viewPager, false));
        }
        this.views = arrayList;
        // Pages are looked up by ordinal, so the chart, deposits and withdrawals pages must
        // contain these ids; a missing id fails the not-null check right here.
        View view = this.views.get(WalletDataPage.CHART.ordinal());
        PieChart pieChart = (PieChart) view.findViewById(ResourceIds.chartWallets);
        Intrinsics.checkNotNullExpressionValue(pieChart, "views[WalletDataPage.CHART.ordinal].chartWallets");
        this.chart = pieChart;
        View view2 = this.views.get(WalletDataPage.DEPOSITS.ordinal());
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(ResourceIds.rvDeposits);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "views[WalletDataPage.DEPOSITS.ordinal].rvDeposits");
        this.depositsList = recyclerView;
        // The deposits page holds both its list and its no-data label, so it is read twice; the
        // withdrawals page follows the same pattern.
        View view3 = this.views.get(WalletDataPage.DEPOSITS.ordinal());
        TextView textView = (TextView) view3.findViewById(ResourceIds.tvDepositsNoData);
        Intrinsics.checkNotNullExpressionValue(textView, "views[WalletDataPage.DEP\u2026ordinal].tvDepositsNoData");
        this.depositsNoData = textView;
        View view4 = this.views.get(WalletDataPage.WITHDRAWALS.ordinal());
        RecyclerView recyclerView2 = (RecyclerView) view4.findViewById(ResourceIds.rvWithdrawals);
        Intrinsics.checkNotNullExpressionValue(recyclerView2, "views[WalletDataPage.WIT\u2026LS.ordinal].rvWithdrawals");
        this.withdrawalsList = recyclerView2;
        View view5 = this.views.get(WalletDataPage.WITHDRAWALS.ordinal());
        TextView textView2 = (TextView) view5.findViewById(ResourceIds.tvWithdrawalsNoData);
        Intrinsics.checkNotNullExpressionValue(textView2, "views[WalletDataPage.WIT\u2026inal].tvWithdrawalsNoData");
        this.withdrawalsNoData = textView2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (viewGroup == null) {
            Intrinsics.checkNotNullParameter(null, "container");
            throw null;
        } else if (obj == null) {
            Intrinsics.checkNotNullParameter(null, "object");
            throw null;
        } else {
            // The view is detached but stays in views, so a later instantiateItem can add the same
            // instance again.
            viewGroup.removeView((View) obj);
        }
    }

    // Each page is built once in the constructor, and shown here
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = views.get(position);
        // A view can have only one parent, so this relies on destroyItem having removed the page
        // before it is shown again.
        container.addView(page);
        return page;
    }

    @Override
    public int getCount() {
        // Equals views.size(), since one page was inflated per enum value.
        return WalletDataPage.values().length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // Position 1, for example, gives the title of the second WalletDataPage value.
        return WalletDataPage.values()[i].title;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        } else if (obj != null) {
            // instantiateItem returns the page view itself as the key, so a page matches when view
            // and key are equal.
            return Intrinsics.areEqual(view, obj);
        } else {
            Intrinsics.checkNotNullParameter(null, "object");
            throw null;
        }
    }
}
