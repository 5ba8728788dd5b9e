/*
 * Carries a search form's values between screens as a Parcelable. Strings not set stay null and
 * areaId stays 0. VehicleInfoLoader picks which fields to send from areaId, and getTitle joins
 * regCode and regNo into one string.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the search form collected for one area; the detail screen loads the vehicle from it.
 */
public class EntryInfo implements Parcelable {

    /**
     * An unset 0 falls to the default case of VehicleInfoLoader's request builder.
     */
    private int areaId;
    private String areaName;
    private String regCode;
    private String modelNo;
    private String regNo;
    private String sindhVehicleType;
    private String kpkVehicleType;
    private String district;

    public EntryInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: areaId, then the seven strings. A new field
     * must be added at the same place in both, or the later strings come back shifted into the
     * wrong fields.
     */
    protected EntryInfo(Parcel in) {
        areaId = in.readInt();
        areaName = in.readString();
        regCode = in.readString();
        modelNo = in.readString();
        regNo = in.readString();
        sindhVehicleType = in.readString();
        kpkVehicleType = in.readString();
        district = in.readString();
    }

    /**
     * Android calls this to rebuild an EntryInfo from a Parcel, for example when it is read back
     * out of an Intent extra.
     */
    public static final Creator<EntryInfo> CREATOR = new Creator<EntryInfo>() {
        @Override
        public EntryInfo createFromParcel(Parcel in) {
            return new EntryInfo(in);
        }

        @Override
        public EntryInfo[] newArray(int size) {
            return new EntryInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(areaId);
        dest.writeString(areaName);
        dest.writeString(regCode);
        dest.writeString(modelNo);
        dest.writeString(regNo);
        dest.writeString(sindhVehicleType);
        dest.writeString(kpkVehicleType);
        dest.writeString(district);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The registration as entered: code and number where the area has a code, else the number.
     */
    public String getTitle() {
        // Example: code "ABC" and number "123" give "ABC-123"; with regCode null the result is
        // just "123".
        return regCode == null ? regNo : regCode + "-" + regNo;
    }

    public int getAreaId() { return areaId; }
    public void setAreaId(int areaId) { this.areaId = areaId; }
    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }
    public String getRegCode() { return regCode; }
    public void setRegCode(String regCode) { this.regCode = regCode; }
    public String getModelNo() { return modelNo; }
    public void setModelNo(String modelNo) { this.modelNo = modelNo; }
    public String getRegNo() { return regNo; }
    public void setRegNo(String regNo) { this.regNo = regNo; }
    public String getSindhVehicleType() { return sindhVehicleType; }
    public void setSindhVehicleType(String sindhVehicleType) { this.sindhVehicleType = sindhVehicleType; }
    public String getKpkVehicleType() { return kpkVehicleType; }
    public void setKpkVehicleType(String kpkVehicleType) { this.kpkVehicleType = kpkVehicleType; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
}
