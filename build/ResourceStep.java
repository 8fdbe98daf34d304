// Build step that maven-antrun runs in generate-sources. It unpacks the AARs that the
// dependency plugin copied, jetifies the ones built on the old support library, puts their classes
// on the class paths, compiles every AAR's res and then src/main/res with aapt2, links the resource
// apk, and keeps the library R classes while the committed app R.java stays the one compiled.

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class ResourceStep {

    private static final String AAPT2 = "aapt2";
    private static final String FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk";
    private static final String APP_PACKAGE = "com.talvinex.boost";

    public static void main(String[] args) throws Exception {
        // The four arguments are the project base directory, the work directory that holds aars/
        // and test-aars/, the main class output folder and the test class output folder, in that
        // order.
        Path base = Paths.get(args[0]);
        Path work = Paths.get(args[1]);
        Path classes = Paths.get(args[2]);
        Path testClasses = Paths.get(args[3]);
        Path flat = work.resolve("flat");
        Path gen = work.resolve("gen");
        Files.createDirectories(flat);

        List<Path> flats = new ArrayList<>();
        Set<String> packages = new TreeSet<>();
        // AARs are handled in sorted file-name order, so the -R inputs for the link step come in
        // the same order on every run.
        for (Path aar : list(work.resolve("aars"), ".aar")) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            // After this line aar may point at the jetified copy, so the unpacking and the
            // timestamp check below use that copy rather than the original download.
            if (onlySupportLibrary(aar)) {
                aar = jetify(aar, work.resolve("jetified").resolve(aar.getFileName()));
            }
            Path dir = unpack(aar, work.resolve("unpacked").resolve(name));
            copyJars(dir, name, work.resolve("jars"), classes);
            // The TreeSet drops repeated manifest packages and keeps them sorted, so each one is
            // passed to --extra-packages once.
            packages.add(manifestPackage(dir.resolve("AndroidManifest.xml")));
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                Path out = flat.resolve(name + ".zip");
                // Recompiles only when the flat zip is missing or older than the AAR; an equal
                // timestamp counts as up to date and is kept.
                if (!Files.exists(out) || Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) < 0) {
                    run(AAPT2, "compile", "--dir", res.toString(), "-o", out.toString());
                }
                flats.add(out);
            }
        }
        // Test AARs are not jetified and their res is not compiled; only their jars reach the test
        // class folder.
        for (Path aar : list(work.resolve("test-aars"), ".aar")) {
            String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
            Path dir = unpack(aar, work.resolve("unpacked-test").resolve(name));
            copyJars(dir, name, work.resolve("test-jars"), testClasses);
        }

        Path appRes = base.resolve("src/main/res");
        if (Files.isDirectory(appRes)) {
            Path out = flat.resolve("zz-app.zip");
            // The app zip is deleted and rebuilt on every run, because no timestamp of the res
            // tree is checked the way the AAR zips are.
            Files.deleteIfExists(out);
            run(AAPT2, "compile", "--dir", appRes.toString(), "-o", out.toString());
            // Added after every AAR zip, so it is the last -R input; with aapt2's overlay
            // semantics for -R, the app's resources win over library resources of the same name.
            flats.add(out);
        }

        // Wiping gen first stops R classes of libraries that were dropped since the last run from
        // staying among the sources.
        deleteTree(gen);
        Files.createDirectories(gen);
        // Without this, aapt2 would also be asked to emit the app's own package as an extra
        // package.
        packages.remove(APP_PACKAGE);
        List<String> link = new ArrayList<>(List.of(AAPT2, "link", "--auto-add-overlay",
                "-I", FRAMEWORK_RES,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-o", work.resolve("resources.ap_").toString(),
                "--java", gen.toString(),
                "--extra-packages", String.join(":", packages)));
        Path assets = base.resolve("src/main/assets");
        if (Files.isDirectory(assets)) {
            link.add("-A");
            link.add(assets.toString());
        }
        for (Path f : flats) {
            link.add("-R");
            link.add(f.toString());
        }
        run(link.toArray(new String[0]));

        // The committed R.java is the app's R; aapt2's own copy leaves the compiled sources.
        Path appR = gen.resolve(APP_PACKAGE.replace('.', '/')).resolve("R.java");
        // The move throws if aapt2 did not write the app R.java; REPLACE_EXISTING lets a rerun
        // overwrite the copy from the previous build.
        Files.move(appR, work.resolve("app-R.java"), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Returns an empty list when the folder does not exist, so a project with no test-aars or no
     * libs folder goes through. The suffix is matched against the whole path string, and sorting
     * keeps the order stable.
     */
    private static List<Path> list(Path dir, String suffix) throws IOException {
        if (!Files.isDirectory(dir)) {
            return Collections.emptyList();
        }
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    // True when the AAR's classes name the old support library and never androidx.
    private static boolean onlySupportLibrary(Path aar) throws IOException {
        boolean support = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            ZipEntry entry = zip.getEntry("classes.jar");
            if (entry == null) {
                return false;
            }
            try (ZipInputStream in = new ZipInputStream(zip.getInputStream(entry))) {
                for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                    if (!e.getName().endsWith(".class")) {
                        continue;
                    }
                    // ISO-8859-1 maps each byte to exactly one char, so class names stored as
                    // ASCII in the constant pool come through as plain text whatever the other
                    // bytes are.
                    String text = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
                    if (text.contains("androidx/")) {
                        // A single class that mentions androidx makes the whole AAR count as
                        // already migrated, and the scan stops there.
                        return false;
                    }
                    support |= text.contains("android/support/");
                }
            }
        }
        // False when classes.jar has no class naming android/support, for example a jar of
        // resources only.
        return support;
    }

    private static Path jetify(Path aar, Path out) throws IOException {
        // Jetifying is skipped when the output is at least as new as the input AAR.
        if (Files.exists(out) && Files.getLastModifiedTime(out).compareTo(Files.getLastModifiedTime(aar)) >= 0) {
            return out;
        }
        Files.createDirectories(out.getParent());
        // The old output is removed before the processor writes a new one at the same path.
        Files.deleteIfExists(out);
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar.toFile(), out.toFile())), true, false);
        return out;
    }

    private static Path unpack(Path zipFile, Path dir) throws IOException {
        Path stamp = dir.resolve(".unpacked");
        // The stamp is created only after extraction finishes, so an interrupted unpack leaves no
        // stamp and is redone in full on the next run.
        if (Files.exists(stamp) && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(zipFile)) >= 0) {
            return dir;
        }
        // Clearing the folder first removes files that an older version of the AAR had and the new
        // one lacks.
        deleteTree(dir);
        extract(zipFile, dir, false);
        Files.createFile(stamp);
        return dir;
    }

    // Keeps each classes.jar and libs/*.jar under jars/ and unpacks their classes into the output folder.
    private static void copyJars(Path dir, String name, Path jars, Path output) throws IOException {
        List<Path> found = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) {
            found.add(dir.resolve("classes.jar"));
        }
        found.addAll(list(dir.resolve("libs"), ".jar"));
        Files.createDirectories(jars);
        for (Path jar : found) {
            // For an AAR named core-1.0, classes.jar becomes core-1.0.jar and libs/x.jar becomes
            // core-1.0-x.jar, so jars from different AARs do not collide in the shared jars
            // folder.
            String jarName = jar.getFileName().toString().equals("classes.jar") ? name + ".jar"
                    : name + "-" + jar.getFileName();
            Files.copy(jar, jars.resolve(jarName), StandardCopyOption.REPLACE_EXISTING);
            // Every jar unpacks into the same output folder, so when two jars hold the same class
            // path and the sizes differ, the jar extracted later wins.
            extract(jar, output, true);
        }
    }

    private static void extract(Path zipFile, Path dir, boolean classesOnly) throws IOException {
        try (ZipFile zip = new ZipFile(zipFile.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                // META-INF is skipped only for class jars, so AAR unpacking keeps it.
                if (e.isDirectory() || (classesOnly && (e.getName().startsWith("META-INF/")))) {
                    continue;
                }
                Path target = dir.resolve(e.getName()).normalize();
                // An entry name that normalizes to a path outside dir, such as one starting with
                // ../, is skipped rather than written.
                if (!target.startsWith(dir)) {
                    continue;
                }
                // A class file already present with the same size is not rewritten, so its
                // timestamp stays as it was. An entry whose size is unknown reports -1, never
                // matches, and is always copied.
                if (classesOnly && Files.exists(target) && Files.size(target) == e.getSize()) {
                    continue;
                }
                Files.createDirectories(target.getParent());
                try (InputStream in = zip.getInputStream(e)) {
                    Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    private static String manifestPackage(Path manifest) throws IOException {
        // Takes the first package="..." found anywhere in the manifest text, allowing spaces
        // around the equals sign; a manifest without one stops the build with an IOException.
        Matcher m = Pattern.compile("package\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) {
            throw new IOException("no package in " + manifest);
        }
        return m.group(1);
    }

    private static void run(String... command) throws IOException, InterruptedException {
        // Standard error is merged into the output, and the output is read to its end before
        // waitFor. Because of this, a full pipe cannot block the child process.
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        p.getInputStream().transferTo(out);
        String text = out.toString(StandardCharsets.UTF_8);
        if (!text.isEmpty()) {
            System.out.print(text);
        }
        if (p.waitFor() != 0) {
            // The message names only the tool and its subcommand, for example "aapt2 link failed
            // with exit code 1".
            throw new IOException(command[0] + " " + command[1] + " failed with exit code " + p.exitValue());
        }
    }

    private static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse path order puts children before their parent folders, so each folder is
            // already empty when it is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }
}
