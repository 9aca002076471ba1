/*
 * Stand-in for the nCG2 SDK's string encrypter, which the app ships with the real SDK:
 * AES/CBC/PKCS5Padding with the key's and the IV's bytes, cipher text as Base64.
 */
package com.privofen.ncg2;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringEncrypter {

    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    public StringEncrypter(String key, String iv) {
        this.key = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
        this.iv = new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8));
    }

    public String encrypt(String plain) throws GeneralSecurityException {
        byte[] cipherText = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(cipherText);
    }

    /** Throws when the text is not Base64 or not cipher text of this key. */
    public String decrypt(String cipherText) throws GeneralSecurityException {
        byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(cipherText));
        return new String(plain, StandardCharsets.UTF_8);
    }

    private Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, iv);
        return cipher;
    }
}
