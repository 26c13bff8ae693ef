/*
 * Concatenates two or three strings, and a null part is written as "null".
 */
package support;

public final class Concat {
    public static String join(String first, String second) {
        return first + second;
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }
}
