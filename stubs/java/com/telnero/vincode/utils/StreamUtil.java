/*
 * Stand-in for the VIN OCR SDK's file helper (com.telnero.vincode.utils.StreamUtil): the same helper as
 * com.minovel.vincode.utils.StreamUtil (copies a licence or model file from the assets into the files).
 */
package com.telnero.vincode.utils;

public class StreamUtil extends com.minovel.vincode.utils.StreamUtil {
}
