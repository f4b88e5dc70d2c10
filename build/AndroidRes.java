// Android resource step for a Gradle-less Maven build (run with: java build/AndroidRes.java key=value ...).
// 1. unpacks every *.aar in aars= (and testAars=): classes.jar + libs/*.jar go into classes= (testClasses=),
//    res/ is copied with fixes for Debian's aapt1 (aapt2-only syntax, framework attrs newer than android=);
// 2. runs `aapt package` over the app res + all library res (app first): the app's R.java into gen=, the
//    binary resource apk apk= for Robolectric, and for every library package an R whose nested classes
//    extend the app's; checks every symbol of every library R.txt exists (work/missing-symbols.txt);
//    extraPackages= (comma-separated) names more packages that get such an R;
// 3. writes com/android/tools/test_config.properties into testClasses= so Robolectric finds apk + manifest.
// Skips all work when its inputs did not change since the last run (stamp file in work=).
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

public class AndroidRes {
  static Map<String, String> opt = new HashMap<>();
  static Set<String> fwPublic = new HashSet<>();   // "attr/lStar", "color/black", ...
  static Map<String, String> macros = new HashMap<>();
  static Set<String> navNames = new TreeSet<>();
  static int fixes = 0, dropped = 0, maxApi = 29;
  static List<String> log = new ArrayList<>(), unpacked = new ArrayList<>();
  static String cur = "";
  static String note(String what, String text) { log.add(cur + ": " + what + ": " + text.trim().replaceAll("\\s+", " ")); return ""; }

  public static void main(String[] args) throws Exception {
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    Path work = Paths.get(opt.get("work"));
    Path aars = Paths.get(opt.get("aars"));
    Path testAars = opt.containsKey("testAars") ? Paths.get(opt.get("testAars")) : null;
    Path classes = Paths.get(opt.get("classes")), testClasses = Paths.get(opt.get("testClasses"));
    Path manifest = Paths.get(opt.get("manifest")).toAbsolutePath();
    Path appRes = Paths.get(opt.get("res")), gen = Paths.get(opt.get("gen"));
    Path apk = Paths.get(opt.get("apk")).toAbsolutePath();
    Path assets = opt.containsKey("assets") ? Paths.get(opt.get("assets")) : null;
    String framework = opt.getOrDefault("android", "/usr/share/android-framework-res/framework-res.apk");
    String aapt = opt.getOrDefault("aapt", "aapt");
    maxApi = Integer.parseInt(opt.getOrDefault("maxApi", "29"));

    List<Path> mainAars = list(aars, ".aar"), tAars = testAars == null ? List.of() : list(testAars, ".aar");
    String stamp = stamp(mainAars, tAars, manifest, appRes, assets);
    Path stampFile = work.resolve("stamp");
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk) && Files.exists(cfg)
        && Files.exists(classes.resolve(".aar-classes")) && Files.exists(testClasses.resolve(".aar-classes"))
        && Files.isDirectory(gen)) {
      System.out.println("[AndroidRes] up to date");
      return;
    }
    // classes unpacked by the previous run go first (a dependency may have been dropped or changed)
    for (String done : new String[] {"unpacked-main.txt", "unpacked-test.txt"}) {
      Path l = work.resolve(done);
      if (Files.exists(l)) for (String f : Files.readAllLines(l)) Files.deleteIfExists(Paths.get(f));
    }
    deleteTree(work);
    Files.createDirectories(work);
    loadFramework(framework, aapt, work);

    // 1. unpack AARs
    List<Path> libRes = new ArrayList<>();
    LinkedHashSet<String> pkgs = new LinkedHashSet<>();
    for (Path aar : mainAars) unpackAar(aar, work.resolve("aar"), classes, libRes, pkgs);
    Files.write(work.resolve("unpacked-main.txt"), unpacked);
    unpacked.clear();
    for (Path aar : tAars) unpackAar(aar, work.resolve("aar-test"), testClasses, libRes, pkgs);
    Files.write(work.resolve("unpacked-test.txt"), unpacked);
    Files.writeString(classes.resolve(".aar-classes"), "");
    Files.createDirectories(testClasses);
    Files.writeString(testClasses.resolve(".aar-classes"), "");
    // 2. fix library resources for aapt1 (macros first, they are global)
    for (Path r : libRes) collectMacros(r);
    List<Path> fixedRes = new ArrayList<>();
    for (Path r : libRes) {
      Path out = work.resolve("res").resolve(r.getParent().getFileName());
      fixTree(r, out);
      fixedRes.add(out);
    }
    Path appFixed = work.resolve("res/_app");
    fixTree(appRes, appFixed);
    System.out.println("[AndroidRes] " + mainAars.size() + "+" + tAars.size() + " AARs, " + fixes + " resource files fixed, " + dropped + " files for API > " + maxApi + " left out");
    // 3. aapt; the manifest copy gets package= (AGP 8 projects keep it in build.gradle's namespace) and placeholders
    String mtext = Files.readString(manifest);
    Matcher mp = Pattern.compile("<manifest[^>]*\\spackage=\"([^\"]+)\"").matcher(mtext);
    String appPkg = opt.get("package");
    if (mp.find()) {
      if (appPkg != null && !appPkg.equals(mp.group(1))) throw new IOException("package=" + appPkg + " but the manifest says " + mp.group(1));
      appPkg = mp.group(1);
    } else {
      if (appPkg == null) throw new IOException("the manifest has no package=\"...\": pass package=<namespace>");
      mtext = mtext.replaceFirst("<manifest\\b", "<manifest package=\"" + appPkg + "\"");
    }
    mtext = mtext.replace("${applicationId}", appPkg);
    manifest = work.resolve("AndroidManifest.xml");
    Files.writeString(manifest, mtext);
    if (opt.containsKey("extraPackages")) for (String x : opt.get("extraPackages").split(",")) if (!x.isBlank()) pkgs.add(x.trim());
    pkgs.remove(appPkg);
    deleteTree(gen);
    Files.createDirectories(gen);
    Files.createDirectories(apk.getParent());
    List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", framework, "-J", gen.toString(),
        "-F", apk.toString(), "--output-text-symbols", work.toString(), "-S", appFixed.toString()));
    for (Path r : fixedRes) { cmd.add("-S"); cmd.add(r.toString()); }
    if (assets != null && Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    if (opt.containsKey("aaptArgs")) cmd.addAll(Arrays.asList(opt.get("aaptArgs").trim().split("\\s+")));
    Files.writeString(work.resolve("aapt-cmd.txt"), String.join(" ", cmd));
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    String outText = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = p.waitFor();
    if (rc != 0) {
      System.err.println(outText);
      System.err.println("[AndroidRes] aapt failed (rc=" + rc + "), command in " + work.resolve("aapt-cmd.txt"));
      System.exit(1);
    }
    // library R classes: R$<type> of each library package extends the app's R$<type>, so a library's
    // getstatic androidx/foo/R$attr.x resolves to the app's final ids (JVM field lookup walks superclasses)
    Path appR = gen.resolve(appPkg.replace('.', '/')).resolve("R.java");
    String r = Files.readString(appR).replaceAll("public static final class (\\w+)", "public static class $1");
    if (!navNames.isEmpty()) {
      StringBuilder nav = new StringBuilder("    public static class navigation {\n");
      for (String n : navNames) nav.append("        public static final int ").append(n).append(" = xml.").append(n).append(";\n");
      r = r.substring(0, r.lastIndexOf('}')) + nav + "    }\n}\n";
    }
    Files.writeString(appR, r);
    Matcher types = Pattern.compile("public static class (\\w+)").matcher(r);
    StringBuilder inner = new StringBuilder();
    while (types.find()) inner.append("  public static class ").append(types.group(1)).append(" extends ")
        .append(appPkg).append(".R.").append(types.group(1)).append(" {}\n");
    for (String lp : pkgs) {
      Path f = gen.resolve(lp.replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, "package " + lp + ";\n\npublic final class R {\n" + inner + "}\n");
    }
    Files.write(work.resolve("fixes.log"), log);
    // every symbol a library was compiled against must exist, else NoSuchFieldError at run time
    Set<String> have = new HashSet<>();
    for (String l : Files.readAllLines(work.resolve("R.txt"))) { String[] x = l.split(" "); if (x.length > 2) have.add(x[1] + "/" + x[2]); }
    TreeSet<String> missing = new TreeSet<>();
    for (Path rt : Files.walk(work).filter(x -> x.getFileName().toString().equals("R.txt") && !x.getParent().equals(work)).collect(Collectors.toList()))
      for (String l : Files.readAllLines(rt)) { String[] x = l.split(" "); if (x.length > 2 && !have.contains(x[1] + "/" + x[2])) missing.add(x[1] + "/" + x[2] + "  (" + rt.getParent().getFileName() + ")"); }
    Files.write(work.resolve("missing-symbols.txt"), missing);
    if (!missing.isEmpty()) System.out.println("[AndroidRes] WARNING: " + missing.size() + " library R symbols missing (NoSuchFieldError if used), see " + work.resolve("missing-symbols.txt"));
    // 4. Robolectric config (binary resources from the aapt-built apk)
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_resource_apk", apk.toString());
    props.setProperty("android_merged_manifest", manifest.toString());
    props.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "written by build/AndroidRes.java"); }
    Files.writeString(stampFile, stamp);
    System.out.println("[AndroidRes] R.java for " + appPkg + " + " + pkgs.size() + " library packages, " + apk);
  }

  // ---------------------------------------------------------------- AAR unpacking
  static void unpackAar(Path aar, Path into, Path classes, List<Path> libRes, Set<String> pkgs) throws IOException {
    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
    Path dir = into.resolve(name);
    Files.createDirectories(dir);
    try (ZipFile z = new ZipFile(aar.toFile())) {
      for (ZipEntry e : Collections.list(z.entries())) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          try (InputStream in = z.getInputStream(e)) { unpackJar(in, classes); }
        } else if (n.startsWith("res/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
          Path t = dir.resolve(n);
          Files.createDirectories(t.getParent());
          try (InputStream in = z.getInputStream(e)) { Files.copy(in, t, StandardCopyOption.REPLACE_EXISTING); }
        }
      }
    }
    Path m = dir.resolve("AndroidManifest.xml");
    if (Files.exists(m)) pkgs.add(manifestPackage(m));
    if (Files.isDirectory(dir.resolve("res"))) libRes.add(dir.resolve("res"));
  }

  static void unpackJar(InputStream jar, Path classes) throws IOException {
    ZipInputStream z = new ZipInputStream(jar);
    for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
      String n = e.getName();
      if (e.isDirectory() || n.endsWith("module-info.class") || n.startsWith("META-INF/versions/")) continue;
      if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module") && !n.startsWith("META-INF/services/")) continue;
      Path t = classes.resolve(n);
      Files.createDirectories(t.getParent());
      Files.copy(z, t, StandardCopyOption.REPLACE_EXISTING);
      unpacked.add(t.toString());
    }
  }

  // ---------------------------------------------------------------- resource fixes for aapt1
  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);
  static final Pattern ANDROID_REF = Pattern.compile("[@?]\\+?android:(?:(\\w+)/)?([\\w.]+)");
  static final Pattern ANDROID_ATTR_IN_XML = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"");
  static final Pattern ATTR_DECL = Pattern.compile("<attr\\b([^>]*?)name=\"android:(\\w+)\"([^>]*?)(/>|>(.*?)</attr>)", Pattern.DOTALL);
  static final Pattern STYLE_ITEM = Pattern.compile("\\s*<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", Pattern.DOTALL);
  static final Pattern SIMPLE_ELEMENT = Pattern.compile("\\s*<(\\w[\\w-]*)\\b[^>]*>([^<]*)</\\1>");
  static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*(/>|>\\s*</id>)");

  static void collectMacros(Path res) throws IOException {
    for (Path f : walk(res)) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(Files.readString(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  static boolean fwKnown(String type, String name) {
    if (type == null || type.equals("attr")) return fwPublic.contains("attr/" + name);
    return fwPublic.contains(type + "/" + name);
  }

  static boolean hasUnknownAndroidRef(String s) {
    Matcher m = ANDROID_REF.matcher(s);
    while (m.find()) {
      String type = m.group(1), name = m.group(2);
      if (s.charAt(m.start()) == '@' && type == null) continue;  // "@android:" without type: not a reference
      if (s.startsWith("+", m.start() + 1)) continue;               // @+android:id/... creates
      if (type != null && type.equals("id") && s.charAt(m.start()) == '@') { if (!fwKnown("id", name)) return true; else continue; }
      if (!fwKnown(type, name)) return true;
    }
    return false;
  }

  static String expandMacros(String s) {
    for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
      Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
      StringBuilder b = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        m.appendReplacement(b, Matcher.quoteReplacement(v != null ? v : m.group()));
      }
      m.appendTail(b);
      s = b.toString();
    }
    return s;
  }

  static void fixTree(Path src, Path out) throws Exception {
    if (!Files.isDirectory(src)) { Files.createDirectories(out); return; }
    for (Path f : walk(src)) {
      Path rel = src.relativize(f);
      Path t = out.resolve(rel.toString());
      String dir = rel.getNameCount() > 1 ? rel.getName(0).toString() : "";
      if (dir.startsWith("navigation")) {   // aapt1 has no navigation type: compile as xml, alias R.navigation later
        navNames.add(f.getFileName().toString().replaceAll("\\..*", ""));
        t = out.resolve(dir.replaceFirst("^navigation", "xml")).resolve(f.getFileName().toString());
      }
      String fn = f.getFileName().toString();
      // resources only for platforms newer than the framework aapt links against (maxApi=)
      Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(dir);
      if (v.find() && Integer.parseInt(v.group(1)) > maxApi) { dropped++; log.add(f + ": left out (API > " + maxApi + ")"); continue; }
      Files.createDirectories(t.getParent());
      if (!fn.endsWith(".xml") || dir.startsWith("raw")) { Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING); continue; }
      String s = Files.readString(f), o = s;
      cur = f.toString();
      s = expandMacros(s).replace("@navigation/", "@xml/");
      if (dir.startsWith("values")) s = fixValues(s);
      else {
        if (s.contains("aapt:attr")) s = extractInlineAapt(s, t);
        s = fixXmlFile(s);
      }
      if (!s.equals(o)) fixes++;
      Files.writeString(t, s);
    }
  }

  static String fixValues(String s) {
    s = MACRO.matcher(s).replaceAll("");
    s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
    // <dimen>30%</dimen>: aapt1 wants the fraction format spelled out
    s = s.replaceAll("<dimen name=\"([\\w.]+)\">\\s*(-?[\\d.]+%p?)\\s*</dimen>", "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
    // <attr name="android:x" format=...> inside declare-styleable: aapt1 wants no format; unknown ones go
    s = replace(ATTR_DECL, s, m -> {
      if (!fwKnown("attr", m.group(2))) return note("removed unknown framework attr", m.group());
      return "<attr name=\"android:" + m.group(2) + "\"/>";
    });
    // style items on framework attributes the API 29 framework lacks
    s = replace(STYLE_ITEM, s, m -> fwKnown("attr", m.group(1)) && !hasUnknownAndroidRef(m.group()) ? m.group() : note("removed style item", m.group()));
    // any simple element whose value references an unknown framework resource
    s = replace(SIMPLE_ELEMENT, s, m -> hasUnknownAndroidRef(m.group(2)) ? note("removed", m.group()) : m.group());
    // style parents that are unknown framework styles
    s = replace(Pattern.compile("parent=\"@android:style/([\\w.]+)\""), s,
        m -> fwKnown("style", m.group(1)) ? m.group() : note("cleared parent", m.group()) + "parent=\"\"");
    return s;
  }

  static String fixXmlFile(String s) {
    // aapt1 does not accept forward references to ids declared later in the same file
    s = s.replace("=\"@id/", "=\"@+id/");
    // drop android:xxx="..." attributes unknown to the API 29 framework, or whose value is
    return replace(ANDROID_ATTR_IN_XML, s, m -> {
      if (m.group(1).equals("id") || m.group(1).equals("xmlns")) return m.group();
      return fwKnown("attr", m.group(1)) && !hasUnknownAndroidRef(m.group()) ? m.group() : note("removed attribute", m.group());
    });
  }

  // <aapt:attr name="android:drawable"><vector .../></aapt:attr>  ->  android:drawable="@drawable/file__0"
  static String extractInlineAapt(String s, Path target) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes(StandardCharsets.UTF_8)));
    NodeList list = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
    String type = target.getParent().getFileName().toString().replaceAll("-.*", "");
    String base = target.getFileName().toString().replaceAll("\\.xml$", "");
    int idx = 0;
    while (list.getLength() > 0) {
      Element a = (Element) list.item(list.getLength() - 1);  // innermost/last first
      Element parent = (Element) a.getParentNode();
      Element child = null;
      for (Node n = a.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) child = (Element) n;
      String childType = child == null ? type : switch (child.getLocalName()) {
        case "objectAnimator", "animator", "set", "propertyValuesHolder" -> "animator";
        case "vector", "animated-vector", "shape", "selector", "layer-list", "bitmap" -> "drawable";
        default -> type;
      };
      String name = base + "__" + (idx++);
      Document nd = dbf.newDocumentBuilder().newDocument();
      Node imported = nd.importNode(child, true);
      nd.appendChild(imported);
      ((Element) imported).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:android", "http://schemas.android.com/apk/res/android");
      ((Element) imported).setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", "http://schemas.android.com/apk/res-auto");
      Path dir = target.getParent().getParent().resolve(target.getParent().getFileName().toString().replaceFirst("^[a-z]+", childType));
      Files.createDirectories(dir);
      Files.writeString(dir.resolve(name + ".xml"), fixXmlFile(toXml(nd)));
      String attr = a.getAttribute("name");
      String ns = attr.startsWith("android:") ? "http://schemas.android.com/apk/res/android" : "http://schemas.android.com/apk/res-auto";
      parent.setAttributeNS(ns, attr, "@" + childType + "/" + name);
      parent.removeChild(a);
      list = doc.getElementsByTagNameNS("http://schemas.android.com/aapt", "attr");
    }
    doc.getDocumentElement().removeAttributeNS("http://www.w3.org/2000/xmlns/", "aapt");
    return toXml(doc);
  }

  static String toXml(Document d) throws Exception {
    Transformer tf = TransformerFactory.newInstance().newTransformer();
    StringWriter w = new StringWriter();
    tf.transform(new DOMSource(d), new StreamResult(w));
    return w.toString();
  }

  // ---------------------------------------------------------------- helpers
  interface Fn { String apply(Matcher m); }

  static String replace(Pattern p, String s, Fn f) {
    Matcher m = p.matcher(s);
    StringBuilder b = new StringBuilder();
    while (m.find()) m.appendReplacement(b, Matcher.quoteReplacement(f.apply(m)));
    m.appendTail(b);
    return b.toString();
  }

  static void loadFramework(String framework, String aapt, Path work) throws Exception {
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
      for (String l; (l = r.readLine()) != null; ) {
        l = l.trim();
        if (!l.startsWith("spec resource 0x")) continue;
        String[] parts = l.split("\\s+");  // spec resource 0x01010000 android:attr/theme: flags=0x40000000
        long flags = Long.decode(parts[4].substring("flags=".length()));
        if ((flags & 0x40000000L) != 0) fwPublic.add(parts[3].substring("android:".length(), parts[3].length() - 1));
      }
    }
    if (p.waitFor() != 0 || fwPublic.isEmpty()) throw new IOException("aapt dump resources " + framework + " failed");
  }

  static String manifestPackage(Path m) throws IOException {
    if (!Files.exists(m)) throw new IOException("no " + m);
    Matcher x = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(m));
    if (!x.find()) throw new IOException("no package in " + m);
    return x.group(1);
  }

  static List<Path> list(Path dir, String ext) throws IOException {
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) { return s.filter(p -> p.toString().endsWith(ext)).sorted().collect(Collectors.toList()); }
  }

  static List<Path> walk(Path dir) throws IOException {
    try (Stream<Path> s = Files.walk(dir)) { return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList()); }
  }

  static String stamp(List<Path> a, List<Path> b, Path manifest, Path res, Path assets) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    List<Path> all = new ArrayList<>(a);
    all.addAll(b);
    all.add(manifest);
    if (Files.isDirectory(res)) all.addAll(walk(res));
    if (assets != null && Files.isDirectory(assets)) all.addAll(walk(assets));
    for (Path p : all) {
      boolean aar = p.toString().endsWith(".aar");   // re-copied every build: name + size only
      md.update((p + ":" + Files.size(p) + ":" + (aar ? 0 : Files.getLastModifiedTime(p).toMillis()) + "\n").getBytes());
    }
    md.update(String.join(" ", new TreeMap<>(opt).toString()).getBytes());
    return HexFormat.of().formatHex(md.digest());
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) { for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x); }
  }
}
