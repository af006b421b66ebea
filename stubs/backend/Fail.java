// Part of the backend stand-in (BackendServer): thrown by a handler to answer an error. The new and Retrofit hosts answer
// {code, message, timestamp, data:[]}, the old host {"errorcode":code,"errormsg":message}.
package backend;

public class Fail extends RuntimeException {

    /** UserInfoProtocol sends the user to the login screen on this code. */
    public static final int EXPIRED = 2;
    /** The server failed (BasePageBean.SERVER_ERROR). */
    public static final int SERVER_ERROR = 15;
    /** A refusal whose message is for the user (wrong password, ...); the register screen shows it as is. */
    public static final int MESSAGE = 24;

    public final int code;

    public Fail(int code, String message) {
        super(message);
        this.code = code;
    }
}
