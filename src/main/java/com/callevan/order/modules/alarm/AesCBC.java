/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS7 padding, carrying ciphertext as
 * Base64 text. The key and IV are passed to each call, so the caller owns them; the socket helper
 * passes the parts it takes from the session id. Encryption fails with an exception, but
 * decryption logs the failure and returns null.
 */
package com.callevan.order.modules.alarm;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @Description AES/CBC加密帮助类
 */
public class AesCBC {
    /**
     * 初始化向量参数，AES 为16bytes. DES 为8bytes.
     */
    private static String ivParameter = "1234567890000000";
    private static String sKey = "YOUR_AES_KEY_HERE";
    private static AesCBC instance = null;

    private AesCBC() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. The object
     * holds no per-call state.
     */
    public static AesCBC getInstance() {
        if (instance == null) {
            instance = new AesCBC();
        }
        return instance;
    }

    // 加密
    public String encrypt(String sSrc, String encodingFormat, String sKey, String ivParameter) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        // AES accepts only 16, 24 or 32 key bytes, and the CBC IV must be 16 bytes. Other lengths
        // make init throw.
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());//使用CBC模式，需要一个向量iv，可增加加密算法的强度
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes(encodingFormat));
        // Base64.DEFAULT inserts line breaks into long output and adds a trailing newline. Callers
        // that send one message per line must strip them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);//此处使用BASE64做转码。
    }

    // 解密
    public String decrypt(String sSrc, String encodingFormat, String sKey, String ivParameter) throws Exception {
        try {
            // Any failure here is caught below, including a wrong key, bad padding or malformed
            // Base64, so a null return means decryption failed.
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);//先用base64解码

            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original, encodingFormat);
            return originalString;
        } catch (Exception ex) {
            Log.e("AesCBC","ex = "+ex.getLocalizedMessage());
            return null;
        }
    }

}
