/*
 * Fills the three strategy fields Certification delegates to with the Lolipop implementations, and
 * builds each one from the Context passed in.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;

public class CertificationForLolipop extends Certification {

    private Context context;

    public CertificationForLolipop(Context ctx) {
        super();
        this.context = ctx;
        checkUsedSdCard = new CheckNewSdCardForLolipop(context);
        checkLicense = new CheckLicenseForLolipop(context);
        initWriteSdCard = new InitWriteSdCardForLolipop(context);
    }

}
