/*
 * Stand-in of the survey's server: a small working replacement for tests and local runs, since the
 * real server cannot be had here. It serves only the calls the app makes (network/ApiService plus
 * the app-update check), on 127.0.0.1 only, and keeps what it receives under its data folder:
 *
 *   <data>/enqueteur_<code>/sync.json          households, fields, parcels, cultures, carrés by key,
 *                                              markers per parcel (api/sync/all, api/sync/restore)
 *   <data>/enqueteur_<code>/photos.json        photo metadata by (cas_key, champ, parcelle, type, carré)
 *   <data>/enqueteur_<code>/photos/<key>/<nom> the uploaded photo bytes (api/sync/photos[/restore])
 *   <data>/enqueteur_<code>/csdb/<nom>         the backed-up .csdb files (api/csdb/backup, restore)
 *   <data>/apk/*.apk                           placed by hand: the newest one is the app update
 *                                              (api/app/version, api/app/apk)
 *
 * The enumerator (code) is the household's code_enqueteur on sync, the household's owner for a photo,
 * the code_enqueteur query parameter on backup and restores, and X-Agent-Code otherwise. The
 * district/region/departement parameters are not used to pick the data.
 * Answers: {"success":…,"message":…,"data":…}; errors are non-2xx with {"success":false,"message":…}.
 *
 * In-process: StandInServer s = StandInServer.start(0, dir); … s.baseUrl() …; s.stop();
 * By itself:  java -cp target/test-classes:<gson jar> server.StandInServer <port> <data folder>
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StandInServer {

    /** The lists of api/sync/all and the fields that key each row. */
    private static final String[] LISTES = {"menages", "champs", "parcelles", "cultures", "carres"};
    private static final String[][] CLES = {
            {"cas_key"},
            {"cas_key", "id_champ"},
            {"cas_key", "id_champ", "id_parcelle"},
            {"cas_key", "id_champ", "id_parcelle", "id_culture"},
            {"cas_key", "id_champ", "id_parcelle", "numero_carre"}};
    private static final String MARKERS = "parcelleMarkers";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().setPrettyPrinting().create();
    private final File dataDir;
    private final HttpServer http;
    private final ExecutorService pool;

    private record Req(String method, String path, Map<String, String> query, int code, String nom,
                       String contentType, byte[] body) {}

    private record Rep(int status, String type, byte[] bytes, File file) {}

    private record Part(String filename, byte[] bytes) {
        String text() { return new String(bytes, StandardCharsets.UTF_8); }
    }

    /** A refused request: answered with this status and {"success":false,"message":…}. */
    private static final class Refus extends RuntimeException {
        final int status;
        Refus(int status, String message) { super(message); this.status = status; }
    }

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::traiter);
        http.start();
    }

    /** Starts the server on 127.0.0.1:port (0 = a free port), keeping its data under dataDir. */
    public static StandInServer start(int port, File dataDir) throws IOException {
        return new StandInServer(port, dataDir);
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>/", the value for the system property mapus.base_url. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: java server.StandInServer <port> <data folder>");
            System.exit(2);
        }
        StandInServer s = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in server on " + s.baseUrl() + ", data in " + new File(args[1]).getAbsolutePath());
    }

    // ── HTTP ─────────────────────────────────────────────────────────────────

    private void traiter(HttpExchange ex) throws IOException {
        Rep rep;
        try {
            rep = repondre(lire(ex));
        } catch (Refus e) {
            rep = erreur(e.status, e.getMessage());
        } catch (JsonParseException | IllegalArgumentException e) {
            rep = erreur(400, "Requête invalide : " + e.getMessage());
        } catch (Exception e) {
            rep = erreur(500, "Erreur du serveur : " + e);
        }
        ex.getResponseHeaders().set("Content-Type", rep.type);
        try (OutputStream out = ex.getResponseBody()) {
            if (rep.file != null) {
                ex.sendResponseHeaders(rep.status, rep.file.length());
                Files.copy(rep.file.toPath(), out);
            } else {
                ex.sendResponseHeaders(rep.status, rep.bytes.length);
                out.write(rep.bytes);
            }
        }
    }

    private static Req lire(HttpExchange ex) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq), v = eq < 0 ? "" : kv.substring(eq + 1);
            query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        String code = ex.getRequestHeaders().getFirst("X-Agent-Code");
        String nom = ex.getRequestHeaders().getFirst("X-Agent-Nom");
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        return new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), query,
                code != null ? Integer.parseInt(code.trim()) : 0,
                nom != null ? URLDecoder.decode(nom, StandardCharsets.UTF_8) : "",
                ex.getRequestHeaders().getFirst("Content-Type"), body);
    }

    private Rep repondre(Req r) throws Exception {
        synchronized (this) {
            switch (r.method + " " + r.path) {
                case "POST /api/sync/all":            return syncAll(r);
                case "GET /api/sync/restore":         return syncRestore(r);
                case "POST /api/sync/photos":         return photoUpload(r);
                case "GET /api/sync/photos/restore":  return photoRestore(r);
                case "POST /api/csdb/backup":         return csdbBackup(r);
                case "GET /api/csdb/restore":         return csdbRestore(r);
                case "GET /api/app/version":          return appVersion();
                case "GET /api/app/apk":              return appApk();
                default: throw new Refus(404, "Route inconnue : " + r.method + " " + r.path);
            }
        }
    }

    private Rep ok(String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("message", message);
        o.add("data", data);
        return new Rep(200, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }

    private Rep erreur(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return new Rep(status, "application/json; charset=utf-8", gson.toJson(o).getBytes(StandardCharsets.UTF_8), null);
    }

    // ── api/sync ─────────────────────────────────────────────────────────────

    /** Stores each row by its key (a later one replaces it) and replaces each sent parcel's markers. */
    private Rep syncAll(Req r) throws IOException {
        JsonElement body = JsonParser.parseString(new String(r.body, StandardCharsets.UTF_8));
        if (!body.isJsonObject()) throw new Refus(400, "Corps JSON attendu");
        JsonObject p = body.getAsJsonObject();
        Map<String, Integer> codeParCas = new HashMap<>();
        for (JsonElement m : liste(p, "menages")) {
            JsonObject o = m.getAsJsonObject();
            if (o.has("code_enqueteur") && !o.get("code_enqueteur").isJsonNull())
                codeParCas.put(cle(o, CLES[0]), o.get("code_enqueteur").getAsInt());
        }
        Map<Integer, JsonObject> stores = new LinkedHashMap<>();
        int n = 0;
        for (int i = 0; i < LISTES.length; i++)
            for (JsonElement e : liste(p, LISTES[i])) {
                JsonObject o = e.getAsJsonObject();
                String cle = cle(o, CLES[i]);
                store(stores, enqueteurDe(o, codeParCas, r.code)).getAsJsonObject(LISTES[i]).add(cle, o);
                n++;
            }
        Map<Integer, Map<String, JsonArray>> markers = new LinkedHashMap<>();
        for (JsonElement e : liste(p, MARKERS)) {
            JsonObject o = e.getAsJsonObject();
            String parcelle = cle(o, CLES[2]);
            markers.computeIfAbsent(enqueteurDe(o, codeParCas, r.code), k -> new LinkedHashMap<>())
                    .computeIfAbsent(parcelle, k -> new JsonArray()).add(o);
        }
        for (Map.Entry<Integer, Map<String, JsonArray>> m : markers.entrySet())
            m.getValue().forEach(store(stores, m.getKey()).getAsJsonObject(MARKERS)::add);
        for (Map.Entry<Integer, JsonObject> s : stores.entrySet()) ecrire(syncFile(s.getKey()), s.getValue());
        return ok("Synchronisation enregistrée : " + n + " ligne(s), " + liste(p, MARKERS).size() + " point(s)"
                + (r.nom.isEmpty() ? "" : " — " + r.nom), JsonNull.INSTANCE);
    }

    /** What was stored for the enumerator, as lists in the entities' field names. */
    private Rep syncRestore(Req r) throws IOException {
        JsonObject s = lireJson(syncFile(enqueteur(r)), nouveauStore());
        JsonObject data = new JsonObject();
        for (String l : LISTES) {
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : s.getAsJsonObject(l).entrySet()) a.add(e.getValue());
            data.add(l, a);
        }
        // The payload carries no origine: a household made on the device has a "MANUEL-" key.
        for (JsonElement m : data.getAsJsonArray("menages")) {
            JsonObject o = m.getAsJsonObject();
            o.addProperty("origine", o.get("cas_key").getAsString().startsWith("MANUEL-") ? "MANUEL" : "CSDB");
        }
        JsonArray markers = new JsonArray();
        for (Map.Entry<String, JsonElement> e : s.getAsJsonObject(MARKERS).entrySet()) markers.addAll(e.getValue().getAsJsonArray());
        data.add(MARKERS, markers);
        return ok("Données de l'enquêteur " + enqueteur(r), data);
    }

    private JsonObject store(Map<Integer, JsonObject> stores, int code) throws IOException {
        if (!stores.containsKey(code)) stores.put(code, lireJson(syncFile(code), nouveauStore()));
        return stores.get(code);
    }

    private static JsonObject nouveauStore() {
        JsonObject s = new JsonObject();
        for (String l : LISTES) s.add(l, new JsonObject());
        s.add(MARKERS, new JsonObject());
        return s;
    }

    /** The enumerator of a row: its household's code in this payload, else the one that stored it, else X-Agent-Code. */
    private int enqueteurDe(JsonObject o, Map<String, Integer> codeParCas, int defaut) throws IOException {
        String cas = cle(o, CLES[0]);
        return codeParCas.containsKey(cas) ? codeParCas.get(cas) : enqueteurDe(cas, defaut);
    }

    private int enqueteurDe(String cas, int defaut) throws IOException {
        File[] dirs = dataDir.listFiles((d, n) -> n.startsWith("enqueteur_"));
        if (dirs != null) for (File d : dirs)
            if (lireJson(new File(d, "sync.json"), nouveauStore()).getAsJsonObject("menages").has(cas))
                return Integer.parseInt(d.getName().substring("enqueteur_".length()));
        return defaut;
    }

    // ── api/sync/photos ──────────────────────────────────────────────────────

    /** Stores the bytes and the metadata; a later photo of the same parcel (or carré and type) replaces it. */
    private Rep photoUpload(Req r) throws IOException {
        Map<String, Part> parts = multipart(r);
        Part file = requis(parts, "file");
        String cas = requis(parts, "cas_key").text(), type = requis(parts, "photo_type").text();
        JsonObject meta = new JsonObject();
        meta.addProperty("cas_key", cas);
        meta.addProperty("id_champ", Integer.parseInt(requis(parts, "id_champ").text()));
        meta.addProperty("id_parcelle", Integer.parseInt(requis(parts, "id_parcelle").text()));
        meta.addProperty("photo_type", type);
        if (!"POURTOUR".equals(type)) meta.addProperty("numero_carre", Integer.parseInt(requis(parts, "numero_carre").text()));
        for (String k : new String[]{"latitude", "longitude"})
            if (parts.containsKey(k)) meta.addProperty(k, Double.parseDouble(parts.get(k).text()));
        meta.addProperty("date_prise", parts.containsKey("date_prise") ? parts.get("date_prise").text() : "");

        String cle = nomSur(cas + "_" + meta.get("id_champ") + "_" + meta.get("id_parcelle") + "_" + type
                + (meta.has("numero_carre") ? "_" + meta.get("numero_carre") : ""));
        String chemin = "photos/" + cle + "/" + nomSur(file.filename != null ? file.filename : "photo.jpg");
        File enq = dossier(enqueteurDe(cas, r.code));
        File dir = new File(enq, "photos/" + cle);
        File[] anciennes = dir.listFiles();
        if (anciennes != null) for (File f : anciennes) f.delete();
        dir.mkdirs();
        Files.write(new File(enq, chemin).toPath(), file.bytes);
        meta.addProperty("file_path", chemin);
        File index = new File(enq, "photos.json");
        JsonObject photos = lireJson(index, new JsonObject());
        photos.add(cle, meta);
        ecrire(index, photos);
        JsonObject data = new JsonObject();
        data.addProperty("file_path", chemin);
        return ok("Photo enregistrée", data);
    }

    /** A zip: manifest.json first, then each photo under the name given as its file_path. */
    private Rep photoRestore(Req r) throws IOException {
        File enq = dossier(enqueteur(r));
        JsonObject photos = lireJson(new File(enq, "photos.json"), new JsonObject());
        JsonObject manifest = new JsonObject();
        manifest.add("parcelle", new JsonArray());
        manifest.add("carre", new JsonArray());
        for (Map.Entry<String, JsonElement> e : photos.entrySet()) {
            JsonObject m = e.getValue().getAsJsonObject();
            manifest.getAsJsonArray("POURTOUR".equals(m.get("photo_type").getAsString()) ? "parcelle" : "carre").add(m);
        }
        Map<String, byte[]> entrees = new LinkedHashMap<>();
        entrees.put("manifest.json", gson.toJson(manifest).getBytes(StandardCharsets.UTF_8));
        for (Map.Entry<String, JsonElement> e : photos.entrySet()) {
            String chemin = e.getValue().getAsJsonObject().get("file_path").getAsString();
            entrees.put(chemin, Files.readAllBytes(new File(enq, chemin).toPath()));
        }
        return zip(entrees);
    }

    // ── api/csdb ─────────────────────────────────────────────────────────────

    private Rep csdbBackup(Req r) throws IOException {
        Part file = requis(multipart(r), "file");
        String nom = nomSur(file.filename != null ? file.filename : "sauvegarde.csdb");
        File dir = new File(dossier(enqueteur(r)), "csdb");
        dir.mkdirs();
        Files.write(new File(dir, nom).toPath(), file.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("fichier", nom);
        return ok("Fichier sauvegardé : " + nom, data);
    }

    private Rep csdbRestore(Req r) throws IOException {
        File[] files = new File(dossier(enqueteur(r)), "csdb").listFiles((d, n) -> n.toLowerCase().endsWith(".csdb"));
        if (files == null || files.length == 0)
            throw new Refus(404, "Aucune sauvegarde .csdb pour l'enquêteur " + enqueteur(r));
        Arrays.sort(files);
        Map<String, byte[]> entrees = new LinkedHashMap<>();
        for (File f : files) entrees.put(f.getName(), Files.readAllBytes(f.toPath()));
        return zip(entrees);
    }

    // ── api/app (update check) ───────────────────────────────────────────────

    private File apk() {
        File[] apks = new File(dataDir, "apk").listFiles((d, n) -> n.toLowerCase().endsWith(".apk"));
        if (apks == null || apks.length == 0) return null;
        return Arrays.stream(apks).max(Comparator.comparingLong(File::lastModified).thenComparing(File::getName)).get();
    }

    /** version_code and version_name read with aapt from the newest .apk of <data>/apk, and its SHA-256. */
    private Rep appVersion() throws Exception {
        File apk = apk();
        if (apk == null) return ok("Aucune mise à jour", JsonNull.INSTANCE);
        Process p = new ProcessBuilder("aapt", "dump", "badging", apk.getAbsolutePath()).redirectErrorStream(true).start();
        String badging = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher code = Pattern.compile("versionCode='(\\d+)'").matcher(badging);
        Matcher name = Pattern.compile("versionName='([^']*)'").matcher(badging);
        if (p.waitFor() != 0 || !code.find()) throw new Refus(500, "APK illisible (" + apk.getName() + ") : " + badging.trim());
        JsonObject data = new JsonObject();
        data.addProperty("version_code", Integer.parseInt(code.group(1)));
        data.addProperty("version_name", name.find() ? name.group(1) : "");
        data.addProperty("sha256", HexFormat.of().formatHex(
                MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(apk.toPath()))));
        return ok("Version " + data.get("version_name").getAsString(), data);
    }

    private Rep appApk() {
        File apk = apk();
        if (apk == null) throw new Refus(404, "Aucun APK disponible");
        return new Rep(200, "application/vnd.android.package-archive", null, apk);
    }

    // ── Helpers ──────────────────────────────────────────────────────────────

    /** code_enqueteur of the query, else X-Agent-Code. */
    private static int enqueteur(Req r) {
        String q = r.query.get("code_enqueteur");
        return q != null && !q.isEmpty() ? Integer.parseInt(q) : r.code;
    }

    private File dossier(int code) { return new File(dataDir, "enqueteur_" + code); }

    private File syncFile(int code) { return new File(dossier(code), "sync.json"); }

    private static JsonArray liste(JsonObject p, String nom) {
        return p.has(nom) && p.get(nom).isJsonArray() ? p.getAsJsonArray(nom) : new JsonArray();
    }

    private static String cle(JsonObject o, String[] champs) {
        StringBuilder sb = new StringBuilder();
        for (String c : champs) {
            if (!o.has(c)) throw new Refus(400, "Champ " + c + " manquant");
            sb.append(sb.length() == 0 ? "" : "|").append(o.get(c).getAsString());
        }
        return sb.toString();
    }

    private static String nomSur(String nom) {
        return new File(nom).getName().replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private JsonObject lireJson(File f, JsonObject siAbsent) throws IOException {
        return f.exists() ? JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject() : siAbsent;
    }

    private void ecrire(File f, JsonObject o) throws IOException {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), gson.toJson(o));
    }

    private static Rep zip(Map<String, byte[]> entrees) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entrees.entrySet()) {
                z.putNextEntry(new ZipEntry(e.getKey()));
                z.write(e.getValue());
                z.closeEntry();
            }
        }
        return new Rep(200, "application/zip", bytes.toByteArray(), null);
    }

    private static Part requis(Map<String, Part> parts, String nom) {
        Part p = parts.get(nom);
        if (p == null) throw new Refus(400, "Partie " + nom + " manquante");
        return p;
    }

    /** multipart/form-data: each part by its name, with its file name (if any) and its bytes. */
    private static Map<String, Part> multipart(Req r) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(r.contentType != null ? r.contentType : "");
        if (!b.find()) throw new Refus(400, "multipart/form-data attendu");
        byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[r.body.length + 2];
        data[0] = '\r'; data[1] = '\n';
        System.arraycopy(r.body, 0, data, 2, r.body.length);
        Pattern nameP = Pattern.compile("name=\"([^\"]*)\""), fileP = Pattern.compile("filename=\"([^\"]*)\"");
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(data, delim, 0);
        while (pos >= 0 && pos + delim.length + 1 < data.length && data[pos + delim.length] != '-') {
            int debut = pos + delim.length + 2;
            int entete = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), debut);
            int fin = entete < 0 ? -1 : indexOf(data, delim, entete + 4);
            if (fin < 0) throw new Refus(400, "multipart tronqué");
            String headers = new String(data, debut, entete - debut, StandardCharsets.UTF_8);
            Matcher n = nameP.matcher(headers.replaceAll("filename=\"[^\"]*\"", "")), f = fileP.matcher(headers);
            if (n.find()) parts.put(n.group(1), new Part(f.find() ? f.group(1) : null, Arrays.copyOfRange(data, entete + 4, fin)));
            pos = fin;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] motif, int depuis) {
        outer:
        for (int i = depuis; i <= data.length - motif.length; i++) {
            for (int j = 0; j < motif.length; j++) if (data[i + j] != motif[j]) continue outer;
            return i;
        }
        return -1;
    }
}
