package tv.buka.sdk.jni.entity;

/**
 * A media relay server: its address and the ports streams are published to and played from.
 */
public class Server {

    private String ip;
    private int publishPort;
    private int playPort;

    public Server(String ip, int publishPort, int playPort) {
        this.ip = ip;
        this.publishPort = publishPort;
        this.playPort = playPort;
    }

    public String getIp() {
        return ip;
    }

    public int getPublishPort() {
        return publishPort;
    }

    public int getPlayPort() {
        return playPort;
    }
}
