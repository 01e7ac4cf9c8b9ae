/*
 * Data holder for one group alert, read from the database by Firebase mapping. Every field is
 * public and also has a getter, and nothing here computes or checks a value. The timestamp is a
 * boxed Long, so an alert stored without one reads as null.
 */
package ruok.ddr.com.appruok.Clases;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

/**
 * An alert of a group, as stored under chat_rooms_news_alerts/<group>/<id>, with its map points.
 */
public class alertnew {

    public String id;
    public String admin_id;
    public String admin_name;
    public String admin_picture;
    public String title;
    public String text;
    public String type;
    public String typename;
    public String confidentiality;
    public String recommendations1;
    public String recommendations2;
    public String picture;
    public Long timestamp;
    /**
     * The alert's points, in order. The group screen passes this list to MapsActivityalert as the
     * "array" extra, and that screen puts one marker on each point and opens the camera on the
     * first.
     */
    public ArrayList<LatLng> location;

    public String getId() {
        return id;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public String getAdmin_name() {
        return admin_name;
    }

    public String getAdmin_picture() {
        return admin_picture;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public String getConfidentiality() {
        return confidentiality;
    }

    public String getRecommendations1() {
        return recommendations1;
    }

    public String getRecommendations2() {
        return recommendations2;
    }

    public String getPicture() {
        return picture;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public ArrayList<LatLng> getLocation() {
        return location;
    }
}
