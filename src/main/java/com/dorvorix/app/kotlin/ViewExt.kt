/*
 * Small Kotlin extensions for text styling, color lookup and opening the SMS app. The @JvmName
 * form of getColorCompat lets Java callers pass the context as an argument.
 */
package com.dorvorix.app.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 文字加删除线, 用于原价
 */
fun TextView.crossLine() {
    // The OR keeps the other paint flags, so calling this twice changes nothing more.
    paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.bold() {
    typeface = Typeface.DEFAULT_BOLD
}

fun TextView.unbold() {
    typeface = Typeface.DEFAULT
}

fun Context.getColorCompat(colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

/**
 * 打开短信, 号码为空时由用户选择收件人
 */
fun Activity.sendSms(number: String, text: String) {
    // The number goes straight into the smsto: URI, and the sms_body extra fills in the message
    // text.
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
    intent.putExtra("sms_body", text)
    startActivity(intent)
}
