/*
 * Runs three SD card operations against one shared CertificationEntry: checking whether a card is
 * new, checking the license, and writing certification to a card. Each public method first rejects
 * an empty MO ID or device ID. It then hands the entry to a strategy object that a subclass must
 * assign in its constructor, because the three fields are otherwise null. setCertificationEntry
 * must be called before any check, and initWriteSdCard changes the entry before passing it on.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.net.Uri;

import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

public abstract class Certification {

    protected CertificationEntry certificationEntry; //NCG 에서 사용할 객체

    protected CheckNewSdCard checkUsedSdCard;
    protected CheckLicense checkLicense;
    protected InitWriteSdCard initWriteSdCard;

    public Certification() {}

    public CertificationEntry getCertificationEntry() {
        return certificationEntry;
    }

    public void setCertificationEntry(CertificationEntry certificationEntry) {
        this.certificationEntry = certificationEntry;
    }

    /**
     * SD카드가 nCG에 사용되었는지 체크하는 메서드
     * 사용되지 않은 카드인 경우 return SUCCESS(1)
     */
    public ResponseNcgEntry checkNewSdCard() throws Ncg2CoreException {
        ResponseNcgEntry result;

        String moId = certificationEntry.getMoId();
        String deviceId = certificationEntry.getDeviceId();
        // The MO ID is tested first, so when both IDs are empty the code is EMPTY_MOID (-1001),
        // not EMPTY_DEVICEID (-1002).
        int resultCode = moId.isEmpty()? NcgResponseCode.EMPTY_MOID : NcgResponseCode.SUCCESS;

        if(resultCode == NcgResponseCode.SUCCESS) {
            resultCode = deviceId.isEmpty()? NcgResponseCode.EMPTY_DEVICEID : NcgResponseCode.SUCCESS;
        }

        // An empty ID returns here with success false, and the strategy object is never called;
        // the other two methods follow the same pattern.
        if(moId.isEmpty() || deviceId.isEmpty()) {
            result = new ResponseNcgEntry();
            result.setResultCode(resultCode);
            result.setSuccess(false);

            return result;
        }

        // The strategy's result is returned as it is, and any Ncg2CoreException it throws passes
        // straight through.
        result = checkUsedSdCard.checkNewSdCard(certificationEntry);
        return result;
    }

    /**
     * nCG 라이센스를 체크하는 메서드
     */
    public ResponseNcgEntry checkLicense() throws Ncg2CoreException {
        ResponseNcgEntry result;

        String moId = certificationEntry.getMoId();
        String deviceId = certificationEntry.getDeviceId();
        int resultCode = moId.isEmpty()? NcgResponseCode.EMPTY_MOID : NcgResponseCode.SUCCESS;

        if(resultCode == NcgResponseCode.SUCCESS) {
            resultCode = deviceId.isEmpty()? NcgResponseCode.EMPTY_DEVICEID : NcgResponseCode.SUCCESS;
        }

        if(moId.isEmpty() || deviceId.isEmpty()) {
            result = new ResponseNcgEntry();
            result.setResultCode(resultCode);
            result.setSuccess(false);

            return result;
        }

        result = checkLicense.checkLicense(certificationEntry);
        return result;
    }

    /**
     * SD카드에 인증을 부여하는 메서드
     */
    public ResponseNcgEntry initWriteSdCard(Uri sdUri) throws Ncg2CoreException {

        ResponseNcgEntry result;

        String moId = certificationEntry.getMoId();
        String deviceId = certificationEntry.getDeviceId();
        int resultCode = moId.isEmpty()? NcgResponseCode.EMPTY_MOID : NcgResponseCode.SUCCESS;

        if(resultCode == NcgResponseCode.SUCCESS) {
            resultCode = deviceId.isEmpty()? NcgResponseCode.EMPTY_DEVICEID : NcgResponseCode.SUCCESS;
        }

        if(moId.isEmpty() || deviceId.isEmpty()) {
            result = new ResponseNcgEntry();
            result.setResultCode(resultCode);
            result.setSuccess(false);

            return result;
        }

        // This repeats the ID checks that have already passed, so the code here is whatever the
        // new-card strategy reports.
        ResponseNcgEntry useCheckedResponseEntry = checkNewSdCard();
        int useChecked = useCheckedResponseEntry.getResultCode();

        // The URI and the checked flag are written into the shared entry, so they stay set after
        // this call and are seen by later checks that use the same entry.
        certificationEntry.setUri(sdUri);
        // The flag is true only when the card check returned SUCCESS, which the checkNewSdCard
        // contract says means an unused card; any other code, including a failure, leaves it
        // false.
        certificationEntry.setChecked((useChecked == NcgResponseCode.SUCCESS));
        result = initWriteSdCard.initWriteSdCard(certificationEntry);
        return result;
    }
}
