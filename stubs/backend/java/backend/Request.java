package backend;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One POST request to the backend stand-in: its fields (form-encoded, or the text parts of a
 * multipart body, read as raw UTF-8 whatever their Content-Type) and its file parts. A repeated
 * key (plateColorList=1&plateColorList=2) keeps every value.
 */
public class Request {

    /** A file part of a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    public final boolean multipart;
    public final Map<String, List<String>> fields = new LinkedHashMap<>();
    public final Map<String, Part> files = new HashMap<>();

    Request(String contentType, byte[] body) {
        multipart = contentType != null && contentType.startsWith("multipart/");
        if (multipart) {
            parseMultipart(param(contentType, "boundary"), body);
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    add(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
    }

    /** The first value of the field, or null when it wasn't sent. */
    public String field(String name) {
        List<String> values = fields.get(name);
        return values == null ? null : values.get(0);
    }

    public Integer intField(String name) {
        String value = field(name);
        return value == null || value.isEmpty() ? null : Integer.valueOf(value);
    }

    public Long longField(String name) {
        String value = field(name);
        return value == null || value.isEmpty() ? null : Long.valueOf(value);
    }

    private void add(String name, String value) {
        fields.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
    }

    /** Parts are cut at "--boundary"; each has headers, an empty line, its content and a CRLF. */
    private void parseMultipart(String boundary, byte[] body) {
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the cutting
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : raw.split(Pattern.quote("--" + boundary))) {
            int headEnd = chunk.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = chunk.substring(0, headEnd);
            byte[] content = chunk.substring(headEnd + 4, chunk.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String filename = param(head, "filename");
            if (filename == null) {
                add(param(head, "name"), new String(content, StandardCharsets.UTF_8));
            } else {
                files.put(param(head, "name"), new Part(filename, content));
            }
        }
    }

    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"?([^\";\\r\\n]*)\"?").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
