package com.privofen.ncg.nduniversal;

/**
 * @ ModuleConfig
 * @ 모듈에서 동작하는 모드 또는 기능 설정할 때 사용하는 보조 클래스
 * @ 개발 버전에서는 true, 상용 버전에서는 false 처리 바람
 *
 */
public class ModuleConfig {
    /**
     * <pre>
     * Exception 컨트롤 Log를 저장하는 기능 설정 사용 여부
     * 연동 App에서 Exception 표시 컨트롤이 되고 있다면
     * 이 기능은 false 처리해야 한다 기본(false)
     * </pre>
     */
    public static boolean ENABLE_SAVE_LOG_FILE = false;
    /**
     * <pre>
     * 인증 업무를 미처리하는 옵션
     * 사용시 true 기본값 false
     * </pre>
     */
    public static boolean ENABLE_NO_CERTIFICATION = false;
    /**
     * <pre>
     * 이미 구매된 임의의 모바일 SD 카드를 연동 App에 장착시켜서 성능 테스트를 필요할 경우
     * 사용하는 옵션 플래그
     * 사용 여부 true, false
     * 기본값 false 반드시 상용 버전 값은 이 값이 false 처리해야 한다.
     * </pre>
     */
    public static boolean ENABLE_NO_SDCARD_MANUFACTIRER_CHECK = false;
    /**
     * <pre>
     * 안티 미러링 기능 미사용 여부 플래그
     * 기본값은 false 처리
     * </pre>
     */
    public static boolean ENABLE_NO_ANTI_MIRRORING_MODE = false;
}
