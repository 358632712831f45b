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
import app.trader.client.data.model.entity.wallet.WalletDataPage;

import java.util.ArrayList;
import java.util.List;

import r.w.z_2;

import u.u.c.g;

/**
 * Pager with one page per WalletDataPage value; every page is inflated up front and kept in views,
 * indexed by the enum ordinal.
 */
public final class WalletPagerAdapter extends PagerAdapter {
    public final RecyclerView depositsList;
    public final PieChart chart;
    public final RecyclerView withdrawalsList;
    public final TextView withdrawalsNoData;
    public final TextView depositsNoData;
    public final List<View> views;

    public WalletPagerAdapter(Context context, ViewPager viewPager) {
        if (context == null) {
            g.a("context");
            throw null;
        }
        if (viewPager == null) {
            g.a("viewPager");
            throw null;
        }
        // One inflated page per WalletDataPage, in enum order
        WalletDataPage[] values = WalletDataPage.values();
        ArrayList arrayList = new ArrayList(values.length);
        for (WalletDataPage page : values) {
            // Passing false for attach leaves the page unattached here; attaching it to the pager
            // is left to the pager's item lifecycle.
            arrayList.add(z_2.a(context, page.layoutRes, viewPager, false));
        }
        this.views = arrayList;
        // These lookups rely on each page layout holding the expected child ids; a missing id
        // gives null and fails the check that follows it.
        View view = this.views.get(WalletDataPage.CHART.ordinal());
        PieChart pieChart = (PieChart) view.findViewById(ResourceIds.chartWallets);
        g.a(pieChart, "views[WalletDataPage.CHART.ordinal].chartWallets");
        this.chart = pieChart;
        View view2 = this.views.get(WalletDataPage.DEPOSITS.ordinal());
        RecyclerView recyclerView = (RecyclerView) view2.findViewById(ResourceIds.rvDeposits);
        g.a(recyclerView, "views[WalletDataPage.DEPOSITS.ordinal].rvDeposits");
        this.depositsList = recyclerView;
        // Deposits list and its empty-state text come from the same page, so both are read from
        // the DEPOSITS ordinal.
        View view3 = this.views.get(WalletDataPage.DEPOSITS.ordinal());
        TextView textView = (TextView) view3.findViewById(ResourceIds.tvDepositsNoData);
        g.a(textView, "views[WalletDataPage.DEP\u2026ordinal].tvDepositsNoData");
        this.depositsNoData = textView;
        View view4 = this.views.get(WalletDataPage.WITHDRAWALS.ordinal());
        RecyclerView recyclerView2 = (RecyclerView) view4.findViewById(ResourceIds.rvWithdrawals);
        g.a(recyclerView2, "views[WalletDataPage.WIT\u2026LS.ordinal].rvWithdrawals");
        this.withdrawalsList = recyclerView2;
        View view5 = this.views.get(WalletDataPage.WITHDRAWALS.ordinal());
        TextView textView2 = (TextView) view5.findViewById(ResourceIds.tvWithdrawalsNoData);
        g.a(textView2, "views[WalletDataPage.WIT\u2026inal].tvWithdrawalsNoData");
        this.withdrawalsNoData = textView2;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        if (viewGroup == null) {
            g.a("container");
            throw null;
        } else if (obj == null) {
            g.a("object");
            throw null;
        } else {
            viewGroup.removeView((View) obj);
        }
    }

    @Override
    public int getCount() {
        // Page count follows the enum size, matching the number of views built in the constructor.
        return WalletDataPage.values().length;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // An index outside the enum range throws ArrayIndexOutOfBoundsException.
        return WalletDataPage.values()[i].title;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        if (view == null) {
            g.a("view");
            throw null;
        } else if (obj != null) {
            // A page matches only the object that the pager handed back for it.
            return g.a(view, obj);
        } else {
            g.a("object");
            throw null;
        }
    }
}
