/*
 * Checks DecimalInputFilter's limits by applying edits to a plain field and comparing the text
 * each edit would leave, or null when the filter rejects the edit.
 */
package com.nexus.trader.util.helpers

import android.text.SpannedString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DecimalInputFilterTest {

  @After
  fun tearDown() = stopKoin()

  // the field's text after source replaces dest's start until end, or null when the filter drops the edit
  private fun DecimalInputFilter.edit(dest: String, source: String, start: Int = dest.length, end: Int = start): String? =
    if (filter(source, 0, source.length, SpannedString(dest), start, end) == null) dest.replaceRange(start, end, source) else null

  @Test
  fun aFieldHoldsANumberOfAtMostTheGivenIntegerAndDecimalDigits() {
    val filter = DecimalInputFilter(10, 3)
    assertEquals("1234567890.123", filter.edit("1234567890.12", "3"))
    // A fourth decimal digit or an eleventh integer digit is refused, so both edits give null.
    assertNull(filter.edit("1234567890.123", "4"))
    assertNull(filter.edit("1234567890", "1"))
    // Replacing "12" at 0 to 2 with "7" is checked on the whole result, 7.5, not just the inserted
    // text.
    assertEquals("7.5", filter.edit("12.5", "7", 0, 2))
    assertEquals("1.", filter.edit("1.5", "", 2, 3))
    // A second point, a minus sign and an exponent are each refused.
    assertNull(filter.edit("1.2", "."))
    assertNull(filter.edit("", "-1"))
    assertNull(filter.edit("1", "e5"))
  }
}
