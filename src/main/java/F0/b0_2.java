package F0;

public interface b0_2 {
    // The source asks to continue loading.
    void handleEvent(c0_2 source);
}
