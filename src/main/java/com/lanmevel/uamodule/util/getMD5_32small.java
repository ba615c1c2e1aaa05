/*
 * Hashes a string's default-charset bytes with MD5 and returns the 16-byte digest as 32 lowercase
 * hex characters, also printing the result to standard output.
 */
package com.lanmevel.uamodule.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 加密的 32 位 小写
 */
public class getMD5_32small {
	/*
	 * 加密
	 */
	public static String computeMd5Hex(String source) {  
        String  s="";  
        try {  
            MessageDigest md = MessageDigest.getInstance("MD5");  
            md.update(source.getBytes());  
            byte tmp[] = md.digest();  
            StringBuffer str=new StringBuffer("");  
            for (int i = 0; i < tmp.length; i++) {  
                int b = tmp[i];  
                // Java bytes are signed, so negatives are shifted into 0..255 (-1 becomes 255,
                // printed ff), and values below 16 get a leading zero (10 prints 0a), keeping two
                // characters per byte.
                if(b < 0)   {  
                    b += 256;  
                }  
                if(b <16){  
                    str.append("0");  
                }  
                str.append(Integer.toHexString(b));  
            }
            s=str.toString();
            System.out.println("result: "+s);
        } catch (NoSuchAlgorithmException e) {  
        }  
        // Stays the empty string if the MD5 algorithm is unavailable; a null source throws from
        // getBytes instead.
        return s;  
    }
}
