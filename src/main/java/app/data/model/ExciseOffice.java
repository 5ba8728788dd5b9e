/*
 * An immutable value of three strings, passed between screens as a Parcelable. The coordinates are
 * not parsed here, so turning them into numbers is left to whoever uses them.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An excise office and its coordinates, kept as text as the data file gives them.
 */
public class ExciseOffice implements Parcelable {

    private final String name;
    private final String latitude;
    private final String longitude;

    public ExciseOffice(String name, String latitude, String longitude) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected ExciseOffice(Parcel in) {
        // Java evaluates arguments left to right, so the three reads take name, latitude and
        // longitude in the order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString());
    }

    public static final Creator<ExciseOffice> CREATOR = new Creator<ExciseOffice>() {
        @Override
        public ExciseOffice createFromParcel(Parcel in) {
            return new ExciseOffice(in);
        }

        @Override
        public ExciseOffice[] newArray(int size) {
            return new ExciseOffice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay name, latitude, longitude to match the reading constructor.
        dest.writeString(name);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
