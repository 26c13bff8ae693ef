package A5;

import java.nio.ByteBuffer;

public interface d_2 {
    void onBuffer(ByteBuffer buffer, s5.f_2 reply);
}
