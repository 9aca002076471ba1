/*
 * Implements CheckNewSdCard, holding the given Context and empty moId and deviceId strings. Its
 * checkNewSdCard returns null for any entry, without touching the card or these fields.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public class CheckNewSdCardForMaster implements CheckNewSdCard {
    private final String TAG = "CheckNewSdCardForMaster";

    private Context context;
    private String moId = "";

    private String deviceId = "";

    public CheckNewSdCardForMaster(Context context) {
        this.context = context;
    }

    @Override
    public ResponseNcgEntry checkNewSdCard(CertificationEntry entry) throws Ncg2CoreException {
        return null;
    }

}
