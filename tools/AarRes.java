// Build tool: makes the AndroidX/Material library res/ folders readable by Debian's aapt (v1), which lacks what
// aapt2 added, and patches the generated R.java files.
//   java AarRes.java fix <framework-public.txt> <dropped.txt> <res dir>...   rewrites the copied res folders in place
//   java AarRes.java patch-r <dropped.txt> <R source root>                    strips javadoc, adds dropped-attribute aliases
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Makes library resource folders and generated R.java files fit an older resource compiler, in two
 * modes chosen by the first argument. In fix mode, main fills frameworkAttrs from a dump of
 * framework attributes, then rewrites each res directory in place in two passes. The first pass
 * rewrites the values files and collects macros. The second pass rewrites every XML file, moves
 * inline aapt:attr resources into files of their own and expands values. The styleable attributes
 * dropped along the way are written to a list. In patch-r mode, that list is read back and alias
 * constants are added to each R.java.
 */
public class AarRes {
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String AUTO = "http://schemas.android.com/apk/res-auto";
    static final String AAPT = "http://schemas.android.com/aapt";
    /**
     * Filled only in fix mode; any android: attribute whose name is missing here is dropped or
     * renamed.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Each entry is a styleable name and an attribute name joined by one space, as patchR splits
     * them; entries accumulate over all res dirs.
     */
    static List<String> dropped = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        if (args[0].equals("fix")) {
            // For example, "spec resource 0x01010000 android:attr/theme" adds "theme".
            Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:attr/(\\w+)").matcher(Files.readString(Path.of(args[1])));
            while (m.find()) frameworkAttrs.add(m.group(1));
            // Res dirs start at args[3], and the dropped list is written once, after all of them.
            for (int i = 3; i < args.length; i++) fixDir(Path.of(args[i]));
            Files.write(Path.of(args[2]), dropped);
        } else {
            patchR(Files.readAllLines(Path.of(args[1])), Path.of(args[2]));
        }
    }

    static Document parse(Path p) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness is needed so getNamespaceURI and getLocalName identify aapt:attr
        // elements and android attributes in fixDir.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(p.toFile());
    }

    static void write(Document d, Path p) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
        t.transform(new DOMSource(d), new StreamResult(p.toFile()));
    }

    static List<Element> children(Node n) {
        List<Element> out = new ArrayList<>();
        // Returns a snapshot list of element children only, so callers may remove children while
        // looping over it.
        for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element e) out.add(e);
        return out;
    }

    static List<Element> all(Document d) {
        List<Element> out = new ArrayList<>();
        // The NodeList is live and in document order, so it is copied before the tree is changed.
        NodeList l = d.getElementsByTagName("*");
        for (int i = 0; i < l.getLength(); i++) out.add((Element) l.item(i));
        return out;
    }

    static void fixDir(Path res) throws Exception {
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            // Sorting fixes the visiting order, and so the counter numbers given to extracted
            // files.
            files = s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
        // Filled by the first pass and read by fixValue in the second; macros are per res dir.
        Map<String, String> macros = new HashMap<>();
        for (Path p : files) {
            // The first pass looks only at folders such as values or values-v21.
            if (!p.getParent().getFileName().toString().startsWith("values")) continue;
            Document d = parse(p);
            boolean changed = false;
            for (Element e : children(d.getDocumentElement())) {
                String tag = e.getTagName();
                if (tag.equals("macro")) {
                    // The text is stored trimmed and the element removed, so only expanded
                    // references remain.
                    macros.put(e.getAttribute("name"), e.getTextContent().trim());
                    e.getParentNode().removeChild(e);
                    changed = true;
                } else if (tag.equals("id")) {
                    Element item = d.createElement("item");
                    item.setAttribute("type", "id");
                    item.setAttribute("name", e.getAttribute("name"));
                    e.getParentNode().replaceChild(item, e);
                    changed = true;
                } else if (tag.equals("dimen") && e.getTextContent().trim().matches("-?[0-9.]+%?")) {
                    Element item = d.createElement("item");
                    item.setAttribute("type", "dimen");
                    item.setAttribute("format", e.getTextContent().trim().endsWith("%") ? "fraction" : "float");
                    item.setAttribute("name", e.getAttribute("name"));
                    item.setTextContent(e.getTextContent().trim());
                    e.getParentNode().replaceChild(item, e);
                    changed = true;
                } else if (tag.equals("declare-styleable")) {
                    Set<String> seen = new HashSet<>();
                    for (Element a : children(e)) {
                        String name = a.getAttribute("name");
                        // A repeated attribute name within one styleable is removed, keeping the
                        // first.
                        if (!seen.add(name)) { e.removeChild(a); changed = true; continue; }
                        if (name.startsWith("android:")) {
                            // substring(8) strips the "android:" prefix.
                            if (!frameworkAttrs.contains(name.substring(8))) {
                                dropped.add(e.getAttribute("name") + " " + name.substring(8));
                                e.removeChild(a);
                            } else {
                                // With format and children gone, the entry refers to the existing
                                // framework attribute instead of defining it.
                                a.removeAttribute("format");
                                while (a.getFirstChild() != null) a.removeChild(a.getFirstChild());
                            }
                            changed = true;
                        }
                    }
                } else if (tag.equals("style")) {
                    for (Element it : children(e)) {
                        String name = it.getAttribute("name");
                        if (name.startsWith("android:") && !frameworkAttrs.contains(name.substring(8))) {
                            // lStar is kept as an unprefixed style item name; other unknown
                            // framework items are removed.
                            if (name.equals("android:lStar")) it.setAttribute("name", "lStar");
                            else e.removeChild(it);
                            changed = true;
                        }
                    }
                }
            }
            // Only changed files are rewritten, so the others keep their exact bytes.
            if (changed) write(d, p);
        }
        // A single counter for the whole dir keeps extracted file names unique.
        int[] counter = {0};
        // The second pass reparses every file, including values files written by the first pass;
        // files it extracts are not in the list and are not revisited.
        for (Path p : files) {
            String folder = p.getParent().getFileName().toString();
            Document d = parse(p);
            boolean changed = false;
            boolean values = folder.startsWith("values");
            List<Element> elements = all(d);
            // Reversed document order visits children before parents, so nested aapt:attr blocks
            // are extracted before an outer one copies its content.
            Collections.reverse(elements);
            for (Element e : elements) {
                // Skips an element that has been detached from the tree.
                if (e.getParentNode() == null) continue;
                if (AAPT.equals(e.getNamespaceURI()) && "attr".equals(e.getLocalName())) {
                    Element parent = (Element) e.getParentNode();
                    Element inline = children(e).get(0);
                    // The resource type is the folder name before the first dash, so
                    // "drawable-v21" gives "drawable".
                    String type = folder.split("-")[0];
                    // For ic_a.xml with the counter at 0, this writes ic_a_aapt0.xml beside it,
                    // and the parent gets the attribute value @drawable/ic_a_aapt0.
                    String base = p.getFileName().toString().replace(".xml", "") + "_aapt" + counter[0]++;
                    // This builder is not namespace-aware, so the prefixes are declared as plain
                    // attributes for the written file to carry them.
                    Document nd = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
                    Node copy = nd.importNode(inline, true);
                    nd.appendChild(copy);
                    ((Element) copy).setAttribute("xmlns:android", ANDROID);
                    ((Element) copy).setAttribute("xmlns:aapt", AAPT);
                    ((Element) copy).setAttribute("xmlns:app", AUTO);
                    write(nd, p.getParent().resolve(base + ".xml"));
                    String attr = e.getAttribute("name");
                    if (attr.startsWith("android:")) parent.setAttributeNS(ANDROID, attr, "@" + type + "/" + base);
                    else parent.setAttributeNS(AUTO, "app:" + attr, "@" + type + "/" + base);
                    parent.removeChild(e);
                    changed = true;
                    continue;
                }
                NamedNodeMap attrs = e.getAttributes();
                // The loop runs backwards because removing an attribute shifts the indexes of the
                // later ones.
                for (int i = attrs.getLength() - 1; i >= 0; i--) {
                    Attr a = (Attr) attrs.item(i);
                    // The new value is computed before any removal, so a moved lStar keeps its
                    // expanded value.
                    String v = a.getValue(), nv = fixValue(v, macros, values);
                    if (ANDROID.equals(a.getNamespaceURI()) && !frameworkAttrs.contains(a.getLocalName())) {
                        e.removeAttributeNode(a);
                        if (a.getLocalName().equals("lStar")) {
                            // app:lStar needs the app prefix declared on the root element.
                            d.getDocumentElement().setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:app", AUTO);
                            e.setAttributeNS(AUTO, "app:lStar", nv);
                        }
                        changed = true;
                    } else if (!nv.equals(v)) {
                        a.setValue(nv);
                        changed = true;
                    }
                }
                // Text is rewritten in all values elements, and elsewhere only in elements without
                // child elements.
                if (values || children(e).isEmpty()) {
                    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
                        if (c.getNodeType() == Node.TEXT_NODE) {
                            String v = c.getNodeValue(), nv = fixValue(v, macros, values);
                            if (!nv.equals(v)) { c.setNodeValue(nv); changed = true; }
                        }
                    }
                }
            }
            if (changed) write(d, p);
        }
    }

    static String fixValue(String v, Map<String, String> macros, boolean values) {
        if (v.contains("@macro/")) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(v);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group(0))));
            m.appendTail(sb);
            v = sb.toString();
        }
        // System colour references are replaced by one fixed grey.
        v = v.replaceAll("\\?android:attr/system_\\w+|@android:color/system_\\w+", "#ff7f7f7f");
        // Outside values files, "@id/title" becomes "@+id/title", so the id is created where it is
        // used.
        if (!values && v.startsWith("@id/")) v = "@+id/" + v.substring(4);
        return v;
    }

    static void patchR(List<String> droppedAttrs, Path root) throws Exception {
        List<Path> rs;
        try (Stream<Path> s = Files.walk(root)) {
            rs = s.filter(p -> p.getFileName().toString().equals("R.java")).collect(Collectors.toList());
        }
        for (Path p : rs) {
            String src = Files.readString(p, StandardCharsets.UTF_8);
            src = src.replaceAll("(?s)/\\*\\*.*?\\*/\\s*", "");
            StringBuilder extra = new StringBuilder();
            for (String line : droppedAttrs) {
                String[] sa = line.split(" ");
                // For the entry "MyView lStar", own is MyView_lStar and alias is
                // MyView_android_lStar.
                String own = sa[0] + "_" + sa[1], alias = sa[0] + "_android_" + sa[1];
                Matcher m = Pattern.compile("\\bint " + own + "\\s*=\\s*(\\w+);").matcher(src);
                // If own is declared as "int MyView_lStar = 3;" and alias is absent, the alias is
                // added with the value 3; an existing alias stops duplicates on a rerun.
                if (m.find() && !Pattern.compile("\\bint " + alias + "\\s*=").matcher(src).find())
                    extra.append("        public static final int ").append(alias).append(" = ").append(m.group(1)).append(";\n");
            }
            if (extra.length() > 0) {
                int i = src.indexOf("public static final class styleable {");
                // The aliases go on the line right after the opening of the styleable class.
                int j = src.indexOf('\n', i) + 1;
                src = src.substring(0, j) + extra + src.substring(j);
            }
            // Every R.java is written back, because the doc comments are stripped even when no
            // alias is added.
            Files.writeString(p, src, StandardCharsets.UTF_8);
        }
    }
}
