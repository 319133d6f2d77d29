package com.dorvorix.app.kotlin

import android.content.res.Resources

/**
 * dp 转 px
 */
fun Int.dp2px(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * dp 转 px (函数形式)
 */
@JvmName("dp2pxOf")
fun dp2px(dp: Int): Int = dp.dp2px()
