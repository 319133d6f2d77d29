package com.dorvorix.app.kotlin

import java.text.DecimalFormat

/**
 * 金额: 千分位, 两位小数, 如 1234.5 -> 1,234.50
 */
fun moneyComma(amount: Double): String = DecimalFormat("#,##0.00").format(amount)
