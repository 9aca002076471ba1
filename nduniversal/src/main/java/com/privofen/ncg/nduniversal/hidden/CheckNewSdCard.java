/*
 * Contract shared by the SD card check classes: the caller passes a CertificationEntry and reads
 * codes and marker flags from ResponseNcgEntry.
 */
package com.privofen.ncg.nduniversal.hidden;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public interface CheckNewSdCard {

    public ResponseNcgEntry checkNewSdCard(CertificationEntry entry) throws Ncg2CoreException;

}
