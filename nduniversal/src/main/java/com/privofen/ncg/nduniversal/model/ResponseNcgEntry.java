package com.privofen.ncg.nduniversal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.privofen.ncg.nduniversal.common.NcgResponseCode;

/**
 * SD 카드 여부에 필요한 응답 객체를 처리한다.
 * 
 */
public class ResponseNcgEntry implements Parcelable {

    /**
     * These defaults mean an entry nobody fills in reads as a failure with both card flags false.
     */
    private boolean success = false;
    private boolean hasPallyconsd = false;
    private boolean hasNotuse = false;
    private boolean existCard = false;                                //하드웨어 Card 존재 여부

    private int resultCode = NcgResponseCode.FAIL;
    private int errorCode = NcgResponseCode.UNKNOWN;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isHasPallyconsd() {
        return hasPallyconsd;
    }

    public void setHasPallyconsd(boolean hasPallyconsd) {
        this.hasPallyconsd = hasPallyconsd;
    }

    public boolean isHasNotuse() {
        return hasNotuse;
    }

    public void setHasNotuse(boolean hasNotuse) {
        this.hasNotuse = hasNotuse;
    }

    public boolean isExistCard() {
        return existCard;
    }

    public void setExistCard(boolean existCard) {
        this.existCard = existCard;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public ResponseNcgEntry() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order must match the Parcel constructor exactly. Parcel data has no keys, so
        // reordering one side shifts every later value. Each boolean takes one byte, 1 for true
        // and 0 for false.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasPallyconsd ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasNotuse ? (byte) 1 : (byte) 0);
        dest.writeByte(this.existCard ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resultCode);
        dest.writeInt(this.errorCode);
    }

    protected ResponseNcgEntry(Parcel in) {
        // Any nonzero byte reads as true, which matches the 1 or 0 written by writeToParcel.
        this.success = in.readByte() != 0;
        this.hasPallyconsd = in.readByte() != 0;
        this.hasNotuse = in.readByte() != 0;
        this.existCard = in.readByte() != 0;
        this.resultCode = in.readInt();
        this.errorCode = in.readInt();
    }

    public static final Parcelable.Creator<ResponseNcgEntry> CREATOR = new Parcelable.Creator<ResponseNcgEntry>() {
        @Override
        public ResponseNcgEntry createFromParcel(Parcel source) {
            return new ResponseNcgEntry(source);
        }

        @Override
        public ResponseNcgEntry[] newArray(int size) {
            return new ResponseNcgEntry[size];
        }
    };

    @Override
    public String toString() {
        return "ResponseNcgEntry{" +
                "success=" + success +
                ", hasPallyconsd=" + hasPallyconsd +
                ", hasNotuse=" + hasNotuse +
                ", existCard=" + existCard +
                ", resultCode=" + resultCode +
                ", errorCode=" + errorCode +
                '}';
    }
}
