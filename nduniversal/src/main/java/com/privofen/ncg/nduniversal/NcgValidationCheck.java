/*
 * Fixed integer codes for the outcome of a license validation: 0 means the license is valid, and 1
 * through 11 each name one reason it cannot be used, such as expiry, an exceeded play count, a
 * rooted device, altered device time or detected screen recording.
 */
package com.privofen.ncg.nduniversal;

/**
 * Because these are static final ints, they are inlined into the code that uses them, so changing
 * a value means that code must be rebuilt.
 */
public class NcgValidationCheck {
    /**
     * 유효한 라이센스
     */
    public final static int ValidLicense            = 0;
    /**
     * 존재하지 않는 라이센스
     */
    public final static int NotExistLicense         = 1;
    /** 라이센스 사용 기간이 만료됨 */
    public final static int ExpiredLicense          = 2;
    /** 라이센스 사용이 가능해 질때 까지 사용할 수 없음 */
    public final static int BeforeStartDate         = 3;
    /** 플레이 카운트 오버(Standard용) */
    public final static int ExceededPlayCount       = 4;
    /** 허용되지 않는 디스플레이 장치(Silver용) */
    public final static int ExternalDeviceDisallowed= 5;
    /** Root 장치에서 사용 금지(Silver용) */
    public final static int RootedDeviceDisallowed  = 6;
    /** 디바이스 시간 변조 */
    public final static int DeviceTimeModified      = 7;
    /** 라이센스가 오프라인을 지원하지 않음 */
    public final static int OfflineNotSupported     = 8;
    /** 오프라인 동안이 너무 깁니다 */
    public final static int OfflineStatusTooLong    = 9;
    /** 인증되지 않은 AppID */
    public final static int NotAuthorizedAppID      = 10;
    /** 스크린 레코딩 감지 */
    public final static int ScreenRecorderDetected = 11;
}
