package media;

public final class SupportCodes {
    // Packs a renderer's support codes into one word: format (3 bits), adaptive (2), tunneling (1),
    // hardware acceleration (2).
    public static int pack(int format, int adaptive, int tunneling, int hardware) {
        // Fields are not masked; pack(4, 2, 1, 0) = 4 | 16 | 32 = 52.
        return format | adaptive << 3 | tunneling << 5 | hardware << 6;
    }
}
