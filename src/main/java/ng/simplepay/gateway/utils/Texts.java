/*
 * Checks whole strings against Android's stock email and phone patterns; matches() fails if any
 * extra character surrounds the match.
 */
package ng.simplepay.gateway.utils;

import android.util.Patterns;

public class Texts {

    public static boolean isValidEmail(String text) {
        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isValidPhone(String text) {
        return Patterns.PHONE.matcher(text).matches();
    }

}
