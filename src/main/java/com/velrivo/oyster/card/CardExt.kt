/*
 * Provides String extensions for card numbers: a Luhn checksum test, and a cleaner that removes a
 * separator character and trims surrounding whitespace.
 */
package com.velrivo.oyster.card

import android.text.TextUtils

/**
 * Returns true if card number matches Luhn formula
 */
fun String.luhnCheck(): Boolean {
    var sum = 0
    var alternate = false
    // Walks the digits right to left, doubling every second one starting from the second-last.
    for (i in length - 1 downTo 0) {
        // Any non-digit character makes toInt() throw NumberFormatException.
        var n = substring(i, i + 1).toInt()
        if (alternate) {
            n *= 2
            if (n > 9) {
                // A doubled digit above 9 becomes its digit sum, e.g. 7 doubled is 14, giving 4 +
                // 1 = 5.
                n = (n % 10) + 1
            }
        }
        sum += n
        alternate = !alternate
    }
    // An empty string leaves sum at 0 and passes.
    return sum % 10 == 0
}


/**
 * Removes blanks (spaces) in card number
 */
fun String.cleanCardNumber(separator: Char = ' '): String {

    var data=this

    if (!TextUtils.isEmpty(data)) data=data.replace(separator.toString().toRegex(), "")
    var startIndex = 0
    var endIndex = data.length - 1
    var firstCharFound = false

    while (startIndex <= endIndex) {
        val index = if (!firstCharFound) startIndex else endIndex
        val current = data[index]

        val isWhitespace = current <= ' '

        if (!firstCharFound) {
            if (!isWhitespace) {
                firstCharFound = true
            } else {
                startIndex++
            }
        } else {
            if (!isWhitespace) {
                break
            }

            endIndex--
        }
    }

    // If every remaining char is at or below a space, startIndex ends past endIndex and the result
    // is an empty string.
    data = data.subSequence(startIndex, endIndex + 1).toString()

    return data
}
