/*
 * Redraws the wallet distribution pie chart on every change of a Pair holding the base currency
 * and the wallet list. A null value clears the chart. The shared isFirst flag limits the legend,
 * hole and touch styling to the first non-null update. Wallets at or above a twentieth of the base
 * currency's total value each get a slice, and smaller ones are summed into an Other slice. The
 * chart animates when it receives its first data and is only invalidated on later updates.
 */
package app.main.viewmodel;

import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.nexus.trader.R;
import com.nexus.trader.ui.main.MainActivity;

import app.resources.ResourceIds;
import app.wallet.BaseCurrency;
import app.wallet.Wallet;
import app.wallet.WalletBalance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

public final class PieChartObserver<T> implements Observer<T> {
    public final MainActivity activity;
    /**
     * This flag is shared by reference with the code that creates the observer. The styling block
     * runs only while it is true.
     */
    public final Ref.BooleanRef isFirst;

    @Override
    public final void onChanged(T value) {
        Pair pair = (Pair) value;
        PieChart chart = MainActivity.getWalletActionsAdapter(activity).chart;
        // A null value removes the chart's data and then falls through to invalidate, so the chart
        // redraws empty.
        if (pair == null) {
            chart.setData(null);
        } else {
            BaseCurrency baseCurrency = (BaseCurrency) pair.getFirst();
            List wallets = (List) pair.getSecond();
            int primaryTextColor = activity.getColor(R.color.white);
            // One-time chart styling
            if (isFirst.element) {
                Legend legend = chart.getLegend();
                legend.setWordWrapEnabled(true);
                legend.setForm(Legend.LegendForm.CIRCLE);
                legend.setTextColor(activity.getColor(R.color.primary_text));
                legend.setTypeface((Typeface) activity.typefaceLazy.getValue());
                legend.setFormSize(10.0F);
                legend.setXEntrySpace(8.0F);
                legend.setTextSize(12.0F);
                legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                chart.setUsePercentValues(true);
                chart.setHoleRadius(25.0F);
                chart.setTransparentCircleRadius(35.0F);
                chart.setHoleColor(activity.getColor(R.color.background_elevated_1dp));
                chart.setTransparentCircleColor(activity.getColor(R.color.background_elevated_1dp));
                chart.setDescription(null);
                chart.setEntryLabelTextSize(12.0F);
                chart.setEntryLabelColor(primaryTextColor);
                chart.setEntryLabelTypeface((Typeface) activity.typefaceLazy.getValue());
                chart.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(View view, MotionEvent event) {
                        // Keep pull-to-refresh off while a gesture on the chart is in progress
                        int action = event.getAction();
                        // ACTION_DOWN and ACTION_MOVE disable the refresh layout, and ACTION_UP,
                        // ACTION_CANCEL and ACTION_POINTER_UP enable it again. Returning false
                        // leaves the event to the chart's own touch handling.
                        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL && action != MotionEvent.ACTION_POINTER_UP) {
                            SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
                            layout.setEnabled(false);
                        } else {
                            SwipeRefreshLayout layout = (SwipeRefreshLayout) activity.findCachedView(ResourceIds.swipeRefreshLayout);
                            layout.setEnabled(true);
                        }
                        return false;
                    }
                });
                // The flag is cleared inside the block, so every later update that shares it skips
                // the styling.
                isFirst.element = false;
            }

            // Wallets holding at least a twentieth of the total get their own slice
            ArrayList<Object> largeWallets = new ArrayList<>();
            for (Object element : wallets) {
                double balance = ((Wallet) element).getValue();
                // Example: with a total of 1000, a wallet worth 50 gets its own slice and one
                // worth 49 does not. Zero and negative balances are left out entirely.
                if (balance > 0 && balance >= baseCurrency.getTotalValue() / 20) {
                    largeWallets.add(element);
                }
            }

            ArrayList<PieEntry> entries = new ArrayList<>(largeWallets.size());
            for (Object element : largeWallets) {
                Wallet wallet = (Wallet) element;
                // Each wallet is cast to WalletBalance to get its symbol label, so any other
                // Wallet type here throws ClassCastException.
                entries.add(new PieEntry((float) wallet.getValue(), ((WalletBalance) wallet).symbol));
            }

            PieDataSet dataSet = new PieDataSet(entries, null);
            // Values are shown as percentages, which matches setUsePercentValues from the styling
            // block.
            dataSet.setValueFormatter(new PercentFormatter(chart));
            dataSet.setValueTypeface((Typeface) activity.typefaceLazy.getValue());
            dataSet.setValueTextSize(12.0F);
            dataSet.setValueTextColor(primaryTextColor);
            dataSet.setDrawIcons(true);

            // The int array is boxed into a List of Integer for setColors. A single color becomes
            // a singleton list and no colors an empty list.
            int[] colors = chart.getResources().getIntArray(R.array.colors_distribution);
            List colorList;
            if (colors.length != 0) {
                if (colors.length != 1) {
                    ArrayList<Integer> boxedColors = new ArrayList<>(colors.length);
                    for (int color : colors) {
                        boxedColors.add(Integer.valueOf(color));
                    }
                    colorList = boxedColors;
                } else {
                    colorList = Collections.singletonList(Integer.valueOf(colors[0]));
                }
            } else {
                colorList = Collections.emptyList();
            }
            dataSet.setColors(colorList);

            // Smaller wallets are combined into a single "Other" slice
            ArrayList<Object> smallWallets = new ArrayList<>();
            for (Object element : wallets) {
                double balance = ((Wallet) element).getValue();
                // This test is the exact complement of the large-wallet test among positive
                // balances. Each positive wallet therefore counts once, either as its own slice or
                // inside Other.
                if (balance > 0 && balance < baseCurrency.getTotalValue() / 20) {
                    smallWallets.add(element);
                }
            }

            double otherBalance = 0.0;
            for (Object element : smallWallets) {
                otherBalance += ((Wallet) element).getValue();
            }

            float remaining = (float) otherBalance;
            // Other appears only when it reaches 1% of the total. With a total of 1000, small
            // wallets summing to 9 add nothing, while 10 add a slice.
            if (remaining / baseCurrency.getTotalValue() >= 0.01) {
                dataSet.addEntry(new PieEntry(remaining, "Other"));
            }

            // This check runs before setData replaces the data. Only the first data set animates
            // over 500 ms and returns early; later updates fall through to invalidate.
            boolean firstData = chart.getData() == null;
            chart.setData(new PieData(dataSet));
            if (firstData) {
                chart.animateX(500);
                return;
            }
        }

        chart.invalidate();
    }

    public PieChartObserver(MainActivity activity, Ref.BooleanRef isFirst) {
        this.activity = activity;
        this.isFirst = isFirst;
    }
}
