/*
 * Message variant whose timestamp is a Long, the numeric counterpart of the Map timestamp in
 * MensajeEnviar. Its constructors mirror those of MensajeEnviar: each passes the shared fields to
 * Message and then stores the timestamp.
 */
package ruok.ddr.com.appruok.Clases;

public class MensajeRecibir extends Message {

    /**
     * Boxed, so it stays null when the no-argument or the plain Message constructors are used.
     */
    private Long timestamp;

    public MensajeRecibir() {
        super();
    }

    public MensajeRecibir(Long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String picture, String text, String user_type, String user_id, String type, Long timestamp) {
        super(picture, text, user_type, user_id, type);
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String picture, String text, String user_type, String user_id, String type, Double lat, Double longi, Long timestamp) {
        super(picture, text, user_type, user_id, type, lat, longi);
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String picture, String text, String user_type, String user_id, String type, String idmess, String idemerg, Long timestamp) {
        super(picture, text, user_type, user_id, type, idemerg);
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
