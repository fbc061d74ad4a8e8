/*
 * Checks the card-number String extensions. cleanCardNumber strips all whitespace and the given
 * separator, and gives "" for a blank string. luhnCheck follows the Luhn sum: 79927398713 totals
 * 70, a multiple of ten, while ending it in 0 gives 67.
 */
package com.velrivo.oyster.card

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardExtTest {
    @Test
    fun cleansAndChecksCardNumbers() {
        assertEquals("4111111111111111", " 4111 1111 1111 1111 ".cleanCardNumber())
        assertEquals("5500000055555559", "\t5500-0000-5555-5559\n".cleanCardNumber('-'))
        assertEquals("", "   ".cleanCardNumber())
        assertTrue("4111111111111111".luhnCheck())
        assertTrue("79927398713".luhnCheck())
        assertFalse("4111111111111112".luhnCheck())
        assertFalse("79927398710".luhnCheck())
    }
}
