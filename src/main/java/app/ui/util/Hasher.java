/*
 * Produces lowercase hex SHA-512 digests and HMAC-SHA512 codes of UTF-8 text through a singleton.
 * The static block must assign the shared MessageDigest before it calls sha512 to precompute the
 * empty-string hash. Any failure there is rethrown unchecked and surfaces as an
 * ExceptionInInitializerError.
 */
package app.ui.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.Charsets;

import org.jetbrains.annotations.NotNull;

public final class Hasher {

    @NotNull
    public static final MessageDigest sha512;

    public static final String emptyHash;
    
    public static final Hasher INSTANCE;

    static {
        Hasher hasher= new Hasher();
        INSTANCE=hasher;
        try {
            sha512 = MessageDigest.getInstance("SHA-512");
            emptyHash = hasher.sha512("");
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    public final String hmacSha512(@NotNull String string, @NotNull String key) {
        try {
            String str= key;
            Charset charset= Charsets.UTF_8;
            byte[] bytes=str.getBytes(charset);
            // The key's UTF-8 bytes form the HMAC key, and a new Mac is obtained and initialised
            // on every call.
            SecretKeySpec secretKey= new SecretKeySpec(bytes,"HmacSHA512");
            Mac mac= Mac.getInstance("HmacSHA512");
            mac.init(secretKey);
            String str2= string;
            Charset charset2= Charsets.UTF_8;
            byte[] bytes2= str2.getBytes(charset2);
            byte[] bytes3= mac.doFinal(bytes2);
            return toHex(bytes3);

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @NotNull
    public final String sha512(@NotNull String string) {
        // digest() also resets the shared MessageDigest, so each call starts from an empty state.
        return toHex(sha512.digest(string.getBytes(Charsets.UTF_8)));
    }

    @NotNull
    public final String getEmptyHash() {
        return emptyHash;
    }

    @NotNull
    public final String toHex(@NotNull byte[] bArr) {
        StringBuilder sb = new StringBuilder(bArr.length * 2);
        for (byte byteValue : bArr) {
            Object[] objArr = {Byte.valueOf(byteValue)};
            // Each byte becomes exactly two hex digits, and a negative byte is formatted as its
            // unsigned value, so -1 gives "ff" and 10 gives "0a".
            String format = String.format("%02x", Arrays.copyOf(objArr, objArr.length));
            sb.append(format);
        }
        String sb2 = sb.toString();
        return sb2;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
