/*
 * Turns a stored Base64 preference value back into text. The key is the SHA-256 digest of the
 * package name, used with AES in ECB mode with PKCS5 padding.
 */
package com.brilania.tmdb.encryption;

import android.util.Base64;

import com.brilania.tmdb.util.Config;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Stored preference values are AES-encrypted Base64 text, under a key made from the app's package name. */
public final class Encrypt {
    private Encrypt() {
    }

    /** The decrypted value, or "" when the value is missing or cannot be read. */
    public static String decrypt(String value) {
        try {
            // SHA-256 gives 32 bytes, so this is an AES-256 key; the activity test derives the
            // same key to write a value this method can read.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(Config.BUNDLE_ID.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(Base64.decode(value, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Bad Base64, a wrong key or broken padding all end here, giving an empty string
            // instead of an exception.
            return "";
        }
    }
}
