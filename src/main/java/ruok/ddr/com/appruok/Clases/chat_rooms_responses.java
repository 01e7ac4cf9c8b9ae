/*
 * Data holder for one member's answer in a group, filled by Firebase mapping. The color, the
 * position and both times all come from the stored record.
 */
package ruok.ddr.com.appruok.Clases;

/**
 * A member's response in a group (red, yellow or green), as stored under chat_rooms_responses/<group>/list/<user>.
 */
public class chat_rooms_responses {

    public String id;
    public String name;
    public String picture;
    public String color;
    public String type;
    public Double lat;
    public Double lng;
    /**
     * day and timestamp are epoch milliseconds; AlertsTest writes the same value to both, and day
     * has no getter.
     */
    public Long day;
    public Long timestamp;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getColor() {
        return color;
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

    public Long getTimestamp() {
        return timestamp;
    }
}
