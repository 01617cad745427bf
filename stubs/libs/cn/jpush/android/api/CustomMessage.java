// Stand-in for JPush's CustomMessage (not served by the registry): a pass-through message's text.
package cn.jpush.android.api;

public class CustomMessage {

    /**
     * Only the text is kept here; JPush's class also carries a title and extras.
     */
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message=" + message + "}";
    }
}
