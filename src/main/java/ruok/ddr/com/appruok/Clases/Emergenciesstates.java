/*
 * Plain data holder for one record that links an emergency id, a user id and name, a picture, a
 * response type and a latitude/longitude pair. Every field is public and also has a matching
 * getter and setter, so both routes read and write the same value.
 */
package ruok.ddr.com.appruok.Clases;

public class Emergenciesstates {


    public String id;
    public String id_emergency;
    public String id_user;
    /**
     * Boxed Double, so lat and lng can stay null when no position was given, where a primitive
     * double would default to 0.0.
     */
    public Double lat;
    public Double lng;
    public String name_user;
    public String picture;
    public String type_response;

    public Emergenciesstates(String id, String id_emergency, String id_user, Double lat, Double lng, String name_user, String picture, String type_response) {

        this.id = id;
        this.id_emergency = id_emergency;
        this.id_user = id_user;
        this.lat = lat;
        this.lng = lng;
        this.name_user = name_user;
        this.picture = picture;
        this.type_response = type_response;

    }

    /**
     * The empty constructor leaves every field null, and callers then fill the fields one by one
     * through the setters or the public fields.
     */
    public Emergenciesstates() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_emergency() {
        return id_emergency;
    }

    public void setId_emergency(String id_emergency) {
        this.id_emergency = id_emergency;
    }

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName_user() {
        return name_user;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getType_response() {
        return type_response;
    }

    public void setType_response(String type_response) {
        this.type_response = type_response;
    }
}
