package com.peltario.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (DESede/ECB/PKCS5Padding) of UTF-8 text, carried as standard Base64 without line breaks.
 * The wallpaper service uses the same key, so changing it breaks every request.
 */
public class DesUtils {
    /** 24 ASCII bytes: the app's own 3DES key. */
    private static final String KEY = "PeltarioWallpaperKey2024";
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /** Returns null when the text cannot be encrypted. */
    public static String encrypt3DES(String plain) {
        try {
            // A null plain throws here and is caught below, so null in gives null out.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on a single line.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns null when the text is not Base64 of data encrypted with this key. */
    public static String decrypt3DES(String encrypted) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new cipher on each call, since Cipher instances are not thread-safe.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "DESede"));
        return cipher;
    }
}
