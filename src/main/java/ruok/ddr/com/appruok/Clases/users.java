/*
 * Data holder for one user. It is filled either by Firebase mapping through the no-argument
 * constructor or by hand through the two other constructors, the longer of which delegates to the
 * shorter and then adds code and timestamp. Neither constructor sets role, so it is only non-null
 * when it comes from mapping or a direct field write.
 */
package ruok.ddr.com.appruok.Clases;

/**
 * A user, as stored under users/<id> and in the local SQLite row.
 */
public class users {

    public String countrycode;
    public String city;
    public String city_id;
    public String country;
    public String code;
    /**
     * Declared as Object so it can hold a stored number or a placeholder map such as
     * ServerValue.TIMESTAMP.
     */
    public Object timestamp;
    public String email;
    public String id;
    public Double lat;
    public Double lng;
    public String last_name;
    public String name;
    public String phone;
    public String picture;
    /**
     * A plain int, so a user built without it reads 0; LoginActivityprin skips its entry screen
     * only when this is 1.
     */
    public int estado;
    public String device;
    public String role;

    public users() {
    }

    public users(String id, String name, String last_name, String city, String country, String countrycode,
                 String email, String city_id, String phone, String picture, double lat, double lng,
                 int estado, String device) {
        this.id = id;
        this.name = name;
        this.last_name = last_name;
        this.city = city;
        this.country = country;
        this.countrycode = countrycode;
        this.email = email;
        this.city_id = city_id;
        this.phone = phone;
        this.picture = picture;
        this.lat = lat;
        this.lng = lng;
        this.estado = estado;
        this.device = device;
    }

    public users(String countrycode, String city, String city_id, String country, String code, Object timestamp,
                 String email, String id, Double lat, Double lng, String last_name, String name, String phone,
                 String picture, int estado, String device) {
        // lat and lng arrive boxed, but the delegated constructor takes primitive doubles, so a
        // null coordinate here throws NullPointerException on unboxing.
        this(id, name, last_name, city, country, countrycode, email, city_id, phone, picture, lat, lng, estado, device);
        this.code = code;
        this.timestamp = timestamp;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCountry() {
        return country;
    }

    public String getEmail() {
        return email;
    }

    public int getEstado() {
        return estado;
    }

    public String getId() {
        return id;
    }

    public String getLast_name() {
        return last_name;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getRole() {
        return role;
    }
}
