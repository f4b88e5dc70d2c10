package com.yandex.div.internal.parser;

/**
 * Stand-in for a shrinker-named class of the DivKit and BidMachine SDKs, which no registry serves: only
 * the members the app's calls reach, doing nothing of their own.
 */
public class JsonParsers {
    public static Object b(Object p0) { return null; }
}
