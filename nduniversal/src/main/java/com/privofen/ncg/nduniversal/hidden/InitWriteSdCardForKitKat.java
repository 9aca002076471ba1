/*
 * Replaces the contents of the existing .pallyconsd hidden file with this device's id, encrypted
 * under a key derived from the agent seed. Checks run in this order: the agent's file verdict,
 * existence, a non-empty read, the maker prefix against moId unless disabled, and encryption. Each
 * failure sets FAIL with an SD error code and returns early, so the file is overwritten only after
 * all of them pass. Exceptions are logged, and the partial result is returned.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.privofen.ncg.nduniversal.ModuleConfig;
import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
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
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * .pallyconsd 히든 파일에 암호화된 device id 를 기록.
 * <p>
 * isPallyconFile(path) 로 다른 SD Card 에서 복사된 파일인지 먼저 검사
 */
public class InitWriteSdCardForKitKat implements InitWriteSdCard {
    private final String TAG = "InitWriteSdCardForKitKat";

    private Context context;

    public InitWriteSdCardForKitKat(Context context) {
        this.context = context;
    }

    @Override
    @SuppressLint("LongLogTag")
    public ResponseNcgEntry initWriteSdCard(CertificationEntry entry) throws Ncg2CoreException {
        String moId = entry.getMoId();
        // Uses getDeviceId, not the marker-free variant CheckLicenseForLolipop compares with, so
        // the stored text is exactly what this getter returns.
        String deviceId = entry.getDeviceId();
        ResponseNcgEntry result = new ResponseNcgEntry();

        // 히든파일 경로 얻어내기
        String path = "";
        try {
            path = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        File pallyconSDFile = new File(path + "/.pallyconsd");

        // 복사된 PallyconInfo 인 경우 예외 처리
        try {
            Ncg2Agent ncg2Agent = Ncg2SdkFactory.getNcgAgentInstance();
            // Runs before the existence check, so this verdict takes priority over
            // SD_ERROR_NOT_EXIST_HIDDEN.
            boolean isPallyconFile = ncg2Agent.isPallyconFile(pallyconSDFile.getAbsolutePath());

            // SD_ERROR_COPIED_FILE
            if (!isPallyconFile) {
                result.setResultCode(NcgResponseCode.FAIL);
                result.setErrorCode(NcgResponseCode.SD_ERROR_COPIED_FILE);

                return result;
            }
        } catch(Ncg2Exception e) {
            // An agent failure here returns a result with no codes set.
            Log.e(TAG, e.getMessage());
            return result;
        }

        if (pallyconSDFile.exists()) {
            int size = 0;
            byte[] buf = new byte[1024];
            byte[] byteDeviceID;
            FileOutputStream outputStream = null;

            try {
                FileInputStream inStream = new FileInputStream(pallyconSDFile);
                // The bytes read only decide existCard and the empty-file failure. They are never
                // decrypted, and the file is overwritten below.
                size = inStream.read(buf, 0, 1024);
                inStream.close();

                if (size < 0) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_CRASH_CARD);
                    result.setExistCard(false);
                    return result;
                } else {
                    result.setExistCard(true);
                }

                String encStr = "";

                Ncg2Agent ncg2Agent = Ncg2SdkFactory.getNcgAgentInstance();
                String seedStr = ncg2Agent.readPallyconInternalInfoTypeA();
                // For example, a seed starting "ABC123" gives maker "ABC123", which must equal
                // moId when the check is enabled. The whole seed then derives the key.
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

                try {
                    // The key derivation and second argument match those the check classes pass to
                    // decrypt.
                    StringEncrypter enc = new StringEncrypter(pzCek, "0123456789abcdef");
                    encStr = enc.encrypt(deviceId);
                } catch(Exception e) {
                    result.setResultCode(NcgResponseCode.FAIL);
                    result.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN);
                    return result;
                }

                // getBytes uses the platform default charset, which on Android is UTF-8, matching
                // the UTF-8 decoding in the readers.
                byteDeviceID = encStr.getBytes(); // 암호화된 device id 쓰기
                try {
                    // A FileOutputStream opened without append truncates the file, so the old
                    // contents are fully replaced.
                    outputStream = new FileOutputStream(pallyconSDFile);
                    outputStream.write(byteDeviceID);
                    outputStream.close();

                    result.setResultCode(NcgResponseCode.SUCCESS);
                    return result;
                } catch (FileNotFoundException e) {
                    // A write failure also shows the message in a long Toast. The result returns
                    // with existCard true and no result code.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e(TAG, e.getMessage());
                    return result;
                } catch (IOException e1) {
                    Toast.makeText(context, e1.getMessage(), Toast.LENGTH_LONG).show();
                    Log.e(TAG, e1.getMessage());
                    return result;
                }
            } catch (FileNotFoundException e) {
                // These handlers cover read and agent failures before any write, logging the
                // message and returning the partial result.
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
            // A missing file fails with existCard false and the same code as the check classes
            // use.
            result.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
            result.setExistCard(false);
            return result;
        }
    }

}
