import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Rewrites, in place, the AARs in the given folder that are built on the old support library. */
public class Jet {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, false, false, false, null);
        for (File aar : new File(args[0]).listFiles()) {
            String name = aar.getName();
            if (!name.startsWith("refresh-") && !name.startsWith("ucrop-")) continue;
            File out = new File(aar.getPath() + ".jetified");
            Set<FileMapping> mapping = new HashSet<>();
            mapping.add(new FileMapping(aar, out));
            processor.transform2(mapping, false, false);
            // An AAR that is already rewritten gives no output and stays as it is.
            if (out.exists() && !out.renameTo(aar)) throw new IllegalStateException("cannot replace " + aar);
        }
    }
}
