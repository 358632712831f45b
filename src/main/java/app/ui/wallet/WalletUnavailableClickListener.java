/*
 * Shows a short toast when an unavailable wallet is clicked, with the wallet's notice text or a
 * fixed unavailable message; each instance is bound to one wallet.
 */
package app.ui.wallet;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.wallet.Wallet;
import app.wallet.WalletBalance;

import kotlin.jvm.internal.Intrinsics;

public final class WalletUnavailableClickListener implements View.OnClickListener {

    public final Wallet wallet;

    public WalletUnavailableClickListener(Wallet wallet) {
        this.wallet = wallet;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullExpressionValue(view, "it");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "it.context");
        // The wallet must be a WalletBalance for this cast to succeed; its notice is the preferred
        // toast text.
        String str = ((WalletBalance) wallet).notice;
        // A null notice falls back to the fixed unavailable text, so the toast always has a
        // message.
        if (str == null) {
            str = "Wallet is unavailable.";
        }
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.show();
        Intrinsics.checkNotNullExpressionValue(toast, "Toast\n        .makeText(\u2026         show()\n        }");
    }
}
