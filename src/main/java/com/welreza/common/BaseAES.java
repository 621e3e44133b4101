/*
 * Symmetric string codec: encode turns UTF-8 text into AES-CBC ciphertext with PKCS7 padding and
 * Base64-encodes it, and decode reverses that. The key text comes from the subclass through
 * getAESKey and is sized to 32 bytes by getKey. Both directions build the same fixed 16-byte IV,
 * so a value decodes only with the key and IV it was encoded with. Either method returns an empty
 * string for empty input and for any exception, so callers cannot tell a failure from empty text.
 */
package com.welreza.common;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BaseAES {
    public String encode(String base) {
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        try {
            SecretKeySpec skeySpec = getKey(getAESKey());

            byte[] clearText = base.getBytes("UTF8");

            final byte[] iv = new byte[16];
            Arrays.fill(iv,(byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(clearText);

            // Base64.DEFAULT wraps the output with newline characters, and decode reads it back
            // with the same flag.
            String encrypedValue = Base64.encodeToString(encrypted, Base64.DEFAULT);
            return encrypedValue;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public String decode(String base){
        if (TextUtils.isEmpty(base)) {
            return "";
        }
        try {
            SecretKeySpec skeySpec = getKey(getAESKey());

            final byte[] iv = new byte[16];
            Arrays.fill(iv,(byte) 0x00);
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

            byte[] encrypedPwdBytes = Base64.decode(base,
                    Base64.DEFAULT);
            // cipher is not thread safe
            Cipher cipher = Cipher
                    .getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec,ivParameterSpec);
            byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));
            String decrypedValue = new String(decrypedValueBytes);
            return decrypedValue;
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Copies the key's UTF-8 bytes into a 32-byte array, zero-padding or truncating: a 10-byte key
     * fills bytes 0 to 9 and leaves 22 zeros, while a 40-byte key keeps only its first 32 bytes.
     */
    private static SecretKeySpec getKey(String key)
            throws UnsupportedEncodingException {
        int keyLength = 256;
        byte[] keyBytes = new byte[keyLength / 8];
        // explicitly fill with zeros
        Arrays.fill(keyBytes,(byte) 0x00);
        // if password is shorter then key length, it will be zero-padded
        // to key length
        byte[] passwordBytes = key.getBytes("UTF-8");
        System.arraycopy(passwordBytes, 0, keyBytes, 0,
                passwordBytes.length < keyLength / 8 ? passwordBytes.length
                        : keyLength / 8);
        SecretKeySpec key1 = new SecretKeySpec(keyBytes, "AES");
        return key1;
    }

    public abstract String getAESKey();
}
