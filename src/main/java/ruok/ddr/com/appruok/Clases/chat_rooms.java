/*
 * Data holder for one group. Its public fields let Firebase mapping set them, and its boxed Long
 * fields read as null when absent.
 */
package ruok.ddr.com.appruok.Clases;

/**
 * A group, as stored under chat_rooms/<id>; Tab2 fills id and type_detail itself.
 */
public class chat_rooms {

    public String id;
    public String name;
    public String type;
    public String type_detail;
    public String city_id;
    public String room_picture;
    /**
     * No getter is declared for numbers_members, so it is reached only through the public field.
     */
    public Long numbers_members;
    public Long timestamp;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType_detail() {
        return type_detail;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getRoom_picture() {
        return room_picture;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
