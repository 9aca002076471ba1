package com.privofen.ncg.nduniversal.exception;

/**
 * 모듈에서 사용하는 예외 코드 상수들을 모아둔 곳
 *
 * ex)
 * sd_business_logic_not_exist_hidden => SD 관련 업무 별도 모듈을 찾을 수 없음
 *
 */
public class NcgNdUniversalExceptionCode {
    /**
     * 관련 모듈을 찾을 수 없음
     */
    public final static int sd_business_logic_not_exist_hidden = 0;
}
