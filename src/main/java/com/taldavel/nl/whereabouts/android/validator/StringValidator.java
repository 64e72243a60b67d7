/*
 * Accepts a string only if it is non-null and still has at least one character after trimming, so
 * "   " fails.
 */
package com.taldavel.nl.whereabouts.android.validator;

/**
 * String Validator
 * @ingroup Validator
 */
public class StringValidator
{
    public static boolean isValid(String str)
    {
        boolean isValid = false;

        if (str != null)
        {
            str = str.trim();
            isValid =  str.length() > 0;
        }

        return isValid;
    }
}
