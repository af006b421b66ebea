package tv.buka.theclass.exception;

/**
 * An error whose message is meant for the user; toString gives the message alone, ready for a toast.
 */
public class MyException extends Exception {

    public MyException(String msg) {
        super(msg);
    }

    @Override
    public String toString() {
        return getMessage();
    }
}
