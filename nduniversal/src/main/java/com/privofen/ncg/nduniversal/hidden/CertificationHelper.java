package com.privofen.ncg.nduniversal.hidden;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.privofen.ncg.nduniversal.ModuleConfig;
import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;
import com.privofen.ncg.nduniversal.utils.NcgNdUniversalUtil;

import java.io.UnsupportedEncodingException;

/**
 * 인증 작업을 돕기 위한 보조 도우미 클래스
 * 
 */
public class CertificationHelper {

    private final String TAG = "CertificationHelper";

    private Certification mCertification;
    /**
     * volatile is needed for the double-checked locking in getDefault, so that no thread can see a
     * reference to a half-built instance.
     */
    static volatile CertificationHelper defaultInstance;

    /**
     * Creates one shared instance on first use. The second null check inside the lock stops two
     * threads that both passed the first check from each creating one.
     */
    public static CertificationHelper getDefault() {
        if (defaultInstance == null) {
            synchronized (CertificationHelper.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CertificationHelper();
                }
            }
        }
        return defaultInstance;
    }

    private CertificationHelper(){

    }

    public Certification initCertification(Context context, int sdkInt, String moId) {
        if(sdkInt < 0) {
            mCertification = new CertificationForLolipop(context); //에러..
        } else {
            if(sdkInt == Build.VERSION_CODES.KITKAT) {
                //KitKat
                mCertification = new CertificationForKitKat(context);
            } else {
                //Lolipop~
                mCertification = new CertificationForLolipop(context);
            }
        }

        try {
            CertificationEntry entry = new CertificationEntry();
            entry.setMoId(moId);
            entry.setDeviceId(NcgNdUniversalUtil.getDeviceIDForPallyCondSD(context));
            entry.setDeviceIdWithOutPallyCondSD(NcgNdUniversalUtil.getDeviceID(context));
            mCertification.setCertificationEntry(entry);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }

        return mCertification;
    }

    /**
     * API 레벨에 맞는 인증 클래스(KitKat 또는 Lollipop 이상)를 생성한다.
     * 
     * @return 생성된 인증 객체
     */
    public Certification initCertification(Context context, int sdkInt) {
        // Any level other than exactly KITKAT, including negative values, gets the Lollipop class.
        if(sdkInt < 0) {
            mCertification = new CertificationForLolipop(context); //에러..
        } else {
            if(sdkInt == Build.VERSION_CODES.KITKAT) {
                //KitKat
                mCertification = new CertificationForKitKat(context);
            } else {
                //Lolipop~
                mCertification = new CertificationForLolipop(context);
            }
        }

        // 인증 미처리 옵션이면 테스트용 인증 클래스를 사용
        if (ModuleConfig.ENABLE_NO_CERTIFICATION) {
            mCertification = new CertificationForMaster(context);
            Toast.makeText(context, "CertificationForMaster", Toast.LENGTH_SHORT).show();
        }

        // Certification 정보 설정
        try {
            CertificationEntry entry = new CertificationEntry();
            entry.setMoId("284245");
            entry.setDeviceId(NcgNdUniversalUtil.getDeviceIDForPallyCondSD(context));
            entry.setDeviceIdWithOutPallyCondSD(NcgNdUniversalUtil.getDeviceID(context));
            mCertification.setCertificationEntry(entry);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.getMessage());
        }

        return mCertification;
    }

    /**
     * 사용하지 않는 새로운 카드인지 체크한다.
     * 
     * @return 미사용 카드이면서 PallyCon SD 카드이면 true
     */
    public boolean checkAvailNewCard() {
        boolean result = false;
        try {
            ResponseNcgEntry response = checkAvailCard();
            boolean hasNotUse = response.isHasNotuse();
            boolean hasPallyconSD = response.isHasPallyconsd();
            Log.i("ncgauth", "checkAvailNewCard > hasNotUsed : " + hasNotUse + " , hasPallyconsd : " + hasPallyconSD);
            if(hasNotUse && hasPallyconSD) {
                result = true;
            }

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return result;
    }

    //Check Avail Card
    /**
     * initCertification must be called first; otherwise mCertification is null and this throws
     * NullPointerException.
     */
    public ResponseNcgEntry checkAvailCard() throws Ncg2CoreException {
        return mCertification.checkNewSdCard();
    }
}
