/*
 * Tests the discussion room screens against the live room that BackendServer serves, with the
 * other members played by Peer clients. A Peer speaks the room protocol over HTTP requests and a
 * raw push socket. Each test logs a user in, builds a screen for a post, and sends the
 * connectivity broadcast that makes the screen join. It then reads the frames pushed to peers, or
 * watches the SDK's UserManager and MediaManager lists. Peers are kept in peers so tearDown closes
 * their sockets. Because the SDK managers are singletons, tearDown also stops streams,
 * disconnects, logs out and clears their listeners before stopping the server.
 */
package tv.buka.theclass.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;
import tv.buka.sdk.BukaSDK;
import tv.buka.sdk.entity.Stream;
import tv.buka.sdk.entity.block.LoginBlock;
import tv.buka.sdk.entity.block.RpcBlock;
import tv.buka.sdk.entity.block.StreamBlock;
import tv.buka.sdk.entity.block.UserBlock;
import tv.buka.sdk.manager.ConnectManager;
import tv.buka.sdk.manager.Manager;
import tv.buka.sdk.manager.MediaManager;
import tv.buka.sdk.manager.PackageManager;
import tv.buka.sdk.manager.RPCManager;
import tv.buka.sdk.manager.UserManager;
import tv.buka.theclass.R;
import tv.buka.theclass.StandIn;
import tv.buka.theclass.bean.MomentInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discussion rooms (PlayActivity, MemberTalkActivity) against the live room stand-in; the other members are
 * raw clients of the room protocol (Peer).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    private BackendServer server;
    /**
     * Every Peer made through peer() lands here, so tearDown can close it even when the test fails
     * midway.
     */
    private final List<Peer> peers = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandIn.startAs("13800000001", "123456");
    }

    @After
    public void tearDown() throws Exception {
        // Peers are closed before the SDK is reset, so the server drops them and no peer's stream
        // is left in the room.
        for (Peer p : peers) {
            p.close();
        }
        // the SDK's managers are process singletons: leave them as a fresh process has them
        for (Stream s : MediaManager.getInstance().getStreamList()) {
            MediaManager.getInstance().stopPlay(s);
        }
        MediaManager.getInstance().stopPublish();
        ConnectManager.getInstance().disconnect();
        UserManager.getInstance().logout();
        // Activities built in a test register listeners on these singletons; clearing the lists
        // through listeners keeps those listeners from receiving the next test's events.
        for (Manager m : new Manager[]{UserManager.getInstance(), MediaManager.getInstance(), RPCManager.getInstance()}) {
            listeners(m).clear();
        }
        server.stop();
    }

    /** Discussion post 1 of the seed, started by the logged-in user (1001); post 3 is another's. */
    private static Intent room(Class<?> screen, int postsId, int ownerId, int type) {
        // user_id is the post's owner; tests pass 1001 for post 1 and 1009 for post 3, and type
        // goes to the screen as the "type" extra.
        MomentInfo info = new MomentInfo();
        info.posts_id = postsId;
        info.user_id = ownerId;
        // The content follows the id, so post 1 reads 讨论1.
        info.posts_content = "讨论" + postsId;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("data", info).putExtra("type", type);
    }

    /** The phone's network comes up: the screens connect to the room on this broadcast. */
    private static void networkUp() {
        // The network state itself is not changed; only the broadcast that the screens listen for
        // is sent.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** The phone loses its network for a moment and finds it again. */
    private static void networkDropsAndReturns() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current info is kept so that it can be restored after the drop.
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network, the broadcast reads as a loss; idling runs the receivers before
        // the old info is restored and networkUp announces the return.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        shadowOf(cm).setActiveNetworkInfo(info);
        networkUp();
    }

    private static boolean noDialogShowing() {
        // True when no dialog was ever shown or the latest one has been dismissed.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void joinSeesMembersAndCount() throws Exception {
        Robolectric.buildActivity(MemberTalkActivity.class, room(MemberTalkActivity.class, 1, 1001, 2)).setup();
        networkUp();
        StandIn.await(() -> "进入讨论组成功".equals(toast()));
        // After joining, the room holds only the app's user.
        assertEquals(1, UserManager.getInstance().getUserList().size());

        // The peer joins room "1" as user 2001 after the app, so its login reply lists both users.
        Peer peer = peer("1", "2001", "李同学");
        JSONObject login = peer.login;
        // the peer's login brings the room as it is: the app's user and itself
        assertEquals(2, login.getJSONObject("data").getJSONArray("user_list").length());
        StandIn.await(() -> UserManager.getInstance().getUserList().size() == 2);
        assertEquals("2001", UserManager.getInstance().getUserList().get(1).getUserId());
        // The app's side then receives a frame of type 0x24, which the peer also gets, with
        // num_user 2.
        assertEquals(2, peer.next(0x24).getInt("num_user"));

        // a dropped connection takes its user out of the room
        peer.close();
        StandIn.await(() -> UserManager.getInstance().getUserList().size() == 1);
    }

    @Test
    public void publishAndPlayStreams() throws Exception {
        // The peer joins before the screen, so every frame the screen causes also reaches it.
        Peer peer = peer("1", "2001", "李同学");
        // type 1: the creator publishes the camera once in the room; the others are told of the stream
        MemberTalkActivity activity = Robolectric.buildActivity(MemberTalkActivity.class,
                room(MemberTalkActivity.class, 1, 1001, 1)).setup().get();
        networkUp();
        // The first frame of type 0x31 the peer receives carries the app's own session id, showing
        // the app itself published.
        JSONObject published = peer.next(0x31);
        assertEquals(ConnectManager.getInstance().getSessionId(), published.getString("session_id"));
        final FrameLayout big = (FrameLayout) activity.findViewById(R.id.play_frame);
        final LinearLayout small = (LinearLayout) activity.findViewById(R.id.play_video_linlayout);
        // One child in the big frame marks the local publish as shown.
        StandIn.await(() -> big.getChildCount() == 1);

        // another member's stream is played when it appears, in a small view, and stops when it goes
        String id = peer.publish();
        StandIn.await(() -> small.getChildCount() == 1 && small.getChildAt(0) instanceof SurfaceView);
        // the screen starts it twice (as created and as the first change of the list): it shows once
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, small.getChildCount());
        assertEquals(1, MediaManager.getInstance().getStreamList().size());
        assertTrue(MediaManager.getInstance().isPlay(MediaManager.getInstance().getStreamList().get(0)));
        // Ending the stream must remove both its small view and its entry in MediaManager.
        peer.unpublish(id);
        StandIn.await(() -> small.getChildCount() == 0);
        assertEquals(0, MediaManager.getInstance().getStreamList().size());

        // a member who drops takes his stream with him
        peer.publish();
        StandIn.await(() -> small.getChildCount() == 1);
        peer.close();
        StandIn.await(() -> small.getChildCount() == 0 && UserManager.getInstance().getUserList().size() == 1);

        // a tap beside the small views swaps nothing and shows nothing; a tap on one swaps it with the big one
        peer("1", "2002", "王同学").publish();
        StandIn.await(() -> small.getChildCount() == 1);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        View peerView = small.getChildAt(0);
        // Per the comment above, x at half the layout's right edge falls beside the single small
        // view, and at one sixth it falls on it; only the second touch swaps.
        touch(small, small.getRight() / 2);
        assertTrue(noDialogShowing());
        touch(small, small.getRight() / 6);
        ShadowLooper.idleMainLooper();
        assertEquals(1, big.getChildCount());
        // After the swap neither frame holds peerView, so the swap puts new views in place instead
        // of moving the old one.
        assertTrue(big.getChildAt(0) != peerView && small.getChildAt(0) != peerView);
        assertTrue(noDialogShowing());
    }

    /**
     * Only ACTION_DOWN is sent, at y 10 in the view's coordinates, with no up event after it, so
     * the reactions checked come from the down event alone.
     */
    private static void touch(View view, float x) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    @Test
    public void memberAsksForTheFloorAndIsGranted() throws Exception {
        // the app's user is a member of post 3; the peer is its host
        Peer host = peer("3", "1009", "张老师");
        MemberTalkActivity activity = Robolectric.buildActivity(MemberTalkActivity.class,
                room(MemberTalkActivity.class, 3, 1009, 2)).setup().get();
        networkUp();
        StandIn.await(() -> "进入讨论组成功".equals(toast()));
        activity.findViewById(R.id.add_talk).performClick();
        // The floor request reaches the host as a frame of type 0x13 whose type field is
        // REQUEST_PUBLISH and whose message JSON names user 1001.
        JSONObject ask = host.next(0x13);
        assertEquals(MemberTalkActivity.REQUEST_PUBLISH, ask.getInt("type"));
        assertEquals("1001", new JSONObject(ask.getString("message")).getString("user_id"));

        // canPublish is sent as the string "true"; the app then publishes, and the host receives a
        // 0x31 frame with the app's session id.
        host.rpc("{\"user_id\":\"1001\",\"canPublish\":\"true\"}", MemberTalkActivity.CAN_PUBLISH);
        assertEquals(ConnectManager.getInstance().getSessionId(), host.next(0x31).getString("session_id"));
        final FrameLayout big = (FrameLayout) activity.findViewById(R.id.play_frame);
        StandIn.await(() -> big.getChildCount() == 1 && MediaManager.getInstance().isPublish());
    }

    @Test
    public void hostGrantsTheFloorUntilFour() throws Exception {
        // The app's user, 1001, owns post 1 here, so the screen answers the members' requests
        // itself.
        Robolectric.buildActivity(MemberTalkActivity.class, room(MemberTalkActivity.class, 1, 1001, 2)).setup();
        networkUp();
        StandIn.await(() -> "进入讨论组成功".equals(toast()));
        Peer[] members = {peer("1", "2001", "甲"), peer("1", "2002", "乙"), peer("1", "2003", "丙"),
                peer("1", "2004", "丁")};
        // Each member asks in turn and reads 0x13 frames until one answers its own user_id,
        // skipping answers meant for other members. Members 0 to 2 get true and member 3 gets
        // false.
        for (Peer m : members) {
            m.rpc("{\"user_id\":\"" + m.userId + "\",\"nick_name\":\"" + m.nick + "\"}", MemberTalkActivity.REQUEST_PUBLISH);
            JSONObject answer;
            do {
                answer = new JSONObject(m.next(0x13).getString("message"));
            } while (!answer.getString("user_id").equals(m.userId));
            // the host talks with three others at most
            assertEquals(m != members[3], answer.getBoolean("canPublish"));
        }
    }

    @Test
    public void hostConcludesPublishesAndClosesTheTalk() throws Exception {
        // The member joins first so that it later receives the host's publish and leave frames.
        Peer member = peer("1", "2001", "李同学");
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class,
                room(PlayActivity.class, 1, 1001, 2)).setup();
        final PlayActivity activity = controller.get();
        // edit_talk is visible because the post's owner, 1001, is the logged-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edit_talk).getVisibility());
        networkUp();
        StandIn.await(() -> "进入讨论组成功".equals(toast()));
        StandIn.await(() -> UserManager.getInstance().getUserList().size() == 2);

        // the conclusion
        activity.findViewById(R.id.btn_post_talk).performClick();
        // An empty conclusion is refused at once with a toast, before any request is sent.
        assertEquals("输入不能为空", toast());
        ShadowLooper.idleMainLooper();
        ((EditText) activity.findViewById(R.id.post_text_edit)).setText("大家的结论");
        activity.findViewById(R.id.btn_post_talk).performClick();
        StandIn.await(() -> "提交答案成功".equals(toast()));
        // post reads the stored post back from the server; the conclusion sits under the key
        // posts_conclustion.
        assertEquals("大家的结论", post(1).get("posts_conclustion").getAsString());

        // asks to publish, is allowed, confirms: the camera goes out to the room
        activity.findViewById(R.id.add_talk).performClick();
        // The wait needs the dialog showing with its tv_sure button before the click.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The session id in the publish frame identifies the stream checked again when the talk
        // closes.
        String stream = member.next(0x31).getString("session_id");
        final FrameLayout big = (FrameLayout) activity.findViewById(R.id.play_frame);
        StandIn.await(() -> big.getChildCount() == 1);

        // closes the talk: the stream stops, the host leaves the room and the publishers
        activity.findViewById(R.id.edit_talk).performClick();
        // Closing through edit_talk finishes the activity; the member then gets the stream's 0x32
        // frame and then its 0x22 frame, both carrying the same session id.
        StandIn.await(activity::isFinishing);
        assertEquals(stream, member.next(0x32).getString("session_id"));
        assertEquals(stream, member.next(0x22).getString("session_id"));
        StandIn.await(() -> "停止直播".equals(toast()));
        // The stored post is marked with flag_closed 1.
        assertEquals(1, post(1).get("flag_closed").getAsInt());

        // once closed, the screen no longer joins the room when the network comes
        controller.pause().stop().destroy();
        // The last connect request is captured after destroy; assertSame compares identity, so any
        // new connect, even an identical one, fails the test.
        Object connect = server.last("live/connect");
        networkUp();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        assertSame(connect, server.last("live/connect"));
    }

    @Test
    public void playStreamEndsBeforeItShows() throws Exception {
        // The same scenario runs for PlayActivity here and for MemberTalkActivity below.
        streamEndsBeforeItShows(PlayActivity.class);
    }

    @Test
    public void memberTalkStreamEndsBeforeItShows() throws Exception {
        streamEndsBeforeItShows(MemberTalkActivity.class);
    }

    /** A member's stream ends after the screen's play of it is answered, before its view is placed. */
    private void streamEndsBeforeItShows(Class<? extends Activity> screen) throws Exception {
        Peer peer = peer("1", "2001", "李同学");
        Robolectric.buildActivity(screen, room(screen, 1, 1001, 2)).setup();
        networkUp();
        // The screen must have joined before the peer publishes, so the stream arrives as a change
        // to a live room.
        StandIn.await(() -> "进入讨论组成功".equals(toast()));
        String id = peer.publish();
        // the screen hears of the stream and asks to play it
        while (MediaManager.getInstance().getStreamList().isEmpty()) {
            // runOneTask runs a single main-looper task per pass, so the loop stops as soon as the
            // stream is listed, leaving the screen's later tasks queued.
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().runOneTask();
        }
        // the answer comes, then the end of the stream, before the main looper has placed the view
        Thread.sleep(300);
        peer.unpublish(id);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // After the queued tasks run, no stream may be left in MediaManager.
        assertEquals(0, MediaManager.getInstance().getStreamList().size());
    }

    @Test
    public void playStreamsPlayAgainAfterTheNetworkReturns() throws Exception {
        streamsPlayAgainAfterTheNetworkReturns(PlayActivity.class);
    }

    @Test
    public void memberTalkStreamsPlayAgainAfterTheNetworkReturns() throws Exception {
        streamsPlayAgainAfterTheNetworkReturns(MemberTalkActivity.class);
    }

    /** A member's stream plays on joining, and again once the network dropped and came back. */
    private void streamsPlayAgainAfterTheNetworkReturns(Class<? extends Activity> screen) throws Exception {
        // The peer publishes before the screen joins, so the stream is already in the room when
        // the screen logs in.
        peer("1", "2001", "李同学").publish();
        Robolectric.buildActivity(screen, room(screen, 1, 1001, 2)).setup();
        networkUp();
        // playing needs exactly one stream in the list, and that stream being played.
        Callable<Boolean> playing = () -> MediaManager.getInstance().getStreamList().size() == 1
                && MediaManager.getInstance().isPlay(MediaManager.getInstance().getStreamList().get(0));
        StandIn.await(playing);
        // The same condition must come true again after the network drops and returns.
        networkDropsAndReturns();
        StandIn.await(playing);
    }

    @Test
    public void talkScreensAsWritten() throws Exception {
        // TalkActivity: the four frames, and no room: it never registers for the network
        TalkActivity talk = Robolectric.buildActivity(TalkActivity.class, room(TalkActivity.class, 1, 1001, 2))
                .setup().get();
        // The frame exists as a FrameLayout even though TalkActivity never joins a room.
        assertTrue(talk.findViewById(R.id.play_frame) instanceof FrameLayout);
        networkUp();
        // Built without extras, TalkActivity shows the 系统错误 toast.
        Robolectric.buildActivity(TalkActivity.class).setup();
        assertEquals("系统错误", toast());

        // TalkPlayerActivity: the owner's exit; a small frame clicked becomes the big one; the network adds the
        // listeners only
        ActivityController<TalkPlayerActivity> playerController = Robolectric.buildActivity(TalkPlayerActivity.class,
                room(TalkPlayerActivity.class, 1, 1001, 2)).setup();
        TalkPlayerActivity player = playerController.get();
        assertEquals(View.VISIBLE, player.findViewById(R.id.edit_talk).getVisibility());
        View v1 = player.findViewById(R.id.video_01);
        View v3 = player.findViewById(R.id.video_03);
        // Clicking video_03 makes it taller than video_01; clicking video_01 makes it the taller
        // one again.
        v3.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(v3.getLayoutParams().height > v1.getLayoutParams().height);
        v1.performClick();
        assertTrue(v1.getLayoutParams().height > v3.getLayoutParams().height);
        networkUp();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // No live/connect request was made and the SDK is not connected, so the broadcast did not
        // make TalkPlayerActivity join.
        assertEquals(null, server.last("live/connect"));
        assertEquals(false, ConnectManager.getInstance().isConnect());
        // closed, it leaves the room's managers, and the network no longer adds its listeners back
        playerController.pause().stop().destroy();
        networkUp();
        ShadowLooper.idleMainLooper();
        // After destroy and another broadcast, both listener lists stay empty.
        assertTrue(listeners(UserManager.getInstance()).isEmpty() && listeners(MediaManager.getInstance()).isEmpty());

        // PDFActivity: no layout of its own
        assertEquals(false, Robolectric.buildActivity(PDFActivity.class).setup().get().isFinishing());
    }

    /**
     * Field.get returns the manager's own list object, so clearing the result empties
     * mListenerList itself.
     */
    private static List<?> listeners(Manager<?> manager) throws Exception {
        Field listeners = Manager.class.getDeclaredField("mListenerList");
        listeners.setAccessible(true);
        return (List<?>) listeners.get(manager);
    }

    /**
     * Searches the posts array of the store's circle object; if no post has the id, an
     * AssertionError fails the test.
     */
    private JsonObject post(int id) {
        for (com.google.gson.JsonElement e : server.store().object("circle").getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("posts_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + id);
    }

    /**
     * Registering the peer in peers is what lets tearDown close it.
     */
    private Peer peer(String room, String userId, String nick) throws Exception {
        Peer p = new Peer(server, room, userId, nick);
        peers.add(p);
        return p;
    }

    /** Another member's client: connect, the push socket, login; then RPCs and streams as the SDK sends them. */
    static final class Peer {
        final String base;
        final String room;
        final String userId;
        final String nick;
        final String sid;
        final Socket socket;
        final JSONObject login;
        /**
         * A CopyOnWriteArrayList because the reader thread adds frames while next iterates and
         * removes them on the test thread.
         */
        final List<PackageManager.Tlv> frames = new CopyOnWriteArrayList<>();

        Peer(BackendServer server, String room, String userId, String nick) throws Exception {
            this.base = server.url() + "live/";
            this.room = room;
            this.userId = userId;
            this.nick = nick;
            // The connect body is the JSON of a LoginBlock built from the organization cipher, the
            // user id, the room and the nick.
            String connect = new LoginBlock(BukaSDK.getInstance().getOrganizationCipher(), userId, "", room, nick, 2).json();
            JSONObject data = post("connect", connect.getBytes("UTF-8")).getJSONObject("data");
            sid = data.getString("session_id");
            socket = new Socket(data.getString("ip"), data.getInt("port"));
            socket.getOutputStream().write(PackageManager.getInstance().writeTlv('\u0010',
                    new JSONObject().put("session_id", sid).toString()));
            final InputStream in = socket.getInputStream();
            assertEquals(1, PackageManager.getInstance().readTlv(in).getType());
            // The reader stores every frame until readTlv returns null or throws; closing the
            // socket ends it through the catch.
            Thread reader = new Thread(() -> {
                try {
                    PackageManager.Tlv tlv;
                    while ((tlv = PackageManager.getInstance().readTlv(in)) != null) {
                        frames.add(tlv);
                    }
                } catch (Exception e) {
                    // closed
                }
            });
            // A daemon thread, so a reader still blocked on the socket does not keep the JVM
            // alive.
            reader.setDaemon(true);
            reader.start();
            // The login is sent only after the reader has started, so frames pushed in reply to
            // the login are caught.
            login = post("room/" + room + "/session/" + sid + "/login?organization_cipher="
                    + BukaSDK.getInstance().getOrganizationCipher(), new UserBlock(sid, userId, "", 2, nick).tlv('\u0012'));
        }

        /**
         * A null body makes a GET. The whole reply is read as UTF-8 JSON, and any code other than
         * 0 fails the test with the reply as the message.
         */
        JSONObject post(String path, byte[] body) throws Exception {
            HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
            c.setRequestMethod(body == null ? "GET" : "POST");
            if (body != null) {
                c.setDoOutput(true);
                OutputStream out = c.getOutputStream();
                out.write(body);
                out.close();
            }
            InputStream in = c.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                bytes.write(b);
            }
            JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
            assertEquals(reply.toString(), 0, reply.getInt("code"));
            return reply;
        }

        /** The first pushed frame of the type not taken yet (waits up to 10 s), as json. */
        JSONObject next(int type) throws Exception {
            // Up to 1000 passes of a looper run and a 10 ms sleep. Frames are scanned in arrival
            // order and the match is removed, so the same frame is never returned twice.
            for (int i = 0; i < 1000; i++) {
                for (PackageManager.Tlv t : frames) {
                    if (t.getType() == type) {
                        frames.remove(t);
                        return new JSONObject(t.getValue());
                    }
                }
                // the app answers from the main looper
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // The message reports how many frames were waiting but none of the asked type.
            throw new AssertionError("no frame " + type + " in " + frames.size());
        }

        void rpc(String message, int type) throws Exception {
            // The RPC block carries the peer's session both as sender and as target, with the
            // message, its type and the current time.
            post("room/" + room + "/rpc", new RpcBlock(sid, userId, "", 2, nick, sid, null, message, type,
                    System.currentTimeMillis()).tlv());
        }

        /** Publishes a stream: new ids, then create; returns "aid_vid". */
        String publish() throws Exception {
            // The first of the two ids is vid and the second is aid, so ids 7 and 8 give "8_7".
            org.json.JSONArray ids = post("stream/id?count=2", null).getJSONArray("data");
            long vid = ids.getLong(0);
            long aid = ids.getLong(1);
            String id = aid + "_" + vid;
            post("room/" + room + "/session/" + sid + "/stream/" + id + "/create", stream(aid, vid));
            return id;
        }

        void unpublish(String id) throws Exception {
            // Splitting "8_7" gives aid 8 and vid 7, passed to stream in the same order publish
            // used.
            String[] ids = id.split("_");
            post("room/" + room + "/session/" + sid + "/stream/" + id + "/delete",
                    stream(Long.parseLong(ids[0]), Long.parseLong(ids[1])));
        }

        private byte[] stream(long aid, long vid) {
            // All fields except aid and vid are fixed, so two streams from one peer differ only in
            // their ids.
            return new StreamBlock(sid, userId, "", 2, nick, aid, vid, 640, 480, 500, 800, 200, 500, 15, 1, 1, 2, 2,
                    "127.0.0.1", System.currentTimeMillis() / 1000).tlv('\u0014');
        }

        void close() throws Exception {
            // Closing the socket ends the reader thread; the server then treats the member as
            // gone, as the tests check.
            socket.close();
        }
    }
}
