/*
 * Implements InitWriteSdCard by keeping the given Context. Its initWriteSdCard ignores the
 * CertificationEntry and returns null, and nothing assigns the moId and deviceId fields, so they
 * stay empty strings.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public class InitWriteSdCardForMaster implements InitWriteSdCard {
    private final String TAG = "InitWriteSdCardForMaster";
    private Context context;

    private String moId = "";
    private String deviceId = "";

    public InitWriteSdCardForMaster(Context context){
        this.context = context;
    }

    @Override
    public ResponseNcgEntry initWriteSdCard(CertificationEntry certificationEntry) throws Ncg2CoreException {
        return null;
    }
}
