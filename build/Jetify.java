/*
 * Converts each file in the input folder (args[0]) with the default Jetifier config, writing it to
 * the output folder (args[1]) as "jetified-" plus its name, and only when the output is older than
 * the input.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/** Rewrites each old support-library artifact in args[0] to androidx, into args[1]. */
public class Jetify {
    public static void main(String[] args) {
        // One processor is built up front and reused for every file in the loop.
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        for (File in : new File(args[0]).listFiles()) {
            File out = new File(args[1], "jetified-" + in.getName());
            // A missing output file reports lastModified 0, so it is always produced; an output
            // newer than its input is left as it is.
            if (out.lastModified() < in.lastModified()) {
                processor.transform2(Collections.singleton(new FileMapping(in, out)), true, false);
            }
        }
    }
}
