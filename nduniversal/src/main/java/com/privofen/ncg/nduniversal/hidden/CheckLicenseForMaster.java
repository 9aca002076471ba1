/*
 * Implements CheckLicense by holding the given Context. Its checkLicense returns null for any
 * entry, without reading the entry or the SD card.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public class CheckLicenseForMaster implements CheckLicense {
    private final String TAG = "CheckLicenseForMaster";

    private Context context;

    public CheckLicenseForMaster(Context context) {
        this.context = context;
    }

    @Override
    public ResponseNcgEntry checkLicense(CertificationEntry entry) throws Ncg2CoreException {
        return null;
    }

}
