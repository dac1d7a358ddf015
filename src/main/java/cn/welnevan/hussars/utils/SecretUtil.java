package cn.welnevan.hussars.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtil {

    /**
     * Signs one operation with the single-use cipher the server handed out (getCipher): the hex
     * SHA-256 of cipher + userId + id, where id is what the operation acts on (the bank card number
     * when binding, the caseId of the reward when cashing out). The server makes the same digest and
     * accepts the token only once. A null part counts as empty text.
     */
    public static String getOptToken(String cipher, String userId, String id) {
        String text = (cipher == null ? "" : cipher) + (userId == null ? "" : userId) + (id == null ? "" : id);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
