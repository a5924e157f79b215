/*
 * Auto-loading is fixed on; isAutoLoadEnabled always returns true.
 */
package util;

public class AdBuildFlags {
    public static boolean isAutoLoadEnabled() { return true; }
}
