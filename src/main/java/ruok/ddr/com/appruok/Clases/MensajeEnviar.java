/*
 * Message variant whose timestamp is an untyped Map rather than a number. Each constructor hands
 * the shared fields to the matching Message constructor and then stores the timestamp. Which
 * fields get filled depends on the overload used: the plain one, the one with a latitude/longitude
 * pair, or the one with an emergency id.
 */
package ruok.ddr.com.appruok.Clases;

import java.util.Map;

public class MensajeEnviar extends Message {

    private Map timestamp;

    public MensajeEnviar() {
        super();
    }

    public MensajeEnviar(Map timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public MensajeEnviar(String picture, String text, String user_type, String user_id, String type, Map timestamp) {
        super(picture, text, user_type, user_id, type);
        this.timestamp = timestamp;
    }

    public MensajeEnviar(String picture, String text, String user_type, String user_id, String type, Double latitude, Double longitude, Map timestamp) {
        super(picture, text, user_type, user_id, type, latitude, longitude);
        this.timestamp = timestamp;
    }

    public MensajeEnviar(String picture, String text, String user_type, String user_id, String type, String idemergency, Map timestamp) {
        super(picture, text, user_type, user_id, type, idemergency);
        this.timestamp = timestamp;
    }

    public Map getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Map timestamp) {
        this.timestamp = timestamp;
    }
}
