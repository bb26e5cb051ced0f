package stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The photo upload (POST .../com/prinolix/fileUpload, multipart/form-data): every part with a file
 * name is kept, and the reply's data maps each file name to its address, {"pathList": {...}}.
 */
final class Uploads {
    private Uploads() {
    }

    static JsonObject receive(Store store, String contentType, byte[] body) {
        JsonObject reply = new JsonObject();
        JsonObject paths = new JsonObject();
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            byte[] boundary = ("--" + contentType.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int start = pos + boundary.length + 2;
                int next = indexOf(body, boundary, start);
                if (next < 0) break;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                int f = headers.indexOf("filename=\"");
                if (f >= 0) {
                    String name = headers.substring(f + 10, headers.indexOf('"', f + 10));
                    byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                    if (content.length > 0) paths.addProperty(name, store.saveUpload(name, content));
                }
                pos = next;
            }
        }
        if (paths.size() == 0) {
            reply.addProperty("respCode", "02");
            reply.addProperty("respMsg", "没有收到文件");
        } else {
            reply.addProperty("respCode", "01");
            reply.addProperty("respMsg", "上传成功");
            JsonObject data = new JsonObject();
            data.add("pathList", paths);
            reply.add("data", data);
        }
        StandInServer.log("fileUpload -> " + reply.get("respCode").getAsString());
        return reply;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
