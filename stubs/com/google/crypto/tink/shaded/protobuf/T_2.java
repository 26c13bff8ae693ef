// Replaces the app's shared static helpers that the shrinker merged into this package.
package com.google.crypto.tink.shaded.protobuf;

public final class T_2 {
    // Packs a renderer's support codes into one word: format (3 bits), adaptive (2), tunneling (1),
    // hardware acceleration (2).
    public static int d(int format, int adaptive, int tunneling, int hardware) {
        return format | adaptive << 3 | tunneling << 5 | hardware << 6;
    }

    public static String l(String first, String second, String third) {
        return first + second + third;
    }
}
