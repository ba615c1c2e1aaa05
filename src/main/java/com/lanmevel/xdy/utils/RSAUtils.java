/*
 * Decrypts Base64 text that was RSA-encrypted with the matching private key, using an RSA key
 * embedded in the class. The key string is Base64-decoded into an X.509 spec and turned into a
 * PublicKey. The ciphertext is fed through an RSA/ECB/PKCS1Padding cipher in 128-byte blocks, and
 * the joined plaintext is returned as a String.
 */
package com.lanmevel.xdy.utils;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * 通过RSA公钥解密
     */
    public static String decryptRsa(String toDecrypt) {
        try {
            // Null or empty input is logged and returns an empty string, the same value returned
            // on any exception. Callers therefore cannot tell a failure from an empty plaintext.
            if (toDecrypt != null && toDecrypt.length() != 0) {
                byte[] keyBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC/ACFaXhHRvIEt5vVxRdfkJLVK\n" +
                        "IP/zHzoxfqfCBgU8+MJ7b2lU9t1GKpxaJicWoYJDKSFcNOarEuNYKv0yTrSa66AI\n" +
                        "hx38L/Nax/dMy6JdToPngWqtKMI7Fs12DK3AMSvMXCp+3NboeOlyOfl+HM48CvNB\n" +
                        "rHK/xmYsN/vmtI+GWQIDAQAB", Base64.NO_WRAP);
                X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                PublicKey publicKey = keyFactory.generatePublic(keySpec);
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, publicKey); // 公钥解密
                // The input must be Base64 without line breaks, matching the NO_WRAP flag.
                byte[] encryptedData = Base64.decode(toDecrypt, Base64.NO_WRAP);
                int inputLen = encryptedData.length;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                int offSet = 0;
                byte[] cache;
                int i = 0;

                // 对数据分段解密
                while (inputLen - offSet > 0) {
                    if (inputLen - offSet > 128) {
                        cache = cipher.doFinal(encryptedData, offSet, 128);
                    } else {
                        cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
                    }
                    out.write(cache, 0, cache.length);
                    ++i;

                    // The offset is recomputed from the block counter instead of being
                    // incremented, so it always lands on a multiple of 128.
                    offSet = i * 128;
                }

                byte[] decryptedData = out.toByteArray();
                out.close();
                // The bytes become text in the platform default charset.
                return new String(decryptedData);
            } else {
                Log.e("通过RSA公钥解密时入参为空!", toDecrypt);
                return "";
            }
        } catch (Exception e) {
            Log.e("通过RSA公钥解密时出现异常！", e.toString());
            return "";
        }
    }

}
