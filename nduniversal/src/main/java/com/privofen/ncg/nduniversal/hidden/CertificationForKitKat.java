/*
 * Wires the KitKat implementations of the new-card check, the license check and the SD write into
 * the fields Certification delegates to, and gives each one the same Context.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

public class CertificationForKitKat extends Certification {

    private Context context;

    public CertificationForKitKat(Context ctx) {
        super();
        this.context = ctx;
        checkUsedSdCard = new CheckNewSdCardForKitKat(context);
        checkLicense = new CheckLicenseForKitKat(context);
        initWriteSdCard = new InitWriteSdCardForKitKat(context);
    }

}
