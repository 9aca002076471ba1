/*
 * Carries the inputs for SD card certification: the tree Uri, two device IDs, moId and a checked
 * flag. It is a mutable bean that can be passed between Android components as a Parcelable.
 */
package com.privofen.ncg.nduniversal.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CertificationEntry implements Parcelable {

    private Uri uri;
    private boolean checked;
    private String deviceId;
    private String deviceIdWithOutPallyCondSD; //.pallyconsd가 없는 DEVICEID
    private String moId;


    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceIdWithOutPallyCondSD() {
        return deviceIdWithOutPallyCondSD;
    }

    public void setDeviceIdWithOutPallyCondSD(String deviceIdWithOutPallyCondSD) {
        this.deviceIdWithOutPallyCondSD = deviceIdWithOutPallyCondSD;
    }

    public String getMoId() {
        return moId;
    }

    public void setMoId(String moId) {
        this.moId = moId;
    }

    public CertificationEntry() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order uri, deviceId, deviceIdWithOutPallyCondSD, moId,
        // checked. The Parcel constructor reads them back in exactly this order, so any change
        // must be made in both places.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceIdWithOutPallyCondSD);
        dest.writeString(this.moId);
        // checked travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
    }

    protected CertificationEntry(Parcel in) {
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.deviceId = in.readString();
        this.deviceIdWithOutPallyCondSD = in.readString();
        this.moId = in.readString();
        this.checked = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild entries, and arrays of them, from a Parcel.
     */
    public static final Creator<CertificationEntry> CREATOR = new Creator<CertificationEntry>() {
        @Override
        public CertificationEntry createFromParcel(Parcel source) {
            return new CertificationEntry(source);
        }

        @Override
        public CertificationEntry[] newArray(int size) {
            return new CertificationEntry[size];
        }
    };

    @Override
    public String toString() {
        return "CertificationEntry{" +
                "uri=" + uri +
                ", deviceId='" + deviceId + '\'' +
                ", deviceIdWithOutPallyCondSD='" + deviceIdWithOutPallyCondSD + '\'' +
                ", moId='" + moId + '\'' +
                ", checked=" + checked +
                '}';
    }
}
