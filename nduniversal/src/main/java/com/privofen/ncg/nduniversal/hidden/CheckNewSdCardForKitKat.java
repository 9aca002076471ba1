/*
 * Inspects the .pallyconsd hidden file on the external SD card. It reports whether the file
 * exists, whether it decrypts with this card's seed-derived key, and whether it carries the
 * PALLYCONSD and NOTUSE markers. No device id is compared: any successful decryption gives
 * SUCCESS, and the two markers go back as flags for the caller to act on. Failures set FAIL with
 * an SD error code. I/O and agent exceptions are logged, and the partial result is returned.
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

public class CheckNewSdCardForKitKat implements CheckNewSdCard {
    private final String TAG = "CheckNewSdCardForKitKat";

    private Context context;

    public CheckNewSdCardForKitKat(Context context) {
        this.context = context;
    }

    @Override
    public ResponseNcgEntry checkNewSdCard(CertificationEntry entry) throws Ncg2CoreException {
        String moId = entry.getMoId();
        ResponseNcgEntry result = new ResponseNcgEntry();

        // Starts empty, so if the lookup throws, the file resolves to the path /.pallyconsd.
        String path = "";
        try {
            path = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch(Exception e) {
            Log.e(TAG, e.getMessage());
        }
        File pallyconSDFile = new File(path + "/.pallyconsd");
        boolean exist = pallyconSDFile.exists();
        Log.i("hiddenauth", "hidden file exists : "+exist+" , pallyconSDFile.getPath() : "+pallyconSDFile.getPath());

        if (exist) {
            int size = 0;
            byte[] buf = new byte[1024];
            FileInputStream is = null;

            try {
                is = new FileInputStream(pallyconSDFile);
                // A single read takes at most 1024 bytes. An empty file returns -1 and gets the
                // same SD_ERROR_NOT_EXIST_HIDDEN as a missing file, with existCard false.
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

                String readHidden = new String(buf, 0, size, "UTF-8");
                String decStr = "";

                Ncg2Agent ncg2Agent = Ncg2SdkFactory.getNcgAgentInstance();
                // The first six seed characters are the maker and the whole seed derives the key.
                // For example, a seed starting "ABC123" must have moId "ABC123" when the check is
                // enabled.
                String seedStr = ncg2Agent.readPallyconInternalInfoTypeA();
                String maker = seedStr.substring(0,6);

                // 설정에 따라 maker id 체크를 건너뜀
                if (ModuleConfig.ENABLE_NO_SDCARD_MANUFACTIRER_CHECK == false) {
                    if (!maker.equals(moId)) {
                        result.setResultCode(NcgResponseCode.FAIL);
                        result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD);
                        return result;
                    }
                }

                String pzCek = NcgNdUniversalUtil.makeCekFromSeedWithoutEncoding(seedStr);	    // CEK 생성

                try {
                    // Any exception from building the encrypter or decrypting becomes
                    // SD_ERROR_DIFFERENT_HIDDEN.
                    StringEncrypter enc = new StringEncrypter(pzCek, "0123456789abcdef");
                    decStr = enc.decrypt(readHidden);
                } catch(Exception e) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN);
                    return result;
                }

                // These are plain substring tests, so both flags can be true at once. A decrypted
                // text with neither marker still gets SUCCESS below.
                boolean existPallyconSD = decStr.contains("PALLYCONSD");
                boolean existNotUseSD = decStr.contains("NOTUSE");

                Log.i("hiddenauth", "isPallyconNotUse > decryptedData : " + decStr);
                Log.i("hiddenauth", "isPallyconNotUse > hasPallyconsd : " + existPallyconSD + " , hasNotuse : " + existNotUseSD);
                FileLogUtil.INSTANCE.write("already certified? > decryptedData : "+decStr);

                result.setHasNotuse(existNotUseSD);
                result.setHasPallyconsd(existPallyconSD);
                // SUCCESS here means only that the file was read and decrypted; callers must
                // inspect hasPallyconsd and hasNotuse.
                result.setResultCode(NcgResponseCode.SUCCESS);

                return result;
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                return result;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return result;
            } catch (Ncg2Exception ne) {
                Log.e(TAG, ne.getMessage());
                return result;
            }
        } else {
            /**
             * 히든 파일이 없을 경우, ErrorCode값
             */
            result.setExistCard(false);
            result.setResultCode(NcgResponseCode.FAIL);
            result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
            return result;
        }
    }

}
