/*
 * Plain value holder for one chat message. Each of the three richer constructors chains to the
 * five-field one and then sets its extra fields, so any field a constructor doesn't take stays
 * null. Coordinates and the emergency id are reference types, so a message without them carries
 * null rather than 0.
 */
package ruok.ddr.com.appruok.Clases;

/**
 * One chat message as stored under chat_messages_individual. MensajeEnviar and MensajeRecibir add
 * the timestamp in their own form.
 */
public class Message {

    private String picture;
    private String text;
    private String user_type;
    private String user_id;
    private String type;
    private Double lat;
    private Double lng;
    private String id_emergency;

    /**
     * Firebase's DataSnapshot.getValue needs a no-argument constructor to build an instance before
     * it fills the fields.
     */
    public Message() {
    }

    public Message(String picture, String text, String user_type, String user_id, String type) {
        this.picture = picture;
        this.text = text;
        this.user_type = user_type;
        this.user_id = user_id;
        this.type = type;
    }

    /**
     * Used for a message that carries a position; id_emergency stays null.
     */
    public Message(String picture, String text, String user_type, String user_id, String type, Double lat, Double lng) {
        this(picture, text, user_type, user_id, type);
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Used for a message tied to an emergency; lat and lng stay null.
     */
    public Message(String picture, String text, String user_type, String user_id, String type, String id_emergency) {
        this(picture, text, user_type, user_id, type);
        this.id_emergency = id_emergency;
    }

    public String getPicture() {
        return picture;
    }

    public String getText() {
        return text;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getType() {
        return type;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getId_emergency() {
        return id_emergency;
    }
}
