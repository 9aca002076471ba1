package com.privofen.ncg.nduniversal;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    @Test
    public void modelsComeBackFromAParcelFieldByField() {
        CertificationEntry entry = new CertificationEntry();
        entry.setUri(Uri.parse("content://com.android.externalstorage.documents/tree/card"));
        entry.setChecked(true);
        entry.setDeviceId("PALLYCONSDdevice-a");
        entry.setDeviceIdWithOutPallyCondSD("device-a");
        entry.setMoId("284245");
        assertEquals(entry.toString(), roundTrip(entry, CertificationEntry.CREATOR).toString());

        ResponseNcgEntry response = new ResponseNcgEntry();
        response.setSuccess(true);
        response.setHasNotuse(true);
        response.setExistCard(true);
        response.setResultCode(NcgResponseCode.FAIL);
        response.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_DEVICEID);
        assertEquals(response.toString(), roundTrip(response, ResponseNcgEntry.CREATOR).toString());
    }

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
