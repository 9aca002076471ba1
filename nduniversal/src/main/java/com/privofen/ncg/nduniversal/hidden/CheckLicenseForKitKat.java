/*
 * Verifies that a hidden certificate file at the root of the external SD card was written for this
 * device. It reads the file, derives a key from a seed supplied by the Ncg2 agent, decrypts the
 * contents and compares the embedded device ID with the current one. Each failing stage maps to
 * its own error code in the returned ResponseNcgEntry. I/O and agent exceptions are only logged,
 * and the partly filled result is returned instead of throwing.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;
import android.util.Log;

import com.privofen.ncg.nduniversal.ModuleConfig;
import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.logs.FileLogUtil;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;
import com.privofen.ncg2.Ncg2Agent;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2SdkFactory;
import com.privofen.ncg2.StringEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CheckLicenseForKitKat implements CheckLicense {
    private final String TAG = "CheckLicenseForKitKat";

    private Context context;

    /**
     * 반드시 Context가 필요한 입장이므로 Constructor를 통해서 넘겨 받음
     */
    public CheckLicenseForKitKat(Context ctx) {
        super();
        this.context = ctx;
    }

    /**
     * KitKat용 라이센스 체크
     */
    @Override
    public ResponseNcgEntry checkLicense(CertificationEntry certificationEntry) throws Ncg2CoreException {
        String moid = certificationEntry.getMoId();
        // This getter differs from the one Certification checks for emptiness, and its value is
        // what the decrypted file content must equal.
        String deviceId = certificationEntry.getDeviceIdWithOutPallyCondSD();

        ResponseNcgEntry result = new ResponseNcgEntry();

        String extSDcard = "";

        try {
            // If the path lookup throws, extSDcard stays empty, so the file is then looked up
            // directly under the filesystem root.
            extSDcard = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        File certFile = new File(extSDcard + "/" + ".pallyconsd");

        // The whole certificate is expected to fit in this buffer and to arrive in a single read
        // call.
        byte[] certBuffer = new byte[1024];
        if(certFile.exists()) {
            try {
                FileInputStream is = new FileInputStream(certFile);
                //CertInfo1
                int size = is.read(certBuffer, 0, 1024);
                is.close();

                // read returns -1 only at the end of the stream, so an empty file is reported the
                // same way as a missing one, with existCard false.
                if(size < 0) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
                    result.setExistCard(false);
                    return result;
                }

                // From here on the card counts as present, even if a later check fails.
                result.setExistCard(true);

                String strCertInfo1 = new String(certBuffer, 0, size, "UTF-8");

                String certInfo1 = "";
                Ncg2Agent ncgAgent = Ncg2SdkFactory.getNcgAgentInstance();
                String seed = ncgAgent.readPallyconInternalInfoTypeA();

                // The first six characters of the seed are compared with the entry's MO ID, so
                // substring needs a seed of at least six characters.
                String manufatureMoid = seed.substring(0, 6);

                // The MO ID comparison is skipped when the ModuleConfig flag is set; otherwise a
                // mismatch stops with SD_ERROR_DIFFERENT_SDCARD before any decryption.
                if(!ModuleConfig.ENABLE_NO_SDCARD_MANUFACTIRER_CHECK && !manufatureMoid.equals(moid)) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD);
                    return result;
                }

                // The decryption key is derived from the full seed, not only from its
                // six-character prefix.
                String cekStr = NcgNdUniversalUtil.makeCekFromSeedWithoutEncoding(seed);
                Log.i("ncgauth", "checkPallyconSD > contentCek created");
                FileLogUtil.INSTANCE.write("CEK without encoding created");

                // Any exception from building the encrypter or decrypting, such as a wrong key or
                // malformed content, is reported as SD_ERROR_DIFFERENT_HIDDEN rather than
                // propagated.
                try {
                    StringEncrypter encrypter = new StringEncrypter(cekStr, "0123456789abcdef");

                    certInfo1 = encrypter.decrypt(strCertInfo1);
                } catch (Exception e) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN);
                    return result;
                }

                // The decrypted text must contain the marker string, which is then removed
                // wherever it occurs. What remains must equal the device ID exactly: for example,
                // the marker followed by "abc" matches only the device ID "abc".
                if(certInfo1.contains("PALLYCONSD")) {
                    certInfo1 = certInfo1.replace("PALLYCONSD", "");
                    //device id matching
                    FileLogUtil.INSTANCE.write("final check device id >>  already certified deviced id : " + certInfo1 + " , currently device id : " + deviceId);
                    if(certInfo1.equals(deviceId)) {
                        result.setResultCode(NcgResponseCode.SUCCESS);
                        return result;
                    } else {
                        result.setResultCode(NcgResponseCode.FAIL);
                        result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_DEVICEID);
                    }
                }
                // Control reaches here when the marker is absent or the IDs differ; in the absent
                // case no result or error code has been set, and only existCard is true.
                return result;
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                return result;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return result;
            } catch (Ncg2Exception e) {
                Log.e(TAG, e.getMessage());
                return result;
            }
        } else {
            //Not Exist contentInfo1
            result.setResultCode(NcgResponseCode.FAIL);
            result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
            result.setExistCard(false);
        }

        return result;
    }
}
