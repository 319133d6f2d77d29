/*
 * Stand-in for the VIN OCR SDK's camera scan screen (com.telnero.vincode.activity.ScanVinActivity): the
 * same screen as com.minovel.vincode.activity.ScanVinActivity, which stops at the refused licence.
 */
package com.telnero.vincode.activity;

public class ScanVinActivity extends com.minovel.vincode.activity.ScanVinActivity {
}
