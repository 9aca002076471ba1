/*
 * Checks that the hidden .pallyconsd marker on the external SD card is a file the SDK recognises,
 * reads it to make sure it is not empty, and then overwrites it with the device ID encrypted under
 * a key made from the internal seed. The read goes through a plain File path, but the write goes
 * through a DocumentFile found under the entry's tree Uri and the content resolver. Every outcome
 * is reported through the result code, error code and existCard flag of a ResponseNcgEntry.
 * Checked errors from the SDK are rethrown as Ncg2CoreException.
 */
package com.privofen.ncg.nduniversal.hidden;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;
import android.util.Log;

import com.privofen.ncg.nduniversal.ModuleConfig;
import com.privofen.ncg.nduniversal.Ncg2SdkHelper;
import com.privofen.ncg.nduniversal.common.NcgResponseCode;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;
import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.StringEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class InitWriteSdCardForLolipop implements InitWriteSdCard {
    private final String TAG = "InitWriteSdCardForLolipop";
    private Context context;


    public InitWriteSdCardForLolipop(Context context){
        this.context = context;
    }

    @SuppressLint("LongLogTag")
    @Override
    public ResponseNcgEntry initWriteSdCard(CertificationEntry certificationEntry) throws Ncg2CoreException {
        String moId = certificationEntry.getMoId();
        String deviceId = certificationEntry.getDeviceId();
        Uri uri = certificationEntry.getUri();

        ResponseNcgEntry responseNcgEntry = new ResponseNcgEntry();

        // Errors while locating the card are only printed, so the checks below decide the outcome.
        String path = null;
        try {
            path = NcgNdUniversalUtil.getExternalSdCardPath(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        File f = new File(path + "/.pallyconsd");

        try {
            String absolutePath = f.getAbsolutePath();
            Log.i("birdgangauth", "initPallyconSD > absolutePath : " + absolutePath);

            // The SDK must recognise the marker before anything else happens. A false answer is
            // reported as SD_ERROR_COPIED_FILE, and nothing is read or written.
            boolean result = Ncg2SdkHelper.getDefault().isPallyconFile(absolutePath);
            Log.i("birdgangauth", "initPallyconSD > result : " + result);

            if (!result) {
                responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
                responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_COPIED_FILE);
                return responseNcgEntry;
            }
        } catch (Ncg2Exception e) {
            throw new Ncg2CoreException(e.getMessage());
        }

        // A missing marker ends the call in the final else branch with SD_ERROR_NOT_EXIST_HIDDEN
        // and existCard set to false.
        boolean exists = f.exists();
        Log.i("birdgangauth", "initPallyconSD > exists : " + exists);

        if (exists) {
            try {
                byte[] buf = new byte[1024];
                FileInputStream is = new FileInputStream(f);
                // Only whether a byte can be read matters here, and the content itself is
                // discarded. An empty file returns -1 and is treated like a missing marker.
                int bytesRead = is.read(buf, 0, buf.length);
                is.close();

                if (bytesRead < 0) {
                    responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
                    responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
                    responseNcgEntry.setExistCard(false);
                    return responseNcgEntry;
                } else {
                    responseNcgEntry.setExistCard(true);

                    String buffer = "";

                    // The first six characters of the internal seed must equal the entry's moId
                    // unless ModuleConfig.ENABLE_NO_SDCARD_MANUFACTIRER_CHECK turns the comparison
                    // off. A mismatch yields SD_ERROR_DIFFERENT_SDCARD.
                    String seedString = Ncg2SdkHelper.getDefault().readPallyconInternalInfoTypeA();
                    String manufacturer =  seedString.substring(0, 6);
                    if(ModuleConfig.ENABLE_NO_SDCARD_MANUFACTIRER_CHECK || manufacturer.equals(moId)) {
                        // The same seed supplies the CEK, so the new marker content depends on
                        // both this seed and the given deviceId. Any failure while building the
                        // encrypter or encrypting is reported as SD_ERROR_DIFFERENT_HIDDEN.
                        String cek = NcgNdUniversalUtil.makeCekFromSeedWithoutEncoding(seedString);
                        try {
                            StringEncrypter enc = new StringEncrypter(cek
                                    , "0123456789abcdef"); //항상 고정 IV;
                            buffer = enc.encrypt(deviceId);
                        } catch (Exception e) {
                            responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
                            responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_HIDDEN);
                            return responseNcgEntry;
                        }

                        Log.i("birdgangauth", "initPallyconSD > manufacturer : " + manufacturer
                        + " , moId : " + moId
                        );
                        Log.i("birdgangauth", "initPallyconSD > buffer : " + buffer);
                        // buf now holds the encrypted text encoded in the platform default
                        // charset, replacing the bytes read earlier.
                        buf = buffer.getBytes();

                        try {
                            OutputStream os = null;
                            // The write looks up .pallyconsd by name under the entry's tree Uri,
                            // so that Uri must point at the directory that holds the marker. A
                            // FileNotFoundException here maps to SD_ERROR_NOT_EXIST_HIDDEN, and
                            // any other IOException is rethrown as Ncg2CoreException.
                            DocumentFile dFile = DocumentFile.fromTreeUri(context, uri);

                            DocumentFile doc = dFile.findFile(".pallyconsd");

                            os = context.getContentResolver().openOutputStream(doc.getUri());

                            os.write(buf);
                            os.close();

                            responseNcgEntry.setResultCode(NcgResponseCode.SUCCESS);

                            return responseNcgEntry;

                        } catch (FileNotFoundException e) {
                            responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
                            responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
                            return responseNcgEntry;
                        } catch (IOException e) {
                            throw new Ncg2CoreException(e.getMessage());
                        }
                    } else {
                        responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
                        responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_DIFFERENT_SDCARD);
                        return responseNcgEntry;
                    }
                }
            } catch (FileNotFoundException e) {
                Log.e(TAG, e.getMessage());
                return responseNcgEntry;
            } catch (IOException e) {
                Log.e(TAG, e.getMessage());
                return responseNcgEntry;
            } catch (Ncg2Exception e) {
                throw new Ncg2CoreException(e.getMessage());
            }
        } else {
            responseNcgEntry.setResultCode(NcgResponseCode.FAIL);
            responseNcgEntry.setErrorCode(NcgResponseCode.SD_ERROR_NOT_EXIST_HIDDEN);
            responseNcgEntry.setExistCard(false);
            return responseNcgEntry;
        }
    }
}
