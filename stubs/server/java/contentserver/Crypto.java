// Stand-in for the app's content server (the real one is outside the repository; this is not it):
// the gateway's token encryption, AES/CBC/PKCS5Padding with a key padded from the token, zero IV.
package contentserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private Crypto() {}

    /** pad(t): p = t[3] + t[9] + t[11]; start with t, insert p at the front until 32 long; first 32 chars. */
    public static String key(String token) {
        String p = token.substring(3, 4) + token.substring(9, 10) + token.substring(11, 12);
        StringBuilder sb = new StringBuilder(token);
        while (sb.length() < 32) sb.insert(0, p);
        return sb.substring(0, 32);
    }

    /** URLEncoder.encode(Base64(AES(plain UTF-8))). */
    public static String encrypt(String plain, String token) {
        byte[] enc = run(Cipher.ENCRYPT_MODE, token, plain.getBytes(StandardCharsets.UTF_8));
        return URLEncoder.encode(Base64.getEncoder().encodeToString(enc), StandardCharsets.UTF_8);
    }

    /** Inverse of encrypt after URL-decoding: Base64 text -> plain text. */
    public static String decrypt(String base64, String token) {
        return new String(run(Cipher.DECRYPT_MODE, token, Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, String token, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key(token).getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException("AES failed: " + e.getMessage(), e);
        }
    }
}
