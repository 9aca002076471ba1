/*
 * Contract for writing the encrypted device id into the SD card's hidden file; the outcome goes
 * back in a ResponseNcgEntry.
 */
package com.privofen.ncg.nduniversal.hidden;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public interface InitWriteSdCard {

	public ResponseNcgEntry initWriteSdCard(CertificationEntry entry) throws Ncg2CoreException;
	
}
