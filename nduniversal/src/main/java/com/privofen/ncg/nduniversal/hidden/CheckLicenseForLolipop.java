/*
 * Verifies a license by reading the .pallyconsd hidden file from the external SD card, decrypting
 * it with a key derived from the agent's seed, and checking that the decrypted text holds the
 * PALLYCONSD marker plus this device's id. Each failed step sets FAIL and a specific SD error code
 * on the returned ResponseNcgEntry and stops there. I/O and agent exceptions are logged, not
 * thrown, and the partly filled result is returned. Only a decrypted text that contains the marker
 * can reach SUCCESS.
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

public class CheckLicenseForLolipop implements CheckLicense {
    private final String TAG = "CheckLicenseForLolipop";

    private Context context;

    /**
     * The context is kept only so the external SD card path can be looked up at check time.
     */
    public CheckLicenseForLolipop(Context context) {
        this.context = context;
    }

    @Override
    public ResponseNcgEntry checkLicense(CertificationEntry entry) throws Ncg2CoreException {
        // moId must equal the first six characters of the agent seed unless ModuleConfig disables
        // the manufacturer check.
        String moId = entry.getMoId();
        // The marker-free id is needed because the marker is stripped from the decrypted text
        // before the comparison below.
        String deviceId = entry.getDeviceIdWithOutPallyCondSD();
        ResponseNcgEntry result = new ResponseNcgEntry();

        String path = null;
        try {
            path = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The hidden file always has this fixed name directly under the SD card path.
        File pallyconSDFile = new File(path + "/.pallyconsd");

        if (pallyconSDFile.exists()) {
            int size = 0;
            byte[] buf = new byte[1024];
            FileInputStream is = null;

            try {
                is = new FileInputStream(pallyconSDFile);
                // A single read takes at most 1024 bytes. An empty file makes read return -1,
                // which is reported like a missing file, with existCard false.
                size = is.read(buf, 0, 1024);
                is.close();

                if (size < 0) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
                    result.setExistCard(false);
                    return result;
                } else {
                    result.setExistCard(true);
                }

                // Only the first size bytes are decoded, so unused buffer space never reaches the
                // decrypter.
                String readHidden = new String(buf, 0, size, "UTF-8");
                String decStr = "";

                Ncg2Agent ncg2Agent = Ncg2SdkFactory.getNcgAgentInstance();
                // The seed is used twice: its first six characters identify the maker, and the
                // whole string derives the key. For example, a seed starting "ABC123" gives maker
                // "ABC123", which must match moId exactly.
                String seedStr = ncg2Agent.readPallyconInternalInfoTypeA();
                String maker = seedStr.substring(0, 6);

                // 설정에 따라 maker id 체크를 건너뜀
                if (ModuleConfig.ENABLE_NO_SDCARD_MANUFACTIRER_CHECK == false) {
                    if (!maker.equals(moId)) {
                        result.setResultCode(NcgResponseCode.FAIL);
                        result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD);
                        return result;
                    }
                }

                String pzCek = NcgNdUniversalUtil.makeCekFromSeedWithoutEncoding(seedStr);	    // CEK 생성

                Log.i("hiddenauth", "checkPallyconSD > contentCek created");
                FileLogUtil.INSTANCE.write("CEK without encoding created");

                try {
                    // Any exception from building the encrypter or from decrypting, checked or
                    // not, becomes SD_ERROR_DIFFERENT_HIDDEN.
                    StringEncrypter enc = new StringEncrypter(pzCek,
                            "0123456789abcdef");
                    decStr = enc.decrypt(readHidden);
                } catch (Exception e) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN);
                    return result;
                }

                // replace removes every occurrence of the marker. For example, "PALLYCONSDdev42"
                // leaves "dev42", which must equal deviceId exactly. Without the marker, no result
                // code is set and the result returns with existCard true.
                if (decStr.contains("PALLYCONSD")) {
                    decStr = decStr.replace("PALLYCONSD", "");
                    Log.i("hiddenauth", "checkPallyconSD > deviceId : "+deviceId+" , decryptedData : "+decStr);
                    FileLogUtil.INSTANCE.write("final check device id >>  already certified deviced id : "+decStr+" , currently device id : "+deviceId);

                    if (decStr.equals(deviceId)) {
                        result.setResultCode(NcgResponseCode.SUCCESS);
                    } else {
                        result.setResultCode(NcgResponseCode.FAIL);
                        result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_DEVICEID);
                    }
                }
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
            /**
             * 히든 파일이 없을 경우, ErrorCode값
             */
            result.setResultCode(NcgResponseCode.FAIL);
            result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
            result.setExistCard(false);
            return result;
        }
    }

}
