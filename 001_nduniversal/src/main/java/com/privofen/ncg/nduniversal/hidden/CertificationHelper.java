package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;
import android.util.Log;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;

import java.io.UnsupportedEncodingException;

public class CertificationHelper {

    private final String TAG = "CertificationHelper";

    private Certification mCertification;
    static volatile CertificationHelper defaultInstance;

    public static CertificationHelper getDefault() {
        if (defaultInstance == null) {
            synchronized (CertificationHelper.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CertificationHelper();
                }
            }
        }
        return defaultInstance;
    }

    private CertificationHelper(){

    }

    public Certification initCertification(Context context, int sdkInt, String moId) {
        if(sdkInt < 0) {
            mCertification = new CertificationForLolipop(context); //에러..
        } else {
            if(sdkInt == 19) {
                //KitKat
                mCertification = new CertificationForKitKat(context);
            } else {
                //Lolipop~
                mCertification = new CertificationForLolipop(context);
            }
        }

        try {
            CertificationEntry entry = new CertificationEntry();
            entry.setMoId(moId);
            entry.setDeviceId(NcgNdUniversalUtil.getDeviceIDForPallyCondSD(context));
            entry.setDeviceIdWithOutPallyCondSD(NcgNdUniversalUtil.getDeviceID(context));
            mCertification.setCertificationEntry(entry);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }

        return mCertification;
    }

    public Certification initCertification(Context context, int sdkInt) {
        if(sdkInt < 0) {
            mCertification = new CertificationForLolipop(context); //에러..
        } else {
            if(sdkInt == 19) {
                //KitKat
                mCertification = new CertificationForKitKat(context);
            } else {
                //Lolipop~
                mCertification = new CertificationForLolipop(context);
            }
        }

        try {
            CertificationEntry entry = new CertificationEntry();
            entry.setMoId("284245");
            entry.setDeviceId(NcgNdUniversalUtil.getDeviceIDForPallyCondSD(context));
            entry.setDeviceIdWithOutPallyCondSD(NcgNdUniversalUtil.getDeviceID(context));
            mCertification.setCertificationEntry(entry);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }

        return mCertification;
    }

    public boolean checkAvailNewCard() {
        boolean result = false;
        try {
            ResponseNcgEntry response = checkAvailCard();
            boolean hasNotUse = response.isHasNotuse();
            boolean hasPallyconSD = response.isHasPallyconsd();
            Log.i("ncgauth", "checkAvailNewCard > hasNotUsed : " + hasNotUse + " , hasPallyconsd : " + hasPallyconSD);
            if(hasNotUse && hasPallyconSD) {
                result = true;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    //Check Avail Card
    public ResponseNcgEntry checkAvailCard() throws Ncg2CoreException {
        return mCertification.checkNewSdCard();
    }
}
