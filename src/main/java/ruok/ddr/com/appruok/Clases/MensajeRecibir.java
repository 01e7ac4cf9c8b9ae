package ruok.ddr.com.appruok.Clases;

/**
 * Incoming form of Message, with the timestamp held as a Long.
 */
public class MensajeRecibir extends Message {

    private Long timestamp;

    public MensajeRecibir() {
        super();
    }

    /**
     * Only the timestamp is set; every Message field keeps its no-argument default.
     */
    public MensajeRecibir(Long timestamp) {
        super();
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String ofrom, String oto, String odate, String oconsole, String oissue, Long timestamp) {
        super(ofrom, oto, odate, oconsole, oissue);
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String ofrom, String oto, String odate, String oconsole, String oissue, Double lat, Double longi, Long timestamp) {
        super(ofrom, oto, odate, oconsole, oissue, lat, longi);
        this.timestamp = timestamp;
    }

    public MensajeRecibir(String ofrom, String oto, String odate, String oconsole, String oissue, String idmess, String idemerg, Long timestamp) {
        super(ofrom, oto, odate, oconsole, oissue, idemerg);
        this.timestamp = timestamp;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
}
