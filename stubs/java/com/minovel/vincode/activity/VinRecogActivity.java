/*
 * Stand-in for the VIN OCR SDK's screen that recognises an imported picture
 * (com.minovel.vincode.activity.VinRecogActivity): like the scan screen, it stops at the refused licence.
 */
package com.minovel.vincode.activity;

public class VinRecogActivity extends ScanVinActivity {
}
