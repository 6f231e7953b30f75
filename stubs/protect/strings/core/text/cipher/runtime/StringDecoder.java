// Stand-in for the string-protection runtime, which is not available: it decodes nothing and hands
// back the protected text as it is.
package protect.strings.core.text.cipher.runtime;

public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        return data;
    }
}
