/*
 * Performs the same hidden-file inspection as the KitKat variant, with these differences: the seed
 * comes from Ncg2SdkHelper.getDefault(), an empty file reports SD_ERROR_CRASH_CARD, and an empty
 * seed is rejected before the maker check. I/O and agent failures are rethrown as
 * Ncg2CoreException rather than returned. A successful decryption always yields SUCCESS, with the
 * marker flags set from the decrypted text.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;
import android.util.Log;

import com.privofen.ncg.nduniversal.ModuleConfig;
import com.privofen.ncg.nduniversal.Ncg2SdkHelper;
import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.logs.FileLogUtil;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.StringEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * SD Card 의 히든 파일을 읽어 복호화한 뒤
 * PALLYCONSD / NOTUSE 표시 여부를 확인하는 로직
 */
public class CheckNewSdCardForLolipop implements CheckNewSdCard {
    private final String TAG = "CheckNewSdCardForLolipop";

    private Context context;

    public CheckNewSdCardForLolipop(Context context) {
        this.context = context;
    }

    @Override
    public ResponseNcgEntry checkNewSdCard(CertificationEntry entry) throws Ncg2CoreException {
        String moId = entry.getMoId();
        ResponseNcgEntry result = new ResponseNcgEntry();

        String path = null;
        try {
            path = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch(Exception e) {
            e.printStackTrace();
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
                // A single read takes at most 1024 bytes. A return of -1 means the file is empty.
                size = is.read(buf, 0, 1024);
                is.close();

                // Unlike a missing file, which gets SD_ERROR_NOT_EXIST_HIDDEN below, an empty file
                // is reported as a damaged card.
                if (size < 0) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_CRASH_CARD);
                    result.setExistCard(false);
                    return result;
                } else {
                    result.setExistCard(true);
                }

                String readHidden = new String(buf, 0, size, "UTF-8");
                String decStr = "";

                // The whole seed derives the key, and its first six characters name the maker.
                String seedStr = Ncg2SdkHelper.getDefault().readPallyconInternalInfoTypeA();

                // Checked before substring(0, 6), so an empty seed fails as a different card
                // instead of throwing.
                if (seedStr.isEmpty()) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD);
                    return result;
                }

                // 설정에 따라 maker id 체크를 건너뜀
                String maker = seedStr.substring(0,6);
                Log.i("hiddenauth", "isPallyconNotUse > manufacturer : "+maker+" , moID : "+moId);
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

                // Both markers are independent substring tests, so both can be true. Neither being
                // found still yields SUCCESS.
                boolean existPallyconSD = decStr.contains("PALLYCONSD");
                boolean existNotUseSD = decStr.contains("NOTUSE");

                Log.i("hiddenauth", "isPallyconNotUse > decryptedData : " + decStr);
                Log.i("hiddenauth", "isPallyconNotUse > hasPallyconsd : " + existPallyconSD + " , hasNotuse : " + existNotUseSD);
                FileLogUtil.INSTANCE.write("already certified? > decryptedData : "+decStr);

                result.setHasNotuse(existNotUseSD);
                result.setHasPallyconsd(existPallyconSD);
                result.setResultCode(NcgResponseCode.SUCCESS);

                return result;
            } catch (FileNotFoundException e) {
                // Only the caught exception's message is passed into Ncg2CoreException, so callers
                // must handle a thrown exception here rather than a FAIL code.
                throw new Ncg2CoreException(e.getMessage());
            } catch (IOException e) {
                throw new Ncg2CoreException(e.getMessage());
            } catch (Ncg2Exception e) {
                throw new Ncg2CoreException(e.getMessage());
            }
        } else {
            /**
             * 히든 파일이 없을 경우, ErrorCode값
             */
            result.setResultCode(NcgResponseCode.FAIL);
            result.setExistCard(false);
            result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);

            return result;
        }
    }

}
