package com.ixtabex.xuelema.androidapp.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The signature sent with an SMS-code request: the MD5 of "gxls" and the phone number, in hex.
 */
public class SercertUtil {

    public static String getSercert(String phone) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(("gxls" + phone).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
