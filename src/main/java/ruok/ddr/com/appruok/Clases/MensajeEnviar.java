package ruok.ddr.com.appruok.Clases;

import java.util.Map;

/**
 * Outgoing form of Message. Here the timestamp is an untyped Map, but MensajeRecibir holds it as a
 * Long, so the two are not interchangeable.
 */
public class MensajeEnviar extends Message {

    private Map timestamp;

    public MensajeEnviar() {
        super();
    }

    public MensajeEnviar(Map timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public MensajeEnviar(String ofrom, String oto, String odate, String oconsole, String oissue, Map timestamp) {
        super(ofrom, oto, odate, oconsole, oissue);
        this.timestamp = timestamp;
    }

    /**
     * Same as the five-string form, plus coordinates handed to Message.
     */
    public MensajeEnviar(String ofrom, String oto, String odate, String oconsole, String oissue, Double latitude, Double longitude, Map timestamp) {
        super(ofrom, oto, odate, oconsole, oissue, latitude, longitude);
        this.timestamp = timestamp;
    }

    public MensajeEnviar(String ofrom, String oto, String odate, String oconsole, String oissue, String idemergency, Map timestamp) {
        super(ofrom, oto, odate, oconsole, oissue, idemergency);
        this.timestamp = timestamp;
    }

    public Map getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Map timestamp) {
        this.timestamp = timestamp;
    }
}
