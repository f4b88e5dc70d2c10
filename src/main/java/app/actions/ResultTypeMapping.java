/*
 * Builds, once when the class loads, an int table indexed by ParsedResultType ordinal. It gives
 * eleven listed types the numbers 1 to 11 and leaves every other constant at 0. Each store sits in
 * its own try block. A constant missing from the ParsedResultType loaded at runtime therefore
 * raises NoSuchFieldError, leaves its slot at 0 and does not stop the rest.
 */
package app.actions;

import com.google.zxing.client.result.ParsedResultType;

/**
 * Maps ParsedResultType ordinals to switch case indices.
 */
public abstract class ResultTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sizing by values().length makes every ordinal a valid index. For example, the entry at
        // SMS.ordinal() reads 8 and the one at CALENDAR.ordinal() reads 9.
        int[] mapping = new int[ParsedResultType.values().length];
        try {
            mapping[ParsedResultType.ADDRESSBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.EMAIL_ADDRESS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.PRODUCT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.URI.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.TEXT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.GEO.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.TEL.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.SMS.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.CALENDAR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.WIFI.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ParsedResultType.ISBN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
