/*
 * Assigns the Master implementations of the new-card check, the license check and the SD write to
 * Certification's delegate fields, and shares one Context among them.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

public class CertificationForMaster extends Certification {

    private Context context;

    public CertificationForMaster(Context ctx) {
        super();
        this.context = ctx;
        checkUsedSdCard = new CheckNewSdCardForMaster(context);
        checkLicense = new CheckLicenseForMaster(context);
        initWriteSdCard = new InitWriteSdCardForMaster(context);
    }

}
