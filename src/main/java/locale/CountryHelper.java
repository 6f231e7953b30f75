/*
 * Turns an ISO country code into the country's name in the default locale; for example "fr" gives
 * "France" under an English locale.
 */
package locale;

import java.util.Locale;

public final class CountryHelper {
    private CountryHelper() {
    }

    /** The display name of the country with this two-letter code. */
    public static String displayName(String code) {
        return new Locale("", code).getDisplayCountry();
    }
}
