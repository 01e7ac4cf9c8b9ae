package ruok.ddr.com.appruok.Clases;

/**
 * One side of a one-to-one chat, as stored under chat_rooms_individual/<group>/<me>/<other>; name and picture are filled from users/<other>.
 */
public class chat_rooms_individual {

    public String user_id;
    public String admin_id;
    public String name;
    public String picture;
    public String last_message;
    public Boolean badge;
    public Long timestamp;

    public String getUser_id() {
        return user_id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getLast_message() {
        return last_message;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
