/*
 * Maps each lowercase letter to the uppercase letter at the same index, for display only: typed
 * "ab1" shows as "AB1" but reads back as "ab1".
 */
package cn.vellatia.android.keyboard.vin;

import android.text.method.ReplacementTransformationMethod;

/**
 * VIN 码输入框中小写字母按大写显示
 */
public class VinTransformationMethod extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
