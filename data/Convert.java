// Convert: turns the readable data set under data/ into the game's asset files.
//
//   java data/Convert.java data target/android/assets      (run from the repo root)
//
// Sources (each kind is described at the top of its own file):
//   index.txt          file index: file ID -> asset name             -> merce_saga2.lsd
//   images.txt         placeholder images                             -> *.png
//   font.txt           font settings and extra characters             -> font.fnt (ID 20), font.png (ID 27)
//   bpc/*.txt          rectangle tables and their sheet images        -> *.bpc, *.png
//   csv/*.csv          tables (c0..c13 -> pack, chips -> chip table)  -> csv.pak, chip.tbl
//   text/*.txt         text tables, one line per line (t00..t36, t37) -> text.pak, t37.tbl
//   bab.txt            character animations                           -> bab.pak, load.bab
//   effects.txt        effect rectangles, textures and effects        -> *.rct, *.png, *.pak
//   maps.txt           maps, map objects and map images               -> map.pak, mobj.pak, *.png
//   scripts/s1..s5.txt event scripts                                  -> s1.pak .. s5.pak
//   Any index name ending in .wav is written as a short silent PCM WAV file.
//
// All numbers in the game's files are little-endian. The converter stops with a message naming the
// source file and line when a source is wrong.
import java.awt.*;
import java.awt.geom.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;
import java.util.List;
import javax.imageio.ImageIO;

public class Convert {
    static final Charset SJIS = Charset.forName("Shift_JIS");
    static Path src;
    static final Map<String, byte[]> assets = new TreeMap<>();   // asset name -> file contents
    static final Set<Character> usedChars = new TreeSet<>();      // characters the font must hold

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        src = Paths.get(args.length > 0 ? args[0] : "data");
        Path out = Paths.get(args.length > 1 ? args[1] : "target/android/assets");
        try {
            Map<Integer, String> index = readIndex();
            images();
            bpcs();
            csvs();
            texts();
            babs();
            effects();
            maps();
            scripts();
            font();                      // last: it holds every character the texts and scripts use
            for (String name : index.values())
                if (name.endsWith(".wav") && !assets.containsKey(name)) assets.put(name, silentWav());
            writeAll(out, index);
        } catch (Bad e) {
            System.err.println("data error: " + e.getMessage());
            System.exit(1);
        }
    }

    // ---------------------------------------------------------------- errors and small helpers

    static class Bad extends RuntimeException { Bad(String m) { super(m); } }

    static Bad bad(String file, int line, String msg) { return new Bad(file + ":" + line + ": " + msg); }

    /** Lines of a source file, with comments (from '#') and surrounding blanks removed; blank lines dropped. */
    static List<String[]> lines(String file) throws IOException {
        List<String[]> r = new ArrayList<>();
        List<String> all = Files.readAllLines(src.resolve(file), StandardCharsets.UTF_8);
        for (int i = 0; i < all.size(); i++) {
            String s = stripComment(all.get(i)).trim();
            if (s.isEmpty()) continue;
            r.add(new String[] { String.valueOf(i + 1), s });
        }
        return r;
    }

    /** Drops a '#' comment, but not inside a "quoted" part. */
    static String stripComment(String s) {
        boolean q = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"') q = !q;
            else if (c == '#' && !q) return s.substring(0, i);
        }
        return s;
    }

    /** Splits on blanks; a "quoted part" stays one word (without its quotes). */
    static List<String> words(String s) {
        List<String> r = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) { i++; continue; }
            if (c == '"') {
                int j = s.indexOf('"', i + 1);
                if (j < 0) throw new Bad("unclosed quote in: " + s);
                r.add("\"" + s.substring(i + 1, j));   // a leading quote marks a string word
                i = j + 1;
            } else {
                int j = i;
                while (j < s.length() && !Character.isWhitespace(s.charAt(j))) j++;
                r.add(s.substring(i, j));
                i = j;
            }
        }
        return r;
    }

    static boolean isString(String w) { return w.startsWith("\""); }

    static String str(String w) { return isString(w) ? w.substring(1) : w; }

    static int num(String file, int line, String w) {
        try {
            if (w.startsWith("0x")) return Integer.parseInt(w.substring(2), 16);
            return Integer.parseInt(w);
        } catch (NumberFormatException e) {
            throw bad(file, line, "a number was expected, found '" + w + "'");
        }
    }

    /** "a" or "a-b" -> {a, b}. */
    static int[] range(String file, int line, String w) {
        int d = w.indexOf('-', 1);
        if (d < 0) { int v = num(file, line, w); return new int[] { v, v }; }
        return new int[] { num(file, line, w.substring(0, d)), num(file, line, w.substring(d + 1)) };
    }

    /** RRGGBB or RRGGBBAA -> Color. */
    static Color color(String file, int line, String w) {
        if (w.matches("[0-9a-fA-F]{6}")) return new Color(Integer.parseInt(w, 16));
        if (w.matches("[0-9a-fA-F]{8}")) {
            long v = Long.parseLong(w, 16);
            return new Color((int) (v >> 24) & 255, (int) (v >> 16) & 255, (int) (v >> 8) & 255, (int) v & 255);
        }
        throw bad(file, line, "a colour RRGGBB or RRGGBBAA was expected, found '" + w + "'");
    }

    /** Little-endian byte writer. */
    static class Out {
        final ByteArrayOutputStream b = new ByteArrayOutputStream();
        Out u8(int v) { b.write(v); return this; }
        Out i16(int v) { b.write(v); b.write(v >> 8); return this; }
        Out i32(int v) { b.write(v); b.write(v >> 8); b.write(v >> 16); b.write(v >> 24); return this; }
        Out bytes(byte[] a) { b.write(a, 0, a.length); return this; }
        int size() { return b.size(); }
        byte[] get() { return b.toByteArray(); }
    }

    /** Pack: s16 count, count x i32 offsets from the start of the file, then the entries. */
    static byte[] pack(List<byte[]> entries) {
        Out o = new Out();
        o.i16(entries.size());
        int off = 2 + 4 * entries.size();
        for (byte[] e : entries) { o.i32(off); off += e.length; }
        for (byte[] e : entries) o.bytes(e);
        return o.get();
    }

    /** Shift_JIS bytes of a game text; fails on a character Shift_JIS can't hold. */
    static byte[] sjis(String file, int line, String s) {
        byte[] b = s.getBytes(SJIS);
        String back = new String(b, SJIS);
        if (!back.equals(s)) throw bad(file, line, "text has a character Shift_JIS can't hold: " + s);
        for (char c : back.toCharArray()) usedChars.add(c);
        return b;
    }

    static void put(String name, byte[] data) {
        if (assets.containsKey(name)) throw new Bad("asset " + name + " is made twice");
        assets.put(name, data);
    }

    // ---------------------------------------------------------------- index (merce_saga2.lsd)
    // index.txt: "ID name" or "FIRST-LAST name". In a range, "{N}" in the name counts up from N
    // (e.g. "603-677 se{12}.wav" gives se12.wav .. se86.wav); without it every ID in the range
    // names the same asset. Every ID 1..754 must be given once.

    static final int IDS = 754, INDEX_BYTES = 15020;

    static Map<Integer, String> readIndex() throws IOException {
        String f = "index.txt";
        Map<Integer, String> m = new TreeMap<>();
        for (String[] l : lines(f)) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            if (w.size() != 2) throw bad(f, ln, "expected: ID[-ID] name");
            int[] r = range(f, ln, w.get(0));
            String name = w.get(1);
            for (int id = r[0]; id <= r[1]; id++) {
                String n = name;
                int a = name.indexOf('{'), z = name.indexOf('}');
                if (a >= 0 && z > a)
                    n = name.substring(0, a) + (num(f, ln, name.substring(a + 1, z)) + id - r[0]) + name.substring(z + 1);
                if (id < 1 || id > IDS) throw bad(f, ln, "ID " + id + " is outside 1.." + IDS);
                if (m.put(id, n) != null) throw bad(f, ln, "ID " + id + " is given twice");
            }
        }
        for (int id = 1; id <= IDS; id++) if (!m.containsKey(id)) throw new Bad(f + ": ID " + id + " is missing");
        return m;
    }

    static void writeAll(Path out, Map<Integer, String> index) throws IOException {
        Files.createDirectories(out);
        Out ix = new Out();
        ix.i32(IDS);
        for (int id = 1; id <= IDS; id++) {
            String name = index.get(id);
            byte[] data = assets.get(name);
            if (data == null) throw new Bad("index.txt: ID " + id + " names " + name + ", which no source makes");
            byte[] nb = name.getBytes(StandardCharsets.UTF_8);
            ix.u8(nb.length + 1).bytes(nb).u8(0).i32(data.length).u8(0);   // name, NUL, size, stored raw
        }
        if (ix.size() > INDEX_BYTES)
            throw new Bad("index.txt: the index needs " + ix.size() + " bytes; the game reads " + INDEX_BYTES + " (shorten names)");
        Set<String> used = new HashSet<>(index.values());
        for (String name : assets.keySet()) {
            if (!used.contains(name)) { System.err.println("note: " + name + " is made but no ID names it"); continue; }
            Files.write(out.resolve(name), assets.get(name));
        }
        Files.write(out.resolve("merce_saga2.lsd"), ix.get());
        System.out.println("Convert: " + used.size() + " assets, index " + ix.size() + " of " + INDEX_BYTES + " bytes, into " + out);
    }

    // ---------------------------------------------------------------- images
    // images.txt: "name W H colour [cells CWxCH] [label words]". A solid box of that colour with the
    // label written in it. With "cells", the image is a grid of CWxCH cells, each its own hue and
    // numbered (faces, icons, portraits).

    static void images() throws IOException {
        String f = "images.txt";
        for (String[] l : lines(f)) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            if (w.size() < 4) throw bad(f, ln, "expected: name W H colour [cells CWxCH] [label]");
            int iw = num(f, ln, w.get(1)), ih = num(f, ln, w.get(2));
            Color c = color(f, ln, w.get(3));
            int k = 4, cw = 0, ch = 0;
            if (w.size() > 5 && w.get(4).equals("cells")) {
                String[] p = w.get(5).split("x");
                cw = num(f, ln, p[0]); ch = num(f, ln, p[1]);
                k = 6;
            }
            String label = String.join(" ", w.subList(k, w.size()).stream().map(Convert::str).toList());
            BufferedImage im = new BufferedImage(iw, ih, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = graphics(im);
            if (cw > 0) {
                int n = 0;
                for (int y = 0; y + ch <= ih; y += ch)
                    for (int x = 0; x + cw <= iw; x += cw, n++)
                        box(g, x + 1, y + 1, cw - 2, ch - 2, hue(c, n), label.isEmpty() ? String.valueOf(n) : label + " " + n);
            } else {
                box(g, 0, 0, iw, ih, c, label);
            }
            g.dispose();
            put(w.get(0), png(im));
        }
    }

    static Graphics2D graphics(BufferedImage im) {
        Graphics2D g = im.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        return g;
    }

    /** A solid box with a darker edge and its label centred in black or white, whichever reads. */
    static void box(Graphics2D g, int x, int y, int w, int h, Color c, String label) {
        if (w <= 0 || h <= 0) return;
        g.setColor(c);
        g.fillRect(x, y, w, h);
        if (w > 4 && h > 4 && c.getAlpha() == 255) {
            g.setColor(c.darker());
            g.drawRect(x, y, w - 1, h - 1);
        }
        if (label != null && !label.isEmpty()) label(g, x, y, w, h, label, readableOn(c));
    }

    static Color readableOn(Color c) {
        double lum = 0.299 * c.getRed() + 0.587 * c.getGreen() + 0.114 * c.getBlue();
        return lum > 140 || c.getAlpha() < 128 ? Color.BLACK : Color.WHITE;
    }

    /** Writes text centred in a box, as large as fits (at most 28 px). */
    static void label(Graphics2D g, int x, int y, int w, int h, String text, Color c) {
        Shape clip = g.getClip();
        g.setClip(x, y, w, h);
        int size = Math.min(28, h - 2);
        Font font;
        FontMetrics fm;
        do {
            font = new Font(Font.SANS_SERIF, Font.BOLD, Math.max(size, 6));
            fm = g.getFontMetrics(font);
            size--;
        } while (size > 6 && fm.stringWidth(text) > w - 4);
        g.setFont(font);
        g.setColor(c);
        g.drawString(text, x + (w - fm.stringWidth(text)) / 2, y + (h - fm.getHeight()) / 2 + fm.getAscent());
        g.setClip(clip);
    }

    /** The base colour turned round the colour wheel by n steps (cells tell apart by hue). */
    static Color hue(Color c, int n) {
        float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
        float hh = (hsb[0] + n * 0.137f) % 1f;
        return new Color(Color.HSBtoRGB(hh, Math.max(hsb[1], 0.35f), Math.max(hsb[2], 0.55f)));
    }

    static byte[] png(BufferedImage im) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    /** Lays boxes of given sizes out in rows on a sheet at most maxW wide; returns {x,y} per box and the sheet size. */
    static int[][] shelf(List<int[]> sizes, int maxW, int[] sheet) {
        int[][] pos = new int[sizes.size()][];
        int x = 0, y = 0, rowH = 0, wMax = 1;
        for (int i = 0; i < sizes.size(); i++) {
            int w = sizes.get(i)[0], h = sizes.get(i)[1];
            if (x > 0 && x + w > maxW) { x = 0; y += rowH + 2; rowH = 0; }
            pos[i] = new int[] { x, y };
            x += w + 2;                  // a 2-px gap keeps filtered edges from bleeding
            rowH = Math.max(rowH, h);
            wMax = Math.max(wMax, x);
        }
        sheet[0] = wMax;
        sheet[1] = Math.max(1, y + rowH);
        return pos;
    }

    // ---------------------------------------------------------------- BPC rectangle tables
    // bpc/NAME.txt: one rectangle table and the sheet image(s) drawn from it.
    //   table NAME.bpc          the table asset
    //   sheet NAME.png [RRGGBB] a sheet image; glyph rectangles are written in the given colour
    //                           (several sheet lines: same layout, one image each)
    //   count N                 number of rectangles (positions 0..N-1)
    //   default W H colour      size and colour of every position not listed
    //   POS[-POS] W H colour [label]      a box (the label is written in it)
    //   POS[-POS] W H glyphs "CHARS" [RRGGBB]   one character per position (a number or letter
    //                           font), in the given colour or the sheet's glyph colour
    //   POS W H word "TEXT" [RRGGBB]      a word on a clear background (a label the art would hold)
    // The converter places the rectangles on the sheet itself.

    static void bpcs() throws IOException {
        try (DirectoryStream<Path> ds = Files.newDirectoryStream(src.resolve("bpc"), "*.txt")) {
            List<Path> files = new ArrayList<>();
            ds.forEach(files::add);
            Collections.sort(files);
            for (Path p : files) bpc("bpc/" + p.getFileName());
        }
    }

    static void bpc(String f) throws IOException {
        String table = null;
        List<String[]> sheets = new ArrayList<>();   // {name, glyph colour}
        int count = -1, dw = 32, dh = 32;
        Color dc = Color.GRAY;
        Map<Integer, Object[]> spec = new TreeMap<>();   // pos -> {w, h, colour or null, label or glyph}
        for (String[] l : lines(f)) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            switch (w.get(0)) {
                case "table" -> table = w.get(1);
                case "sheet" -> sheets.add(new String[] { w.get(1), w.size() > 2 ? w.get(2) : "ffffff" });
                case "count" -> count = num(f, ln, w.get(1));
                case "default" -> { dw = num(f, ln, w.get(1)); dh = num(f, ln, w.get(2)); dc = color(f, ln, w.get(3)); }
                default -> {
                    int[] r = range(f, ln, w.get(0));
                    if (w.size() < 4) throw bad(f, ln, "expected: POS[-POS] W H colour [label] | POS[-POS] W H glyphs \"CHARS\"");
                    int rw = num(f, ln, w.get(1)), rh = num(f, ln, w.get(2));
                    if (w.get(3).equals("glyphs") || w.get(3).equals("word")) {
                        String chars = w.size() > 4 ? str(w.get(4)) : "";
                        Color ink = w.size() > 5 ? color(f, ln, w.get(5)) : null;   // null: the sheet's colour
                        if (w.get(3).equals("word")) {
                            for (int p = r[0]; p <= r[1]; p++) spec.put(p, new Object[] { rw, rh, null, chars, ink });
                        } else {
                            if (chars.length() != r[1] - r[0] + 1)
                                throw bad(f, ln, "glyphs: " + (r[1] - r[0] + 1) + " characters were expected");
                            for (int p = r[0]; p <= r[1]; p++)
                                spec.put(p, new Object[] { rw, rh, null, String.valueOf(chars.charAt(p - r[0])), ink });
                        }
                    } else {
                        Color c = color(f, ln, w.get(3));
                        String label = String.join(" ", w.subList(4, w.size()).stream().map(Convert::str).toList());
                        for (int p = r[0]; p <= r[1]; p++) spec.put(p, new Object[] { rw, rh, c, label });
                    }
                }
            }
        }
        if (table == null || sheets.isEmpty() || count < 1) throw new Bad(f + ": needs table, sheet and count lines");
        for (int p : spec.keySet()) if (p >= count) throw new Bad(f + ": position " + p + " is not below count " + count);
        List<int[]> sizes = new ArrayList<>();
        for (int p = 0; p < count; p++) {
            Object[] s = spec.get(p);
            sizes.add(s == null ? new int[] { dw, dh } : new int[] { (int) s[0], (int) s[1] });
        }
        int[] sheet = new int[2];
        int[][] at = shelf(sizes, 1024, sheet);
        Out o = new Out();
        o.u8('@').i32(count);        // '@': no rectangle names
        for (int p = 0; p < count; p++) o.i32(at[p][0]).i32(at[p][1]).i32(sizes.get(p)[0]).i32(sizes.get(p)[1]);
        put(table, o.get());
        for (String[] sh : sheets) {
            Color glyph = color(f, 0, sh[1]);
            BufferedImage im = new BufferedImage(sheet[0], sheet[1], BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = graphics(im);
            for (int p = 0; p < count; p++) {
                Object[] s = spec.get(p);
                int x = at[p][0], y = at[p][1], w = sizes.get(p)[0], h = sizes.get(p)[1];
                if (s == null) box(g, x, y, w, h, dc, "");
                else if (s[2] == null) glyph(g, x, y, w, h, (String) s[3], s[4] != null ? (Color) s[4] : glyph);
                else box(g, x, y, w, h, (Color) s[2], (String) s[3]);
            }
            g.dispose();
            put(sh[0], png(im));
        }
    }

    /** A character (or word) filling its box: the sheets' number and letter fonts and labels. */
    static void glyph(Graphics2D g, int x, int y, int w, int h, String ch, Color c) {
        Font font = new Font(Font.SANS_SERIF, Font.BOLD, h);
        FontMetrics fm = g.getFontMetrics(font);
        float scale = Math.min(1f, (w - 1) / (float) Math.max(1, fm.stringWidth(ch)));
        AffineTransform t = g.getTransform();
        Shape clip = g.getClip();
        g.setClip(x, y, w, h);
        g.translate(x + (w - fm.stringWidth(ch) * scale) / 2, y + h - fm.getDescent() * h / (float) fm.getHeight());
        g.scale(scale, h / (float) fm.getAscent() * 0.8f);
        g.setFont(font);
        g.setColor(c);
        g.drawString(ch, 0, 0);
        g.setTransform(t);
        g.setClip(clip);
    }

    // ---------------------------------------------------------------- CSV tables
    // csv/cN.csv (N = 0..13) become the entries of csv.pak (ID 15); csv/chips.csv becomes chip.tbl
    // (ID 583). The first row names the columns. A first column named "row" gives each row's number
    // (or a range FIRST-LAST that repeats it); rows not given are all 0. A line "#rows N" sets the
    // least row count. Empty cells are 0. Every column is stored as a 4-byte signed number.

    static void csvs() throws IOException {
        List<byte[]> tables = new ArrayList<>();
        for (int t = 0; t <= 13; t++) tables.add(csv("csv/c" + t + ".csv"));
        put("csv.pak", pack(tables));
        put("chip.tbl", csv("csv/chips.csv"));
    }

    static byte[] csv(String f) throws IOException {
        List<String> all = Files.readAllLines(src.resolve(f), StandardCharsets.UTF_8);
        String[] head = null;
        int minRows = 0;
        TreeMap<Integer, int[]> rows = new TreeMap<>();
        int next = 0;
        for (int i = 0; i < all.size(); i++) {
            String s = all.get(i).trim();
            int ln = i + 1;
            if (s.startsWith("#rows")) { minRows = num(f, ln, s.substring(5).trim()); continue; }
            if (s.isEmpty() || s.startsWith("#")) continue;
            String[] cells = s.split(",", -1);
            for (int k = 0; k < cells.length; k++) cells[k] = cells[k].trim();
            if (head == null) { head = cells; continue; }
            boolean keyed = head[0].equals("row");
            int ncol = head.length - (keyed ? 1 : 0);
            if (cells.length > head.length) throw bad(f, ln, cells.length + " cells, but the header names " + head.length + " columns");
            int[] vals = new int[ncol];
            for (int k = keyed ? 1 : 0; k < cells.length; k++)
                vals[k - (keyed ? 1 : 0)] = cells[k].isEmpty() ? 0 : num(f, ln, cells[k]);
            int[] r = keyed ? range(f, ln, cells[0]) : new int[] { next, next };
            for (int row = r[0]; row <= r[1]; row++) {
                if (rows.put(row, vals) != null) throw bad(f, ln, "row " + row + " is given twice");
            }
            next = r[1] + 1;
        }
        if (head == null) throw new Bad(f + ": no header row");
        int ncol = head.length - (head[0].equals("row") ? 1 : 0);
        int nrow = Math.max(minRows, rows.isEmpty() ? 0 : rows.lastKey() + 1);
        Out o = new Out();
        o.i32(nrow).i32(ncol);
        for (int c = 0; c < ncol; c++) o.u8(5);            // type 5: 4-byte signed
        for (int r = 0; r < nrow; r++) {
            int[] v = rows.getOrDefault(r, new int[ncol]);
            for (int c = 0; c < ncol; c++) o.i32(v[c]);
        }
        return o.get();
    }

    // ---------------------------------------------------------------- text tables
    // text/tNN.txt: file line n+1 is text line n, written as it shows (plain English; it is stored
    // as Shift_JIS). Tables t00..t36 become text.pak (ID 753); t37 becomes t37.tbl (ID 754).

    static void texts() throws IOException {
        List<byte[]> tables = new ArrayList<>();
        for (int t = 0; t <= 36; t++) tables.add(text(String.format("text/t%02d.txt", t)));
        put("text.pak", pack(tables));
        put("t37.tbl", text("text/t37.txt"));
    }

    static byte[] text(String f) throws IOException {
        String all = Files.readString(src.resolve(f), StandardCharsets.UTF_8);
        if (all.endsWith("\n")) all = all.substring(0, all.length() - 1);
        String[] ls = all.isEmpty() ? new String[0] : all.split("\r?\n", -1);
        Out area = new Out();
        int[] off = new int[ls.length];
        for (int i = 0; i < ls.length; i++) {
            off[i] = area.size();
            area.bytes(sjis(f, i + 1, ls[i])).u8(0);          // each line ends with a NUL
        }
        if (area.size() > 32767) throw new Bad(f + ": more than 32767 bytes of text");
        Out o = new Out();
        o.i16(ls.length).i32(area.size());
        for (int v : off) o.i16(v);
        o.bytes(area.get());
        return o.get();
    }

    // ---------------------------------------------------------------- BAB animations
    // bab.txt: animations, in file units (the game multiplies every coordinate by 3).
    //   bab NAME              an animation in its own asset (the loading animation)
    //   bab PACK ENTRY        an animation as entry ENTRY of pack PACK (animation ID n: entry 2n
    //                         faces front, 2n+1 back); entries not given are copied from the last
    //   head X Y REF W H      position, mirrored x origin, size
    //   layer                 starts a layer
    //   cut SX SY SW SH IMAGE VX VY HVX HVY [HFLIP VFLIP ROT]
    //                         a source rectangle on sheet IMAGE (0, 2, 24 = the battle sheets,
    //                         1 weapon, 25 shield, any other value the body sheet), drawn at VX,VY
    //                         (HVX,HVY when mirrored)
    //   anim LAYER START END ALPHA0 ALPHA1    shows LAYER from frame START to END

    static void babs() throws IOException {
        String f = "bab.txt";
        Map<String, TreeMap<Integer, byte[]>> packs = new LinkedHashMap<>();
        List<Object[]> cur = null;   // records of the animation being read
        String name = null; int entry = -1; int startLine = 0;
        List<String[]> ls = lines(f);
        ls.add(new String[] { "0", "end" });
        for (String[] l : ls) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            String k = w.get(0);
            if (k.equals("bab") || k.equals("end")) {
                if (cur != null) {
                    byte[] data = babBytes(f, startLine, cur);
                    if (entry < 0) put(name, data);
                    else packs.computeIfAbsent(name, x -> new TreeMap<>()).put(entry, data);
                }
                if (k.equals("end")) break;
                name = w.get(1);
                entry = w.size() > 2 ? num(f, ln, w.get(2)) : -1;
                cur = new ArrayList<>();
                startLine = ln;
                continue;
            }
            if (cur == null) throw bad(f, ln, "a 'bab' line must come first");
            int[] v = new int[w.size() - 1];
            for (int i = 1; i < w.size(); i++) v[i - 1] = num(f, ln, w.get(i));
            int need = switch (k) { case "head" -> 5; case "layer" -> 0; case "cut" -> 9; case "anim" -> 5; default -> throw bad(f, ln, "unknown word " + k); };
            if (v.length != need && !(k.equals("cut") && v.length == 12)) throw bad(f, ln, k + " takes " + need + " numbers");
            cur.add(new Object[] { k, v });
        }
        for (var e : packs.entrySet()) {
            List<byte[]> entries = new ArrayList<>();
            int last = e.getValue().lastKey();
            byte[] prev = null;
            for (int i = 0; i <= last; i++) {
                byte[] d = e.getValue().get(i);
                if (d == null) d = prev;
                if (d == null) throw new Bad(f + ": pack " + e.getKey() + " entry " + i + " has nothing to copy");
                entries.add(d);
                prev = d;
            }
            put(e.getKey(), pack(entries));
        }
    }

    static byte[] babBytes(String f, int ln, List<Object[]> recs) {
        int[] head = { 0, 0, 0, 0, 0 };
        List<List<int[]>> layers = new ArrayList<>();
        List<int[]> anims = new ArrayList<>();
        for (Object[] r : recs) {
            int[] v = (int[]) r[1];
            switch ((String) r[0]) {
                case "head" -> head = v;
                case "layer" -> layers.add(new ArrayList<>());
                case "cut" -> {
                    if (layers.isEmpty()) throw bad(f, ln, "a cut comes before any layer");
                    layers.get(layers.size() - 1).add(v);
                }
                case "anim" -> {
                    if (v[0] >= layers.size()) throw bad(f, ln, "anim names layer " + v[0] + ", which isn't there");
                    anims.add(v);
                }
            }
        }
        if (layers.isEmpty()) throw bad(f, ln, "an animation needs a layer");
        Out o = new Out();
        o.i16(0);
        for (int v : head) o.i16(v);
        o.u8(layers.size());
        for (List<int[]> layer : layers) {
            o.i16(layer.size());
            for (int[] c : layer) {
                o.i16(c[0]).i16(c[1]).i16(c[2]).i16(c[3]);
                o.u8(c[4]).u8(c[5]).u8(c[6]).u8(c[7]).u8(c[8]);
                o.u8(c.length > 9 ? c[9] : 0).u8(c.length > 10 ? c[10] : 0).u8(c.length > 11 ? c[11] : 0);
            }
        }
        o.u8(anims.size());
        for (int[] a : anims) o.u8(a[0]).u8(a[1]).u8(a[2]).u8(a[3]).u8(a[4]);
        return o.get();
    }

    // ---------------------------------------------------------------- effects
    // effects.txt:
    //   rects NAME.rct            a rectangle table; the rectangles that follow are numbered 0, 1, ..
    //   texture T NAME.png        the image for texture T (0 or 1) of the rectangles that follow
    //   rect W H colour [label]   a box on the current texture (the converter places it)
    //   pack NAME.pak             an effect pack; the effects that follow are its entries 0, 1, ..
    //   effect FRAMES             an effect FRAMES frames long (a new anime line starts with "line")
    //   line                      starts the next anime line (records of one line in frame order)
    //   cut RECT START END X Y [X2 Y2 [ALPHA0 ALPHA1]]
    //                             shows rectangle RECT from frame START to END at X,Y from the
    //                             effect's position (moving to X2,Y2), alpha 0..256
    //   sub ENTRY START END X Y   plays entry ENTRY of the same pack from frame START
    //   fill START END RRGGBB ALPHA0 ALPHA1 X Y W H     a coloured rectangle
    //   sound FRAME SE            plays sound effect SE+16 when FRAME passes

    static void effects() throws IOException {
        String f = "effects.txt";
        String rectName = null;
        List<int[]> rects = null;                 // {tex, w, h}
        List<Object[]> rectLooks = null;          // {Color, label}
        String[] texNames = new String[2];
        String packName = null;
        List<byte[]> effects = null;
        List<List<int[]>> animLines = null;  // per line: records {sub, rect, start, end, x, y, x2, y2, a0, a1}
        List<int[]> fills = null, sounds = null;
        int frames = 0;
        int curTex = 0;
        List<String[]> ls = lines(f);
        ls.add(new String[] { "0", "end" });
        for (String[] l : ls) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            String k = w.get(0);
            if ((k.equals("effect") || k.equals("pack") || k.equals("rects") || k.equals("end")) && animLines != null) {
                effects.add(effectBytes(frames, animLines, fills, sounds));
                animLines = null;
            }
            if ((k.equals("pack") || k.equals("rects") || k.equals("end")) && effects != null) {
                put(packName, pack(effects));
                effects = null;
            }
            if ((k.equals("pack") || k.equals("rects") || k.equals("end")) && rects != null) {
                writeRects(f, rectName, rects, rectLooks, texNames);
                rects = null;
            }
            switch (k) {
                case "end" -> { }
                case "rects" -> { rectName = w.get(1); rects = new ArrayList<>(); rectLooks = new ArrayList<>(); texNames = new String[2]; curTex = 0; }
                case "texture" -> { curTex = num(f, ln, w.get(1)); texNames[curTex] = w.get(2); }
                case "rect" -> {
                    if (rects == null) throw bad(f, ln, "rect outside a rects table");
                    rects.add(new int[] { curTex, num(f, ln, w.get(1)), num(f, ln, w.get(2)) });
                    rectLooks.add(new Object[] { color(f, ln, w.get(3)), String.join(" ", w.subList(4, w.size()).stream().map(Convert::str).toList()) });
                }
                case "pack" -> { packName = w.get(1); effects = new ArrayList<>(); }
                case "effect" -> {
                    if (effects == null) throw bad(f, ln, "effect outside a pack");
                    frames = num(f, ln, w.get(1));
                    if (frames < 1) throw bad(f, ln, "an effect needs at least 1 frame");
                    animLines = new ArrayList<>(); animLines.add(new ArrayList<>());
                    fills = new ArrayList<>(); sounds = new ArrayList<>();
                }
                case "line" -> animLines.add(new ArrayList<>());
                case "cut", "sub" -> {
                    if (animLines == null) throw bad(f, ln, k + " outside an effect");
                    int[] v = new int[10];
                    v[0] = k.equals("sub") ? num(f, ln, w.get(1)) : -1;
                    v[1] = k.equals("sub") ? 0 : num(f, ln, w.get(1));
                    v[2] = num(f, ln, w.get(2)); v[3] = num(f, ln, w.get(3));
                    v[4] = num(f, ln, w.get(4)); v[5] = num(f, ln, w.get(5));
                    v[6] = w.size() > 7 ? num(f, ln, w.get(6)) : v[4];
                    v[7] = w.size() > 7 ? num(f, ln, w.get(7)) : v[5];
                    v[8] = w.size() > 9 ? num(f, ln, w.get(8)) : 256;
                    v[9] = w.size() > 9 ? num(f, ln, w.get(9)) : 256;
                    if (v[3] >= frames) throw bad(f, ln, "ends after the effect's last frame " + (frames - 1));
                    animLines.get(animLines.size() - 1).add(v);
                }
                case "fill" -> {
                    if (fills == null) throw bad(f, ln, "fill outside an effect");
                    Color c = color(f, ln, w.get(3));
                    fills.add(new int[] { num(f, ln, w.get(1)), num(f, ln, w.get(2)), c.getRed(), c.getGreen(), c.getBlue(),
                        num(f, ln, w.get(4)), num(f, ln, w.get(5)), num(f, ln, w.get(6)), num(f, ln, w.get(7)), num(f, ln, w.get(8)), num(f, ln, w.get(9)) });
                }
                case "sound" -> sounds.add(new int[] { num(f, ln, w.get(1)), num(f, ln, w.get(2)) });
                default -> throw bad(f, ln, "unknown word " + k);
            }
        }
    }

    static void writeRects(String f, String name, List<int[]> rects, List<Object[]> looks, String[] texNames) throws IOException {
        Out o = new Out();
        o.i32(rects.size());
        int[][] at = new int[rects.size()][];
        for (int t = 0; t < 2; t++) {
            List<int[]> sizes = new ArrayList<>();
            List<Integer> which = new ArrayList<>();
            for (int i = 0; i < rects.size(); i++)
                if (rects.get(i)[0] == t) { sizes.add(new int[] { rects.get(i)[1], rects.get(i)[2] }); which.add(i); }
            if (which.isEmpty()) continue;
            if (texNames[t] == null) throw new Bad(f + ": " + name + " has rectangles on texture " + t + " but no texture line");
            int[] sheet = new int[2];
            int[][] p = shelf(sizes, 1024, sheet);
            BufferedImage im = new BufferedImage(sheet[0], sheet[1], BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = graphics(im);
            for (int j = 0; j < which.size(); j++) {
                int i = which.get(j);
                at[i] = p[j];
                box(g, p[j][0], p[j][1], sizes.get(j)[0], sizes.get(j)[1], (Color) looks.get(i)[0], (String) looks.get(i)[1]);
            }
            g.dispose();
            put(texNames[t], png(im));
        }
        for (int i = 0; i < rects.size(); i++) o.i32(rects.get(i)[0]).i32(at[i][0]).i32(at[i][1]).i32(rects.get(i)[1]).i32(rects.get(i)[2]);
        put(name, o.get());
    }

    static byte[] effectBytes(int frames, List<List<int[]>> lines, List<int[]> fills, List<int[]> sounds) {
        Out o = new Out();
        int n = 0;
        for (List<int[]> l : lines) n += l.size();
        o.i32(frames).i32(n).i32(lines.size());
        for (List<int[]> l : lines) o.i32(l.size());
        for (List<int[]> l : lines)
            for (int[] v : l) {
                o.i32(v[0]).i32(v[1]);                       // sub-effect entry (-1 none), rectangle
                o.i16(0).i16(v[2]).i16(v[3]);                // priority, start, end
                o.i32(v[4]).i32(v[5]).i32(v[6]).i32(v[7]);   // start x,y, end x,y
                o.i16(v[8]).i16(v[9]);                       // alpha
                o.u8(0).u8(0);                               // alpha type, flip
                o.i32(0).i32(0).i32(4096).i32(4096);         // rotation, scale (4096 = 1)
                o.u8(0).u8(1).u8(1);                         // info, start and end target: the effect's position
            }
        o.i32(fills.size()).i32(1).i32(fills.size());      // all fills in one line (drawn under the animation)
        for (int[] v : fills) {
            o.i16(0).i16(v[0]).i16(v[1]).i16(v[2]).i16(v[3]).i16(v[4]).i16(v[5]).i16(v[6]);
            o.i32(v[7]).i32(v[8]).i32(v[9]).i32(v[10]);
        }
        o.i32(sounds.size());
        for (int[] v : sounds) o.i32(v[0]).i32(v[1]);
        o.i32(0);                                          // no vibration
        return o.get();
    }

    // ---------------------------------------------------------------- maps
    // maps.txt:
    //   map N IMAGE.png          map N (entry N of map.pak, ID 369+N shows IMAGE.png)
    //   size X Y Z               grid size (X, Y at most 32)
    //   chips ROW ROW ..         the chip-table rows this map uses; cells name them by place 0, 1, ..
    //   cell CHIP X Y Z          one block of used chip CHIP
    //   fill CHIP X0 Y0 X1 Y1 Z  blocks on every cell of a rectangle
    //   objects N                map objects N (entry N of mobj.pak); then any of:
    //   event ID0 ID1 X Y TURN DIR FLAGS
    //   enemy ID X Y LV RANGE DIR FLAGS
    //   object ID X Y ITEMTYPE ITEM TRAP DIR FRAME ANIME FLAGS
    // Entries not given are empty maps / no objects. The map image stacks the map's chips in 96-px
    // columns as the game expects; chip.png (ID 58) holds every chip of the chip table.

    static void maps() throws IOException {
        String f = "maps.txt";
        int[][] chips = chipRows();
        TreeMap<Integer, byte[]> mapEntries = new TreeMap<>(), objEntries = new TreeMap<>();
        List<String[]> ls = lines(f);
        ls.add(new String[] { "0", "end" });
        int mapNo = -1, objNo = -1;
        String image = null;
        int[] size = null;
        List<Integer> used = null;
        List<int[]> cells = null;
        List<int[]> events = null, enemies = null, objects = null;
        for (String[] l : ls) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            String k = w.get(0);
            if ((k.equals("map") || k.equals("objects") || k.equals("end")) && mapNo >= 0) {
                if (size == null || used == null || used.isEmpty() || cells.isEmpty()) throw bad(f, ln, "map " + mapNo + " needs size, chips and cells");
                mapEntries.put(mapNo, mapBytes(used, size, cells));
                put(image, mapImage(chips, used));
                mapNo = -1;
            }
            if ((k.equals("map") || k.equals("objects") || k.equals("end")) && objNo >= 0) {
                Out o = new Out();
                o.u8(events.size());  for (int[] v : events) for (int x : v) o.u8(x);
                o.u8(enemies.size()); for (int[] v : enemies) for (int x : v) o.u8(x);
                o.u8(objects.size()); for (int[] v : objects) for (int x : v) o.u8(x);
                objEntries.put(objNo, o.get());
                objNo = -1;
            }
            int[] v = new int[w.size() - 1];
            if (!k.equals("map"))
                for (int i = 1; i < w.size(); i++) v[i - 1] = num(f, ln, w.get(i));
            switch (k) {
                case "end" -> { }
                case "map" -> { mapNo = num(f, ln, w.get(1)); image = w.get(2); size = null; used = new ArrayList<>(); cells = new ArrayList<>(); }
                case "size" -> size = v;
                case "chips" -> {
                    for (int x : v) {
                        if (x < 0 || x >= chips.length) throw bad(f, ln, "chip row " + x + " is not in csv/chips.csv");
                        used.add(x);
                    }
                }
                case "cell" -> cells.add(v);
                case "fill" -> {
                    for (int y = v[2]; y <= v[4]; y++) for (int x = v[1]; x <= v[3]; x++) cells.add(new int[] { v[0], x, y, v[5] });
                }
                case "objects" -> { objNo = v[0]; events = new ArrayList<>(); enemies = new ArrayList<>(); objects = new ArrayList<>(); }
                case "event" -> { need(f, ln, v, 7); events.add(v); }
                case "enemy" -> { need(f, ln, v, 7); enemies.add(v); }
                case "object" -> { need(f, ln, v, 10); objects.add(v); }
                default -> throw bad(f, ln, "unknown word " + k);
            }
            if ((k.equals("cell") || k.equals("fill")) && (used == null || v[0] >= used.size()))
                throw bad(f, ln, "used chip " + v[0] + " is not in the map's chips line");
        }
        put("map.pak", pack(fillEntries(mapEntries)));
        put("mobj.pak", pack(fillEntries(objEntries)));
        put("chip.png", chipSheet(chips));
    }

    static void need(String f, int ln, int[] v, int n) { if (v.length != n) throw bad(f, ln, n + " numbers were expected"); }

    /** Entries 0..last; a missing one is three zero bytes: no chips for a map, no events, enemies or objects for a list. */
    static List<byte[]> fillEntries(TreeMap<Integer, byte[]> m) {
        List<byte[]> r = new ArrayList<>();
        int last = m.isEmpty() ? 0 : m.lastKey();
        for (int i = 0; i <= last; i++) r.add(m.getOrDefault(i, new byte[3]));
        return r;
    }

    /** The chip table's rows: {image, column, size10} (as the game reads csv/chips.csv). */
    static int[][] chipRows() throws IOException {
        byte[] t = assets.get("chip.tbl");
        int rows = le(t, 0), cols = le(t, 4);
        int[][] r = new int[rows][3];
        for (int i = 0; i < rows; i++) for (int c = 0; c < 3; c++) r[i][c] = le(t, 8 + cols + 4 * (i * cols + c));
        return r;
    }

    static int le(byte[] b, int p) { return (b[p] & 255) | (b[p + 1] & 255) << 8 | (b[p + 2] & 255) << 16 | b[p + 3] << 24; }

    static int chipHeight(int size10) { return 48 + 24 * ((size10 + 9) / 10); }

    static byte[] mapBytes(List<Integer> used, int[] size, List<int[]> cells) {
        Out o = new Out();
        o.u8(0).u8(0).u8(used.size());
        for (int c : used) o.i16(c);
        o.u8(size[0]).u8(size[1]).u8(size[2]);
        o.i16(cells.size());
        for (int[] c : cells) o.u8(c[0]).u8(c[1]).u8(c[2]).u8(c[3]);
        return o.get();
    }

    /** A block: a diamond top face and two shaded sides, filling a 96 x H chip area. */
    static void block(Graphics2D g, int x, int y, int h, Color c) {
        int side = h - 48;
        g.setColor(c.darker());
        g.fillPolygon(new int[] { x, x + 48, x + 48, x }, new int[] { y + 24, y + 48, y + 48 + side, y + 24 + side }, 4);
        g.setColor(c.darker().darker());
        g.fillPolygon(new int[] { x + 48, x + 96, x + 96, x + 48 }, new int[] { y + 48, y + 24, y + 24 + side, y + 48 + side }, 4);
        g.setColor(c);
        g.fillPolygon(new int[] { x, x + 48, x + 96, x + 48 }, new int[] { y + 24, y, y + 24, y + 48 }, 4);
    }

    static final Color[] CHIP_COLOURS = { new Color(0x5a9e4b), new Color(0x9c8459), new Color(0x4f7fc9), new Color(0x8c8c8c),
        new Color(0xc9b458), new Color(0x555555), new Color(0xa05a5a), new Color(0x7a5aa0) };

    static BufferedImage chipImage(int w, int h) { return new BufferedImage(Math.max(w, 96), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB); }

    static byte[] mapImage(int[][] chips, List<Integer> used) throws IOException {
        int x = 0, y = 0, maxY = 0;
        List<int[]> at = new ArrayList<>();
        for (int c : used) {                      // the game's RectCnv layout
            int h = chipHeight(chips[c][2]);
            if (h + y > 765) { x += 96; y = 0; }
            at.add(new int[] { x, y, h });
            y += h;
            maxY = Math.max(maxY, y);
        }
        BufferedImage im = chipImage(x + 96, maxY);
        Graphics2D g = graphics(im);
        for (int i = 0; i < used.size(); i++) block(g, at.get(i)[0], at.get(i)[1], at.get(i)[2], CHIP_COLOURS[chips[used.get(i)][0] & 7]);
        g.dispose();
        return png(im);
    }

    static byte[] chipSheet(int[][] chips) throws IOException {
        int w = 96, h = 1, y = 0, col = -1;
        int[] ys = new int[chips.length];
        for (int i = 0; i < chips.length; i++) {   // the game's RectOrg layout
            if (chips[i][1] != col) { col = chips[i][1]; y = 0; }
            ys[i] = y;
            y += chipHeight(chips[i][2]);
            w = Math.max(w, (col + 1) * 96);
            h = Math.max(h, y);
        }
        BufferedImage im = chipImage(w, h);
        Graphics2D g = graphics(im);
        for (int i = 0; i < chips.length; i++) block(g, chips[i][1] * 96, ys[i], chipHeight(chips[i][2]), CHIP_COLOURS[chips[i][0] & 7]);
        g.dispose();
        return png(im);
    }

    // ---------------------------------------------------------------- scripts
    // scripts/sN.txt (N = 1..5) becomes sN.pak (IDs 587..591):
    //   script N                 starts entry N (entries not given hold the empty script)
    //   one statement per line, a list of words:
    //     Csl Wit Dsp Snd Msg Obj Itm Jmp Map Eft Scp Sel Rur Cha    a function (its group)
    //     NUMBER                 a number
    //     "text"                 a message or choice text
    //     if goto                control words; ( ) and or  == != > >= < <=  = += -=   operators
    //     F12                    event flag 12
    //     T:V                    a raw token of type T with value V
    //   "&" at the start of a line runs it in the same frame as the line before (one group).

    static final List<String> FUNCS = List.of("Csl", "Wit", "Dsp", "Snd", "Msg", "Obj", "Itm", "Jmp", "Map", "Eft", "Scp", "Sel", "Rur", "Cha");

    static void scripts() throws IOException {
        for (int p = 1; p <= 5; p++) {
            String f = "scripts/s" + p + ".txt";
            TreeMap<Integer, byte[]> entries = new TreeMap<>();
            List<String[]> ls = lines(f);
            ls.add(new String[] { "0", "script -1" });
            int no = -1;
            List<List<String>> body = null;
            List<Boolean> joined = null;
            int start = 0;
            for (String[] l : ls) {
                int ln = Integer.parseInt(l[0]);
                List<String> w = words(l[1]);
                if (w.get(0).equals("script")) {
                    if (no >= 0) entries.put(no, scriptBytes(f, start, body, joined));
                    no = num(f, ln, w.get(1));
                    body = new ArrayList<>(); joined = new ArrayList<>(); start = ln;
                    continue;
                }
                if (body == null) throw bad(f, ln, "a 'script N' line must come first");
                boolean j = w.get(0).equals("&");
                if (j) w = w.subList(1, w.size());
                body.add(w); joined.add(j);
            }
            List<byte[]> list = new ArrayList<>();
            int last = entries.isEmpty() ? 0 : entries.lastKey();
            for (int i = 0; i <= last; i++) list.add(entries.getOrDefault(i, scriptBytes(f, 0, List.of(List.of("0:0")), List.of(false))));
            put("s" + p + ".pak", pack(list));
        }
    }

    static final Map<String, int[]> WORDS = Map.ofEntries(
        Map.entry("if", new int[] { 1, 0 }), Map.entry("goto", new int[] { 1, 2 }),
        Map.entry("and", new int[] { 3, 0 }), Map.entry("or", new int[] { 3, 1 }),
        Map.entry("(", new int[] { 3, 13 }), Map.entry(")", new int[] { 3, 14 }));

    static byte[] scriptBytes(String f, int ln0, List<List<String>> body, List<Boolean> joined) {
        List<Integer> params = new ArrayList<>();
        List<String> strings = new ArrayList<>();
        Out data = new Out();
        if (body.isEmpty()) throw bad(f, ln0, "a script needs a line");
        for (int i = 0; i < body.size(); i++) {
            List<String> w = body.get(i);
            if (w.size() >= 15) throw bad(f, ln0, "a line holds at most 14 words");
            int group = 1;
            if (!joined.get(i)) while (i + group < body.size() && joined.get(i + group)) group++;
            data.u8(w.size()).u8(joined.get(i) ? 0 : group == 1 ? 0xFF : group);
            for (String word : w) {
                int type, value;
                if (isString(word)) {
                    type = 8;
                    byte[] b = sjis(f, ln0, str(word).isEmpty() ? " " : str(word));
                    if (b.length > 255) throw bad(f, ln0, "a text is longer than 255 bytes");
                    strings.add(str(word).isEmpty() ? " " : str(word));
                    data.u8(type).u8(strings.size() - 1);
                    continue;
                } else if (FUNCS.contains(word)) { type = 2; value = FUNCS.indexOf(word); }
                else if (WORDS.containsKey(word)) { type = WORDS.get(word)[0]; value = WORDS.get(word)[1]; }
                else if (word.matches("F\\d+")) { type = 5; value = Integer.parseInt(word.substring(1)); }
                else if (word.matches("\\d+:-?\\d+")) { String[] p = word.split(":"); type = Integer.parseInt(p[0]); value = Integer.parseInt(p[1]); }
                else { type = 4; value = num(f, ln0, word); }
                int at = params.indexOf(value);
                if (at < 0) { params.add(value); at = params.size() - 1; }
                if (at > 255) throw bad(f, ln0, "more than 256 different numbers in one script");
                data.u8(type).u8(at);
            }
        }
        if (strings.size() > 255) throw bad(f, ln0, "more than 255 texts in one script");
        Out head = new Out();
        for (int v : params) head.i16(v);
        for (String s : strings) { byte[] b = s.getBytes(SJIS); head.u8(b.length).bytes(b); }
        Out o = new Out();
        o.bytes(new byte[8]).i16(body.size()).u8(params.size()).u8(strings.size());
        o.i32(20).i32(20 + head.size());
        o.bytes(head.get()).bytes(data.get());
        return o.get();
    }

    // ---------------------------------------------------------------- font
    // font.txt:
    //   size N         the size the game draws text at (its base size, 32)
    //   face NAME      the font to draw the glyphs with (a Java logical font: SansSerif, ..)
    //   chars "..."    characters strings built by the code use (besides the texts and scripts)
    // The glyph set is ASCII 0x20..0x7E, the chars lines and every character of the texts and scripts.
    // font.fnt: i32 line height, i32 count, per glyph {i32 id, i32 x, y, w, h, i32 dx, dy, u16 advance};
    // the id is the UTF-16 unit with its two bytes swapped. font.png: white glyphs the game tints.

    static void font() throws IOException {
        String f = "font.txt";
        int size = 32;
        String face = Font.SANS_SERIF;
        for (String[] l : lines(f)) {
            int ln = Integer.parseInt(l[0]);
            List<String> w = words(l[1]);
            switch (w.get(0)) {
                case "size" -> size = num(f, ln, w.get(1));
                case "face" -> face = w.get(1);
                case "chars" -> { for (char c : str(w.get(1)).toCharArray()) usedChars.add(c); }
                default -> throw bad(f, ln, "unknown word " + w.get(0));
            }
        }
        for (char c = 0x20; c < 0x7F; c++) usedChars.add(c);
        Font font = new Font(face, Font.PLAIN, size * 3 / 4);
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        FontMetrics fm = graphics(probe).getFontMetrics(font);
        List<Character> chars = new ArrayList<>(usedChars);
        List<int[]> sizes = new ArrayList<>();
        for (char c : chars) sizes.add(new int[] { Math.max(1, fm.stringWidth(shown(font, c))) + 2, size });
        int[] sheet = new int[2];
        int[][] at = shelf(sizes, 1024, sheet);
        BufferedImage im = new BufferedImage(sheet[0], sheet[1], BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = graphics(im);
        g.setFont(font);
        g.setColor(Color.WHITE);
        int base = (size - fm.getHeight()) / 2 + fm.getAscent();
        Out o = new Out();
        o.i32(size).i32(chars.size());
        for (int i = 0; i < chars.size(); i++) {
            char c = chars.get(i);
            g.drawString(shown(font, c), at[i][0] + 1, at[i][1] + base);
            int id = ((c & 0xFF) << 8) | (c >> 8);
            o.i32(id).i32(at[i][0]).i32(at[i][1]).i32(sizes.get(i)[0]).i32(size).i32(0).i32(0).i16(fm.stringWidth(shown(font, c)));
        }
        g.dispose();
        put("font.fnt", o.get());
        put("font.png", png(im));
    }

    /** What a glyph shows: the character, its plain form (full-width digits -> digits), or a middle dot. */
    static String shown(Font font, char c) {
        if (font.canDisplay(c)) return String.valueOf(c);
        String plain = java.text.Normalizer.normalize(String.valueOf(c), java.text.Normalizer.Form.NFKC);
        if (font.canDisplayUpTo(plain) == -1) return plain;
        return "\u00b7";
    }

    // ---------------------------------------------------------------- sound

    /** 0.1 s of silence: 8 kHz, 8-bit, mono PCM. */
    static byte[] silentWav() {
        int n = 800;
        Out o = new Out();
        o.bytes("RIFF".getBytes()).i32(36 + n).bytes("WAVEfmt ".getBytes());
        o.i32(16).i16(1).i16(1).i32(8000).i32(8000).i16(1).i16(8);
        o.bytes("data".getBytes()).i32(n);
        for (int i = 0; i < n; i++) o.u8(128);
        return o.get();
    }
}
