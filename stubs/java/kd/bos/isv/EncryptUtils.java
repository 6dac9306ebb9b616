// Stand-in for the host platform (kd.bos): RSA encryption with a public key.
package kd.bos.isv;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class EncryptUtils {

    /** data encrypted with the X.509 (Base64) public key, RSA/ECB/PKCS1Padding, as Base64. */
    public static String publicEncrypt(String data, String base64PublicKey) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(base64PublicKey);
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
