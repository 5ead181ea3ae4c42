package cleaner.antivirussecurity.booster.free;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Matches a file's MD5 digest against a short list of known-bad digests.
 */
public class VirusChecker {

    /**
     * The EICAR anti-virus test file: the 68-byte string alone, then followed by LF, then by
     * CR LF.
     */
    private static final Set<String> SIGNATURES = new HashSet<String>(Arrays.asList(
            "44d88612fea8a8f36de82e1278abb02f",
            "69630e4574ec6798239b091cda43dca0",
            "e7e5fa40569514ec442bbdf755d89c2f"));

    /**
     * How many known signatures the file at path matches: 1 or 0, and 0 for an unreadable file.
     */
    public static int scan(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                md5.update(buffer, 0, n);
            }
            String digest = String.format("%032x", new BigInteger(1, md5.digest()));
            return SIGNATURES.contains(digest) ? 1 : 0;
        } catch (IOException | NoSuchAlgorithmException e) {
            return 0;
        }
    }
}
