/*
 * Turns a folder of AARs into compile and test inputs in one pass driven by main. main reads
 * key=value arguments into the shared args map and walks the AARs in name order, sorting each
 * entry: jars are unpacked into the classes folder, res goes to a folder per AAR under work,
 * assets go into one merged folder, and the manifest package and R.txt are noted. Macros from
 * every AAR are gathered before any resource is rewritten. Then one aapt command is built and run,
 * and only after it succeeds does addMissing patch each library's R.java from its R.txt.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs' classes into target/classes,
 * copies their resources (rewritten where aapt v1 rejects them) and runs Debian's aapt, which writes R.java for the
 * app, every AAR package and the extra packages, and the resource package that Robolectric reads.
 */
public class AarPrep {
    /**
     * Filled once by main from the command line and read by key everywhere after; skipClasses is
     * tested only for presence, so its value is ignored.
     */
    static final Map<String, String> args = new HashMap<>();

    public static void main(String[] argv) throws Exception {
        for (String a : argv) {
            // Splits at the first '=', so a value may itself contain '=': "extra=a=b" stores extra
            // as "a=b". An argument with no '=' gives index -1, substring throws, and the build
            // stops.
            int i = a.indexOf('=');
            args.put(a.substring(0, i), a.substring(i + 1));
        }
        Path aars = Paths.get(args.get("aars")), classes = Paths.get(args.get("classes"));
        Path work = Paths.get(args.get("work")), gen = Paths.get(args.get("gen"));
        // work and gen are wiped on every run, so resources, assets and R.java files from AARs
        // that are gone cannot reach this build. classes is only created: unpacked classes
        // overwrite same-named ones, and files there that no AAR supplies remain.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(classes);
        Files.createDirectories(gen);
        List<String> packages = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>();
        Map<String, String> rTxt = new LinkedHashMap<>();
        Map<String, String> macros = new HashMap<>();
        List<Path> list = new ArrayList<>();
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(aars, "*.aar")) {
            ds.forEach(list::add);
        }
        // Sorting fixes the order of everything after it. When two AARs hold the same class or
        // asset path, the later one wins because each copy replaces the existing file, and the -S
        // folders reach aapt in this order too.
        Collections.sort(list);
        Path assets = work.resolve("assets");
        Files.createDirectories(assets);
        for (Path aar : list) {
            // The folder name is the file name with ".aar" removed, e.g. lib-core.aar becomes
            // lib-core; it names the work folder and keys the R.txt until the package is known.
            String name = aar.getFileName().toString().replace(".aar", "");
            Path res = work.resolve(name).resolve("res");
            String pkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory()) continue;
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        // With skipClasses set, jars are passed over entirely, so only resources,
                        // assets and symbols are prepared.
                        if (args.containsKey("skipClasses")) continue;
                        unjar(zip.getInputStream(e), classes);
                    } else if (n.startsWith("res/")) {
                        // substring(4) drops "res/", so res/layout/a.xml lands at
                        // work/<name>/res/layout/a.xml; each AAR keeps its own res root because
                        // each becomes a separate -S input.
                        copy(zip.getInputStream(e), res.resolve(n.substring(4)));
                    } else if (n.startsWith("assets/")) {
                        // Assets of all AARs share one folder; substring(7) drops "assets/".
                        copy(zip.getInputStream(e), assets.resolve(n.substring(7)));
                    } else if (n.equals("AndroidManifest.xml")) {
                        // Only the first package="..." match in the manifest text counts. With
                        // none, pkg stays null and this AAR is left out of --extra-packages and of
                        // the R.java patching.
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip.getInputStream(e)));
                        if (m.find()) pkg = m.group(1);
                    } else if (n.equals("R.txt")) {
                        rTxt.put(name, read(zip.getInputStream(e)));
                    }
                }
            }
            if (pkg != null) {
                packages.add(pkg);
                // Re-keys the R.txt under the package so the patch loop can find it. If the AAR
                // had no R.txt, the package maps to null and is skipped there; if two AARs share a
                // package, the later R.txt replaces the earlier one.
                rTxt.put(pkg, rTxt.remove(name));
            }
            if (Files.isDirectory(res)) {
                resDirs.add(res);
                collectMacros(res, macros);
            }
        }
        // Rewriting waits until every AAR's macros are collected, because rewrite deletes macro
        // definitions and an @macro reference in one AAR may name a macro defined in another.
        for (Path res : resDirs) rewrite(res, macros);
        // -m writes R.java files under package folders in the -J folder, and --auto-add-overlay
        // lets resources that appear only in a later -S folder be added. The app's own res is the
        // first -S.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", args.get("manifest"), "-I", args.get("framework"), "-S", args.get("res")));
        for (Path res : resDirs) {
            cmd.add("-S");
            cmd.add(res.toString());
        }
        // The app's assets are copied after the AARs' into the same folder, so an app file
        // replaces an AAR file at the same path; a missing assets folder is skipped.
        if (Files.isDirectory(Paths.get(args.get("assets")))) {
            copyTree(Paths.get(args.get("assets")), assets);
        }
        // --extra-packages gets the AAR packages without duplicates, in first-seen order, then the
        // extra argument. Packages a.b and c.d with extra=e.f give "a.b:c.d:e.f"; with no AAR
        // packages the value is ":e.f".
        cmd.addAll(Arrays.asList("-A", assets.toString(), "--max-res-version", args.get("maxResVersion"),
                "--extra-packages", String.join(":", new LinkedHashSet<>(packages)) + ":" + args.get("extra"),
                "-J", gen.toString(), "-F", args.get("apk")));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to the build log; waitFor blocks until aapt exits, and any
        // non-zero status aborts before any R.java is touched.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        // Runs once per package entry, so a duplicated package patches the same file twice; the
        // second pass finds its fields already present and adds nothing.
        for (String pkg : packages) {
            String txt = rTxt.get(pkg);
            // The R.java path mirrors the package, e.g. a.b maps to gen/a/b/R.java.
            if (txt != null) addMissing(gen.resolve(pkg.replace('.', '/')).resolve("R.java"), txt);
        }
    }

    /** Adds to a library's R.java the R.txt symbols that aapt did not emit (dropped -v31+ resources). */
    static void addMissing(Path rJava, String txt) throws IOException {
        if (!Files.exists(rJava)) return;
        String src = read(Files.newInputStream(rJava));
        Set<String> have = new HashSet<>();
        String type0 = "";
        // Builds the set of existing symbols as "type.field". A nested class header sets the
        // current type, and each int or int[] field after it is recorded under that type, e.g.
        // attr.foo. The outer R header has no "static" and is not matched.
        for (String line : src.split("\n")) {
            Matcher c = Pattern.compile("public static final class (\\w+) \\{").matcher(line);
            Matcher f = Pattern.compile("public static (?:final )?int(?:\\[\\])? (\\w+)").matcher(line);
            if (c.find()) type0 = c.group(1);
            else if (f.find()) have.add(type0 + "." + f.group(1));
        }
        Map<String, StringBuilder> add = new LinkedHashMap<>();
        // R.txt lines read "int attr foo 0x1" or "int[] styleable Bar { 0x1 }". The limit of 4
        // keeps the whole initializer in f[3], and lines with fewer parts, such as blank ones, are
        // skipped.
        for (String line : txt.split("\n")) {
            String[] f = line.trim().split(" ", 4);
            if (f.length < 4) continue;
            String type = f[1], field = f[2], value = f[3];
            if (have.contains(type + "." + field)) continue;
            // An index field ending in _android_lStar takes its value from the same styleable's
            // _lStar field instead of R.txt's number, e.g. Bar_android_lStar =
            // styleable.Bar_lStar. The generated class must hold that field for the file to
            // compile.
            if (field.endsWith("_android_lStar")) value = type + "." + field.replace("_android_lStar", "_lStar");
            // Added ints are plain static fields and added int[] fields are final; they are
            // grouped by type in R.txt order, so each type is inserted once.
            add.computeIfAbsent(type, k -> new StringBuilder()).append("        public static ")
                    .append(f[0].equals("int[]") ? "final int[] " : "int ").append(field).append(" = ")
                    .append(value).append(";\n");
        }
        StringBuilder out = new StringBuilder(src);
        for (Map.Entry<String, StringBuilder> e : add.entrySet()) {
            String head = "public static final class " + e.getKey() + " {\n";
            int i = out.indexOf(head);
            // When aapt wrote no class for the type, a new nested class goes before the last '}'
            // of the file, which closes R. Otherwise the fields go right after the class's opening
            // line, whose text must match exactly, newline included.
            if (i < 0) {
                int end = out.lastIndexOf("}");
                out.insert(end, "    " + head + e.getValue() + "    }\n");
            } else {
                out.insert(i + head.length(), e.getValue());
            }
        }
        Files.write(rJava, out.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads every file in each values* folder of one AAR's res and records each <macro
     * name="n">v</macro> as n → trimmed v in the shared map. A name seen again, in this AAR or a
     * later one, replaces the earlier value, and bodies containing tags are not matched.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(res)) {
            for (Path dir : dirs) {
                if (!dir.getFileName().toString().startsWith("values")) continue;
                try (DirectoryStream<Path> fs = Files.newDirectoryStream(dir)) {
                    for (Path f : fs) {
                        Matcher m = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>")
                                .matcher(read(Files.newInputStream(f)));
                        while (m.find()) macros.put(m.group(1), m.group(2).trim());
                    }
                }
            }
        }
    }

    /** Rewrites what aapt v1 rejects in the AARs' resources. */
    static void rewrite(Path res, Map<String, String> macros) throws IOException {
        // All .xml files are listed first and edited afterwards, so no file is written while the
        // walk is open.
        List<Path> files = new ArrayList<>();
        try (java.util.stream.Stream<Path> s = Files.walk(res)) {
            s.filter(f -> f.toString().endsWith(".xml")).forEach(files::add);
        }
        for (Path f : files) {
            // The parent folder's name decides the rules: values, values-v21 and the like get the
            // value rewrites, and every other folder gets the @id one.
            String dir = f.getParent().getFileName().toString();
            String x = read(Files.newInputStream(f)), y = x;
            if (dir.startsWith("values")) {
                // Both forms of <id>, empty or with a body, become <item type="id" name=...>, and
                // the body is dropped.
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                y = y.replaceAll("<id name=\"([^\"]+)\"\\s*>[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                // Macro definitions are removed; their values survive in the map collected
                // earlier.
                y = y.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
                // A dimen whose text ends in % becomes a fraction item: <dimen
                // name="w">50%</dimen> turns into <item type="dimen" format="fraction"
                // name="w">50%</item>.
                y = y.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // Declarations of framework attrs (name="android:...") lose their format
                // attribute, whether it comes after or before the name.
                y = y.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1")
                        .replaceAll("<attr format=\"[^\"]*\" (name=\"android:[^\"]+\")", "<attr $1");
            } else {
                // @id/x becomes @+id/x, which declares the id where it is used.
                y = y.replaceAll("=\"@id/", "=\"@+id/");
            }
            // Applies to every file: each android:lStar attribute and each empty <attr
            // name="android:lStar"/> is removed. Styleable fields that drop out as a result are
            // filled in later by addMissing from R.txt.
            y = y.replaceAll("\\s+android:lStar=\"[^\"]*\"", "").replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
            Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(y);
            StringBuffer sb = new StringBuffer();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "")));
            m.appendTail(sb);
            y = sb.toString();
            // Files are written only when something changed, so untouched resources keep their
            // timestamps.
            if (!y.equals(x)) Files.write(f, y.getBytes(StandardCharsets.UTF_8));
        }
    }

    static void unjar(InputStream in, Path classes) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            // && binds tighter than ||, so this skips directory entries and META-INF content other
            // than META-INF/services; service registrations are kept.
            if (e.isDirectory() || e.getName().startsWith("META-INF/") && !e.getName().startsWith("META-INF/services/")) continue;
            // copyNoClose leaves the ZipInputStream open; closing it would end the loop over the
            // jar's remaining entries.
            copyNoClose(zin, classes.resolve(e.getName()));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        try (InputStream i = in) {
            copyNoClose(i, to);
        }
    }

    static void copyNoClose(InputStream in, Path to) throws IOException {
        // Parent folders are created first and an existing file is replaced, which is what lets
        // later AARs and the app's assets override earlier copies.
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (java.util.stream.Stream<Path> s = Files.walk(from)) {
            for (Path f : (Iterable<Path>) s::iterator) {
                // Only regular files are copied, and their folders are created by copyNoClose.
                // relativize keeps the path under from, e.g. from/fonts/a.ttf goes to
                // to/fonts/a.ttf.
                if (Files.isRegularFile(f)) copy(Files.newInputStream(f), to.resolve(from.relativize(f).toString()));
            }
        }
    }

    static String read(InputStream in) throws IOException {
        try (InputStream i = in) {
            return new String(i.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (java.util.stream.Stream<Path> s = Files.walk(p)) {
            // Reverse order puts each path's children before the path itself, so folders are empty
            // when deleted. File.delete signals failure only by returning false, which is ignored
            // here.
            s.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
        }
    }
}
