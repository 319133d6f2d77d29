/*
 * Stand-in for the VIN OCR SDK's screen that recognises an imported picture
 * (com.telnero.vincode.activity.VinRecogActivity): like the scan screen, it stops at the refused licence.
 */
package com.telnero.vincode.activity;

public class VinRecogActivity extends ScanVinActivity {
}
