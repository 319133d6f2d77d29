/*
 * Builds and parses GET query strings. buildGetQueryString copies the parameter map and appends
 * each usable pair after the base URL, joining with '?' or '&' and optionally URL-encoding in
 * UTF-8. getParamsFromHttpGetUrl splits a URL back into a map of raw, undecoded pairs.
 */
package com.dorvorix.c_network.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {

  private static final String CHAR_SET_UTF8 = "UTF-8";
  private static final String CHAR_EQ = "=";
  private static final String CHAR_AND = "&";
  private static final String CHAR_QM = "?";
  private static final String EMPTY = "";

  public static String buildGetQueryString(String baseUrl, HashMap<String, String> params) {
    // The two-argument form always encodes keys and values.
    return buildGetQueryString(baseUrl, params, true);
  }

  public static String buildGetQueryString(final String baseUrl,
      final HashMap<String, String> parameterMap, boolean isChineseEncodeMod) {
    HashMap<String, String> tempParams = new HashMap<>();
    if (parameterMap != null && parameterMap.size() > 0) {
      tempParams.putAll(parameterMap);
    }
    // A null or empty map returns the base URL unchanged, even when it is null.
    if (tempParams.size() == 0) {
      return baseUrl;
    }

    StringBuilder builder = new StringBuilder();
    boolean hasParam = false;

    if (baseUrl != null) {
      builder.append(baseUrl);
      if (baseUrl.contains(CHAR_QM)) {
        hasParam = true;
      } else {
        builder.append(CHAR_QM);
      }
    }

    // Pairs follow HashMap iteration order, which is unspecified.
    for (Map.Entry<String, String> entry : tempParams.entrySet()) {
      String _k = entry.getKey();
      String _v = entry.getValue();

      // Pairs with a null or empty key or a null value are dropped and add no separator.
      if (!TextUtils.isEmpty(_k) && _v != null) {
        if (hasParam) {
          builder.append(CHAR_AND);
        } else {
          hasParam = true;
        }

        try {
          builder.append(isChineseEncodeMod ? URLEncoder.encode(_k, CHAR_SET_UTF8) : _k)
              .append(CHAR_EQ);
          if (entry.getValue() != null) {
            String value = entry.getValue().toString();
            builder.append(isChineseEncodeMod ? URLEncoder.encode(value, CHAR_SET_UTF8) : value);
          }
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
      }
    }
    return builder.toString();
  }

  public static HashMap<String, String> getParamsFromHttpGetUrl(@NonNull String url) {
    HashMap<String, String> paramsMap = new HashMap<>();
    // A URL with no '?' or ending in '?' yields an empty map.
    if (url.contains(CHAR_QM) && !url.endsWith(CHAR_QM)) {
      String[] urlQuery = url.split("\\?");
      String queryString = urlQuery[1];
      if (!TextUtils.isEmpty(queryString)) {
        String[] paramsArr = queryString.split(CHAR_AND);
        for (int i = 0, l = paramsArr.length; i < l; i++) {
          String p = paramsArr[i];
          // Fragments without '=' or with an empty value are skipped, and a repeated key keeps its
          // last value.
          if (p.contains(CHAR_EQ) && !p.endsWith(CHAR_EQ)) {
            paramsMap.put(p.split(CHAR_EQ)[0], p.split(CHAR_EQ)[1]);
          }
        }
      }
    }
    return paramsMap;
  }
}
