package com.ixtabex.xuelema.androidapp.utils;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

/**
 * Huawei pay signatures. Signing and checking need the merchant's and Huawei's RSA keys, which the project does not
 * ship: getSign gives "" and doCheck refuses every answer, so no payment counts as made without them.
 */
public class Utils {

    /** The text that is signed: the fields sorted by name as "k=v&k=v", without "sign" and empty values. */
    public static String getNoSign(Map<String, Object> params) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, Object> entry : new TreeMap<>(params).entrySet()) {
            if (!"sign".equals(entry.getKey()) && entry.getValue() != null && !TextUtils.isEmpty("" + entry.getValue())) {
                content.append(content.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return content.toString();
    }

    public static String getSign(Map<String, Object> params) {
        return "";
    }

    public static boolean doCheck(String content, String sign) {
        return false;
    }
}
