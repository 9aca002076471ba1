/*
 * Integer result and error codes for the SD card and license checks. Negative values mark a
 * failure or a missing input, and 1 and the 1000s report states. The SD_ERROR values (1 to 5, and
 * 2001) go into a separate error code field next to the result code, which is why 1 can mean both
 * SUCCESS and SD_ERROR_NOT_EXIST_HIDDEN.
 */
package com.privofen.ncg.nduniversal.common;

public class NcgResponseCode {
    public static int FAIL = -1;
    public static int EMPTY_MOID = -1001;
    public static int EMPTY_DEVICEID = -1002;

    public static int SUCCESS = 1;
    public static int SD_HAS_PALLYCON = 1001;
    public static int SD_HAS_NOT_PALLYCON = 1002;
    public static int SD_USED = 1003;
    public static int SD_NOT_USED = 1004;

    public static int UNKNOWN = 2000;

    public static int SD_ERROR_DIFFERENT_DEVICEID = 2001; //등록된 디바이스 ID와 현재 디바이스 ID가 다른 상태

    public static int SD_ERROR_NOT_EXIST_HIDDEN = 1; //환경이 SD카드가 없거나 숨김폴더가 없는 상태
    public static int SD_ERROR_COPIED_FILE = 2; //숨김 파일이 카피 되었던 상태
    public static int SD_ERROR_DIFFERENT_SDCARD = 3; //다른 제작업체로 등록된 SD카드
    public static int SD_ERROR_DIFFERENT_HIDDEN = 4; //해독에 실패한 숨김 파일
    public static int SD_ERROR_CRASH_CARD = 5; //손상된 SD카드
}
