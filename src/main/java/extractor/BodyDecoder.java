package extractor;

import java.nio.charset.Charset;
import java.util.List;

// Turns the lines after a message's blank line back into its body.
public final class BodyDecoder {
    // The lines were already decoded in this charset when they were read.
    public BodyDecoder(Charset charset) {
    }

    /**
     * Lines are joined with CRLF and no line break at the end. Example: ["a", "b"] gives "a\r\nb",
     * and an empty list gives "".
     */
    public String decode(List<?> lines) {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            body.append(i == 0 ? "" : "\r\n").append(lines.get(i));
        }
        return body.toString();
    }
}
