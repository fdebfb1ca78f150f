// Stand-in for the alarm centre's socket (the app's AlarmSocketHelper, TCP port 5990): one line per
// message, the login in plain JSON, everything after it AES/CBC keyed by the session id (key: its
// last 16 characters, IV: its first 16) in Base64. It sends the workers an alarm concerns its
// message 60, the alarm's history on request (61) and every later step (51-59, 62); it records
// their acts (501-506, 511) as steps and answers each with an ack, and keeps their positions (102).
// State lives in the backend stand-in's data: alarms, alarm_steps, worker_positions.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AlarmSocketServer {

    /** One connected app. */
    private class Client {
        Socket socket;
        PrintWriter out;
        String sid;
        JsonObject user;

        int userId() {
            return BackendServer.id(user);
        }

        synchronized void send(JsonObject message) {
            try {
                out.println(crypt(Cipher.ENCRYPT_MODE, sid, message.toString()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private final BackendServer s;
    private final List<Client> clients = new CopyOnWriteArrayList<>();
    private ServerSocket server;
    /** Logins accepted so far. */
    public volatile int logins;

    public AlarmSocketServer(BackendServer s) {
        this.s = s;
    }

    public void start(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Client c = new Client();
                    c.socket = server.accept();
                    Thread t = new Thread(() -> serve(c), "alarm-socket-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    // closed
                }
            }
        }, "alarm-socket");
        accept.setDaemon(true);
        accept.start();
    }

    public void stop() throws IOException {
        server.close();
        for (Client c : clients) c.socket.close();
    }

    /** True while a worker (user id) is logged in on the socket. */
    public boolean online(int userId) {
        return clients.stream().anyMatch(c -> c.userId() == userId);
    }

    /** Closes a worker's connections, as a dropped network would. */
    public void drop(int userId) throws IOException {
        for (Client c : clients) if (c.userId() == userId) c.socket.close();
    }

    /** A new alarm: kept with its first step (50) and sent as message 60 to the workers it names. */
    public void raise(JsonObject alarm) {
        synchronized (s.db) {
            alarm.addProperty("status", 102);
            s.list("alarms").add(stamped(alarm));
            JsonObject first = alarm.deepCopy();
            first.remove("workers");
            first.remove("contacts");
            first.addProperty("msg_type", 50);
            record(first);
        }
        List<JsonObject> raised = List.of(alarm);
        for (Client c : clients) if (concerns(alarm, c.userId())) c.send(sixty(raised));
    }

    /**
     * A step of an alarm from its device, its family, the centre or another worker: kept (positions
     * 51/52 only sent), a 57 (status) or 59 (overtime) ends the alarm; sent to its workers except one.
     */
    public void step(String alarmUuid, JsonObject step, int exceptUserId) {
        JsonObject alarm;
        synchronized (s.db) {
            alarm = s.find("alarms", "alarm_uuid", alarmUuid);
            step.addProperty("alarm_uuid", alarmUuid);
            int type = step.get("msg_type").getAsInt();
            if (type != 51 && type != 52) record(step);
            if (type == 57 || type == 59) alarm.addProperty("status", type == 57 ? step.get("status").getAsInt() : 2);
        }
        for (Client c : clients) if (c.userId() != exceptUserId && concerns(alarm, c.userId())) c.send(step);
    }

    private void record(JsonObject step) {
        s.list("alarm_steps").add(stamped(step));
    }

    private static JsonObject stamped(JsonObject o) {
        String now = BackendServer.now();
        if (!o.has("create_datetime")) o.addProperty("create_datetime", now);
        if (!o.has("update_datetime")) o.addProperty("update_datetime", now);
        return o;
    }

    static boolean concerns(JsonObject alarm, int userId) {
        for (JsonElement w : alarm.getAsJsonArray("workers")) if (w.getAsInt() == userId) return true;
        return false;
    }

    /** The live alarms that concern a worker. */
    private List<JsonObject> live(int userId) {
        List<JsonObject> live = new ArrayList<>();
        synchronized (s.db) {
            for (JsonElement e : s.list("alarms")) {
                JsonObject alarm = e.getAsJsonObject();
                if (alarm.get("status").getAsInt() == 102 && concerns(alarm, userId)) live.add(alarm);
            }
        }
        return live;
    }

    /** Message 60: alarms for a worker to answer. */
    private static JsonObject sixty(List<JsonObject> alarms) {
        JsonArray data = new JsonArray();
        for (JsonObject alarm : alarms) {
            JsonObject a = alarm.deepCopy();
            a.addProperty("msg_type", 60);
            data.add(a);
        }
        JsonObject m = message(60);
        m.add("data", data);
        return m;
    }

    private static JsonObject message(int type) {
        JsonObject m = new JsonObject();
        m.addProperty("msg_type", type);
        return m;
    }

    private void serve(Client c) {
        try (Socket socket = c.socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            c.out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
            String line;
            while ((line = in.readLine()) != null) {
                if (c.user == null) {
                    // The login, in plain JSON: {"msg_type":119,"token":<sid>}; an unknown token gets no answer.
                    JsonObject login = JsonParser.parseString(line).getAsJsonObject();
                    c.sid = login.get("token").getAsString();
                    c.user = s.sessionUser(c.sid);
                    if (c.user == null) continue;
                    clients.add(c);
                    logins++;
                    JsonObject reply = message(119);
                    reply.addProperty("code", 0);
                    c.send(reply);
                    List<JsonObject> live = live(c.userId());
                    if (!live.isEmpty()) c.send(sixty(live));
                } else {
                    handle(c, JsonParser.parseString(crypt(Cipher.DECRYPT_MODE, c.sid, line)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            // the app went away
        } finally {
            clients.remove(c);
        }
    }

    private void handle(Client c, JsonObject m) {
        if (!m.has("msg_type")) return; // a heartbeat
        int type = m.get("msg_type").getAsInt();
        String uuid = m.has("alarm_uuid") ? m.get("alarm_uuid").getAsString() : null;
        JsonObject alarm;
        synchronized (s.db) {
            alarm = uuid == null ? null : s.find("alarms", "alarm_uuid", uuid);
        }
        if (type == 510) {
            // The history of an alarm (61): its steps, oldest first.
            JsonObject reply = message(61);
            reply.add("data", AlarmApi.steps(s, uuid));
            c.send(reply);
            return;
        }
        JsonObject ack = message(type);
        if (type == 102) {
            // A worker's position: kept; within an alarm also shown to its workers (52).
            synchronized (s.db) {
                JsonObject p = s.find("worker_positions", "user_id", c.userId());
                if (p == null) s.list("worker_positions").add(p = new JsonObject());
                p.addProperty("user_id", c.userId());
                p.add("gps_lat", m.get("gps_lat"));
                p.add("gps_lng", m.get("gps_lng"));
            }
            if (alarm != null && alarm.get("status").getAsInt() == 102) {
                m.addProperty("msg_type", 52);
                m.addProperty("key", "worker-" + c.userId());
                step(uuid, m, -1);
            }
        } else if (alarm == null || alarm.get("status").getAsInt() != 102) {
            ack.addProperty("code", 1);
            ack.addProperty("msg", "该求救已结束");
            c.send(ack);
            return;
        } else {
            // 501-506 and 511 become steps 53-58 and 62 for the alarm's other workers.
            m.addProperty("msg_type", type == 511 ? 62 : type - 448);
            m.addProperty("key", "worker-" + c.userId());
            step(uuid, m, c.userId());
        }
        ack.addProperty("code", 0);
        ack.addProperty("msg", "");
        c.send(ack);
    }

    private static String crypt(int mode, String sid, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(sid.substring(sid.length() - 16).getBytes(StandardCharsets.US_ASCII), "AES"),
                new IvParameterSpec(sid.substring(0, 16).getBytes(StandardCharsets.US_ASCII)));
        if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }
}
