/*
 * Static byte helpers: one turns a byte array into a SHA-256 hex digest, the other packs the bytes
 * into ints four at a time.
 */
package group.taczexpands.dist;

import com.google.common.hash.Funnels;
import com.google.common.hash.Hasher;
import com.google.common.hash.Hashing;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteHashUtils {
    public static final String sha256Hex(byte[] bytes) {
        try {
            // The bytes are streamed into a Guava hasher through an output-stream funnel, and
            // hash().toString() renders the finished digest as lowercase hex.
            Hasher hasher = Hashing.sha256().newHasher();
            InputStream input = new ByteArrayInputStream(bytes);
            ByteStreams.copy(input, Funnels.asOutputStream(hasher));
            input.close();
            return hasher.hash().toString();
        }
        catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so callers
            // get no declared exception to handle.
            throw sneakyThrow(throwable);
        }
    }

    public static final int[] bytesToInts(byte[] bytes) {
        // The divisor evaluates to 4, so bytes past the last multiple of four are dropped: 10
        // bytes give 2 ints, and {1,2,3,4} gives 0x01020304.
        int[] ints = new int[bytes.length / ((3 & 0) >> 2 ^ 4)];
        int offset = 0;
        int n = ints.length;
        for (int index = 0; index < n; index++) {
            // big-endian: the first byte of each group is the most significant
            ints[index] = bytes[offset + 3] & 0xff | (bytes[offset + 2] & 0xff) << 8
                    | (bytes[offset + 1] & 0xff) << 16 | (bytes[offset] & 0xff) << 24;
            offset += 4;
        }
        return ints;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
