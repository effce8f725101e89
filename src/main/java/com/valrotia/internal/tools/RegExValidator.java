/*
 * Tests whether a whole string matches a pattern while ignoring case, with the pattern given
 * either as a raw string or as the value field of a RegEx.
 */
package com.valrotia.internal.tools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegExValidator {
    public static boolean validate( RegEx regEx, String rex){
        return match(regEx.value, rex);
    }

    public static boolean match(String regEx, String string) {
        // The pattern is compiled again on each call, and matches() needs the full string to fit,
        // so "abc" fits "[A-Z]+" but "abc1" does not.
        Pattern pattern = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(string);
        return matcher.matches();
    }
}
