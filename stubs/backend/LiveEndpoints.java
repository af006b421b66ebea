// Part of the backend stand-in (BackendServer): the endpoints of one area of the app, registered from Endpoints.
// The live room server of the SDK (tv.buka.sdk): live/connect hands out a session and the address of the push socket;
// the client greets the socket with its session (0x10 {session_id}) and the server answers 0x01 with the same. Then the
// session logs into its room (user list, stream list), sends RPCs (to one session or the room) and creates and deletes
// streams. The room hears of it through pushed TLV frames: 0x21 user in, 0x22 user out, 0x24 {num_user}, 0x13 rpc,
// 0x31 stream created, 0x32 stream destroyed. A push socket that ends takes its session out of its room.
// Also the discussion posts' old-host calls (conclusion, close, join and leave the publishers) on the circle's posts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class LiveEndpoints {

    static final char HELLO = 0x10;
    static final char WELCOME = 0x01;
    static final char RPC = 0x13;
    static final char USER_IN = 0x21;
    static final char USER_OUT = 0x22;
    static final char USER_NUM = 0x24;
    static final char STREAM_CREATED = 0x31;
    static final char STREAM_DESTROYED = 0x32;

    /** a discussion's publishers at most (MemberTalkActivity lets 4 people talk) */
    static final int MAX_PUBLISHERS = 4;

    static void register(BackendServer server) {
        final Store store = server.store();
        final Live live;
        try {
            live = new Live(store);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.closeOnStop(live.push);
        live.start();

        server.live("live/connect", call -> {
            if (call.param("organization_cipher", "").isEmpty() || call.param("room_id", "").isEmpty()) {
                throw new Fail(1, "参数错误");
            }
            Session s = new Session("s" + store.nextId(), call.param("room_id"), call.param("organization_cipher"));
            live.sessions.put(s.id, s);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("session_id", s.id);
            data.put("ip", live.push.getInetAddress().getHostAddress());
            data.put("port", live.push.getLocalPort());
            return data;
        });
        server.live("live/room/{room}/session/{sid}/login", call -> {
            Session s = live.session(call.pathParam("sid"), call.pathParam("room"));
            if (!s.cipher.equals(call.param("organization_cipher"))) {
                throw new Fail(3, "机构密钥错误");
            }
            if (!s.id.equals(call.param("session_id")) || call.param("user_id", "").isEmpty()) {
                throw new Fail(1, "参数错误");
            }
            boolean first = s.user == null;
            s.user = block(call);
            List<String> users = new ArrayList<>();
            List<String> streams = new ArrayList<>();
            for (Session m : live.room(s.room)) {
                users.add(m.user.toString());
                for (JsonObject stream : m.streams.values()) {
                    streams.add(stream.toString());
                }
            }
            if (first) {
                live.pushToRoom(s, USER_IN, s.user);
                live.pushNum(s.room);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            // the entries as json texts: the client reads each with getString and parses it
            data.put("user_list", users);
            data.put("stream_list", streams);
            data.put("timestamp", System.currentTimeMillis() / 1000);
            return data;
        });
        server.live("live/room/{room}/rpc", call -> {
            Session s = live.member(call.param("session_id"), call.pathParam("room"));
            live.pushToRoom(s, RPC, block(call));
            return null;
        });
        server.live("live/session/{sid}/rpc", call -> {
            Session s = live.member(call.pathParam("sid"), null);
            Session to = live.sessions.get(call.param("receiver_id", ""));
            if (to == null || to.user == null || !to.room.equals(s.room)) {
                throw new Fail(5, "接收者不在房间");
            }
            live.push(to, RPC, block(call));
            return null;
        });
        server.live("live/stream/id", call -> {
            List<Integer> ids = new ArrayList<>();
            for (int i = call.intParam("count", 1); i > 0; i--) {
                ids.add(store.nextId());
            }
            return ids;
        });
        server.live("live/room/{room}/session/{sid}/stream/{stream}/create", call -> {
            Session s = live.member(call.pathParam("sid"), call.pathParam("room"));
            String id = call.param("aid") + "_" + call.param("vid");
            if (!id.equals(call.pathParam("stream"))) {
                throw new Fail(1, "参数错误");
            }
            JsonObject stream = block(call);
            s.streams.put(id, stream);
            live.pushToRoom(s, STREAM_CREATED, stream);
            return null;
        });
        server.live("live/room/{room}/session/{sid}/stream/{stream}/delete", call -> {
            Session s = live.member(call.pathParam("sid"), call.pathParam("room"));
            JsonObject stream = s.streams.remove(call.pathParam("stream"));
            if (stream == null) {
                throw new Fail(6, "没有这个流");
            }
            live.pushToRoom(s, STREAM_DESTROYED, stream);
            return null;
        });

        // ---- the discussion (a circle post) on the old host ----
        server.old("posts/add/publish.do", call -> {
            Store.User user = call.requireUser();
            JsonObject post = live.discussion(call.intParam("posts_id", 0));
            Set<Integer> publishers = live.publishers(post);
            if (!publishers.contains(user.userId) && publishers.size() >= MAX_PUBLISHERS) {
                throw new Fail(Fail.MESSAGE, "发布人数已满");
            }
            publishers.add(user.userId);
            return Reply.done();
        });
        server.old("posts/delete/publish.do", call -> {
            Store.User user = call.requireUser();
            live.publishers(live.post(call.intParam("posts_id", 0))).remove(user.userId);
            return Reply.done();
        });
        server.old("posts/update/conclustion.do", call -> {
            JsonObject post = live.own(call.requireUser(), call.intParam("posts_id", 0));
            if (call.param("conclustion", "").isEmpty()) {
                throw new Fail(Fail.MESSAGE, "输入不能为空");
            }
            post.addProperty("posts_conclustion", call.param("conclustion"));
            return Reply.done();
        });
        server.old("posts/close.do", call -> {
            JsonObject post = live.own(call.requireUser(), call.intParam("posts_id", 0));
            post.addProperty("flag_closed", 1);
            live.publishers(post).clear();
            return Reply.done();
        });
    }

    /** The request's block: its json values (the TLV body's). */
    static JsonObject block(Call call) {
        JsonObject json = new JsonObject();
        for (Map.Entry<String, String> e : call.params.entrySet()) {
            if (e.getKey().equals("tlv_type") || e.getKey().equals("organization_cipher") || e.getValue() == null) {
                continue;
            }
            json.add(e.getKey(), number(e.getValue()));
        }
        return json;
    }

    /** The body's numbers were read as text; they go back as numbers. */
    private static JsonElement number(String value) {
        if (value.matches("-?(0|[1-9]\\d{0,17})")) {
            return new com.google.gson.JsonPrimitive(Long.parseLong(value));
        }
        return new com.google.gson.JsonPrimitive(value);
    }

    static final class Session {
        final String id;
        final String room;
        final String cipher;
        /** the user block once logged in */
        JsonObject user;
        Socket socket;
        /** "aid_vid" to the stream block */
        final Map<String, JsonObject> streams = new LinkedHashMap<>();

        Session(String id, String room, String cipher) {
            this.id = id;
            this.room = room;
            this.cipher = cipher;
        }
    }

    static final class Live {

        final Store store;
        final ServerSocket push;
        final Map<String, Session> sessions = new HashMap<>();
        /** per discussion post, the users publishing */
        final Map<Integer, Set<Integer>> publishers = new HashMap<>();

        Live(Store store) throws IOException {
            this.store = store;
            push = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        }

        void start() {
            Thread accept = new Thread(() -> {
                while (!push.isClosed()) {
                    try {
                        final Socket socket = push.accept();
                        Thread reader = new Thread(() -> serve(socket), "live-push");
                        reader.setDaemon(true);
                        reader.start();
                    } catch (IOException e) {
                        // closed by stop()
                    }
                }
            }, "live-accept");
            accept.setDaemon(true);
            accept.start();
        }

        /** One push connection: the greeting, then reading until it ends; its session then leaves. */
        void serve(Socket socket) {
            Session session = null;
            try {
                InputStream in = socket.getInputStream();
                Frame hello = Frame.read(in);
                if (hello == null || hello.type != HELLO) {
                    return;
                }
                String id = new JsonParser().parse(hello.value).getAsJsonObject().get("session_id").getAsString();
                synchronized (store) {
                    Session s = sessions.get(id);
                    if (s == null || s.socket != null) {
                        return;
                    }
                    s.socket = socket;
                    session = s;
                    JsonObject welcome = new JsonObject();
                    welcome.addProperty("session_id", id);
                    push(s, WELCOME, welcome);
                }
                while (Frame.read(in) != null) {
                    // the client sends nothing more; reading tells when it goes
                }
            } catch (Exception e) {
                // the connection ended
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (session != null) {
                    synchronized (store) {
                        leave(session);
                    }
                }
            }
        }

        /** The session leaves: its streams end, the room hears it go and the new count. */
        void leave(Session s) {
            sessions.remove(s.id);
            if (s.user == null) {
                return;
            }
            for (JsonObject stream : s.streams.values()) {
                pushToRoom(s, STREAM_DESTROYED, stream);
            }
            s.streams.clear();
            JsonObject out = new JsonObject();
            out.addProperty("session_id", s.id);
            pushToRoom(s, USER_OUT, out);
            s.user = null;
            pushNum(s.room);
        }

        /** The sessions logged into the room. */
        List<Session> room(String room) {
            List<Session> list = new ArrayList<>();
            for (Session s : sessions.values()) {
                if (s.user != null && s.room.equals(room)) {
                    list.add(s);
                }
            }
            return list;
        }

        /** A connected session (its push socket up), in the room when a room is given. */
        Session session(String id, String room) {
            Session s = id == null ? null : sessions.get(id);
            if (s == null || s.socket == null) {
                throw new Fail(4, "会话不存在");
            }
            if (room != null && !s.room.equals(room)) {
                throw new Fail(4, "不在该房间");
            }
            return s;
        }

        /** A session logged into its room. */
        Session member(String id, String room) {
            Session s = session(id, room);
            if (s.user == null) {
                throw new Fail(4, "未登录房间");
            }
            return s;
        }

        void pushToRoom(Session from, char type, JsonObject value) {
            for (Session m : room(from.room)) {
                if (m != from) {
                    push(m, type, value);
                }
            }
        }

        void pushNum(String room) {
            List<Session> members = room(room);
            JsonObject num = new JsonObject();
            num.addProperty("num_user", members.size());
            for (Session m : members) {
                push(m, USER_NUM, num);
            }
        }

        void push(Session to, char type, JsonObject value) {
            try {
                OutputStream out = to.socket.getOutputStream();
                out.write(Frame.write(type, value.toString()));
                out.flush();
            } catch (IOException e) {
                // its reader sees the end and takes it out
            }
        }

        // ---- discussions ----

        JsonObject post(int postsId) {
            return CircleEndpoints.CIRCLES.get(store).post(postsId);
        }

        /** An open discussion. */
        JsonObject discussion(int postsId) {
            JsonObject post = post(postsId);
            if (post.has("flag_closed") && post.get("flag_closed").getAsInt() == 1) {
                throw new Fail(Fail.MESSAGE, "讨论已结束");
            }
            return post;
        }

        /** The user's own discussion. */
        JsonObject own(Store.User user, int postsId) {
            JsonObject post = post(postsId);
            if (!post.has("user_id") || post.get("user_id").getAsInt() != user.userId) {
                throw new Fail(Fail.MESSAGE, "您不是发起人");
            }
            return post;
        }

        Set<Integer> publishers(JsonObject post) {
            int id = post.get("posts_id").getAsInt();
            Set<Integer> set = publishers.get(id);
            if (set == null) {
                set = new LinkedHashSet<>();
                publishers.put(id, set);
            }
            return set;
        }
    }

    /** A TLV frame: one byte of type, the value's length in four bytes big-endian, the value (json, UTF-8). */
    static final class Frame {
        final char type;
        final String value;

        Frame(char type, String value) {
            this.type = type;
            this.value = value;
        }

        static Frame read(InputStream in) throws IOException {
            int type = in.read();
            if (type == -1) {
                return null;
            }
            DataInputStream data = new DataInputStream(in);
            byte[] value = new byte[data.readInt()];
            data.readFully(value);
            return new Frame((char) type, new String(value, StandardCharsets.UTF_8));
        }

        static byte[] write(char type, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(type);
            out.write(bytes.length >>> 24);
            out.write(bytes.length >>> 16);
            out.write(bytes.length >>> 8);
            out.write(bytes.length);
            out.write(bytes, 0, bytes.length);
            return out.toByteArray();
        }
    }
}
