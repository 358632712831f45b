package com.nexus.trader.util.extensions

import app.util.AppUtils

// dp to pixels
fun Int.dpToPx(): Int = AppUtils.dpToPx(this)
