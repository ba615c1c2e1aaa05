/*
 * Computes a request signature. Parameters are joined in sorted key order as key=value pairs
 * separated by '&', a trailer carrying SystemParams.signKey is appended, and all spaces are
 * removed. md5Hex digests the result, and signParams returns it in upper case.
 */
package com.lanmevel.xdy.utils;

import com.lanmevel.xdy.common.SystemParams;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignAlgorithm {
    /**
     * @param oProperties 原本的请求参数列表
     * @return 加密后的签名
     */
    public static String signParams(Map<String, String> oProperties, String signKey) throws UnsupportedEncodingException {
        // A null map is signed as empty, leaving only the trailer, which then begins with '&'.
        if (oProperties == null) {
            oProperties = new HashMap<String, String>();
        }
        Object[] arrStrings = oProperties.keySet().toArray();
        // Keys sort in String natural order, which is case-sensitive; {b=2, a="x y"} yields
        // a=xy&b=2 before the trailer.
        Arrays.sort(arrStrings);
        StringBuffer b = new StringBuffer();
        boolean first = true;
        for (Object string : arrStrings) {
            if (first) {
                first = false;
            } else {
                b.append("&");
            }
            b.append(string).append("=");

            Object obj = oProperties.get(string);
            String u = "";
            if (obj != null) {
                u = String.valueOf(obj);
            }
            // A null value signs as an empty string; spaces are removed here and again from the
            // whole string before hashing.
            b.append(u.toString().replaceAll(" ", ""));
        }
        final String string = "&" + "v__s_k_=" + SystemParams.signKey;
        b.append(string);
        String e = md5Hex(b.toString().replaceAll(" ", "")).toUpperCase();
        return e;
    }

    /**
     * md5签名
     */
    public static String md5Hex(String string) {
        java.security.MessageDigest d = null;
        try {
            d = java.security.MessageDigest.getInstance("MD5");
            d.reset();
            d.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each digest byte becomes two lowercase hex digits, zero-padded when toHexString gives
        // one digit (0x0A gives 0a), so the result has 32 characters.
        byte[] digest = d.digest();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < digest.length; i++) {
            if (Integer.toHexString(0xFF & digest[i]).length() == 1) {
                buf.append("0").append(Integer.toHexString(0xFF & digest[i]));
            } else {
                buf.append(Integer.toHexString(0xFF & digest[i]));
            }
        }
        return buf.toString();
    }

}
