package translation;

import com.google.android.gms.tasks.CancellationToken;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the model download servers, which cannot be reached here: it writes each of the
 * model's files into the folder, naming the entry and file it was asked for.
 */
public final class DownloadHost {
    public void fetch(DownloadEntry entry, File folder, List<String> fileNames, CancellationToken cancellation) throws IOException {
        for (String fileName : fileNames) {
            if (cancellation.isCancellationRequested()) {
                throw new IOException("Download canceled");
            }
            try (FileWriter out = new FileWriter(new File(folder, fileName))) {
                out.write(entry.id + " " + entry.uri + " " + fileName);
            }
        }
    }
}
