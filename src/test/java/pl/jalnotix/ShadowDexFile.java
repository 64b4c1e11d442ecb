package pl.jalnotix;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;

import dalvik.system.DexFile;

/**
 * The host's part of a dex file: Sugar ORM lists the app's classes through DexFile, which has no
 * file under Robolectric; this lists the compiled classes of the app's packages instead.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

    /**
     * The file name is ignored and no file is opened, so construction cannot fail on a missing dex
     * file.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        // The TreeSet sorts the names and drops a class that appears under two roots.
        Set<String> classNames = new TreeSet<>();
        // Every classpath root with a pl folder is walked from its parent, so names start at pl.
        Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources("pl");
        while (roots.hasMoreElements()) {
            File root = new File(roots.nextElement().toURI());
            collect(root.getParentFile(), root, classNames);
        }
        return Collections.enumeration(classNames);
    }

    private static void collect(File base, File file, Set<String> classNames) {
        File[] children = file.listFiles();
        // No children means a file, not a folder.
        if (children == null) {
            String path = base.toURI().relativize(file.toURI()).getPath();
            if (path.endsWith(".class"))
                classNames.add(path.substring(0, path.length() - 6).replace('/', '.'));
            return;
        }
        for (File child : children)
            collect(base, child, classNames);
    }
}
