/*
 * String helpers: one starts a StringBuilder from two strings, the other checks a value against
 * two excluded values.
 */
package textutil;

public final class TextHelper {
    private TextHelper() {
    }

    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** True when value is non-empty and differs from both others. */
    public static boolean isAllowed(String value, String other, String another) {
        // For example ("a", "a", "b") is false and ("c", "a", "b") is true; a null or empty value
        // is always false.
        return value != null && !value.isEmpty() && !value.equals(other) && !value.equals(another);
    }
}
