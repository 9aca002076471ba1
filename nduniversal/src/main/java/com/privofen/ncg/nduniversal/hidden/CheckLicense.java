package com.privofen.ncg.nduniversal.hidden;

import com.privofen.ncg.nduniversal.exception.Ncg2CoreException;
import com.privofen.ncg.nduniversal.model.CertificationEntry;
import com.privofen.ncg.nduniversal.model.ResponseNcgEntry;

/**
 * nCG Agent를 사용한 사용자 인증 처리 인터페이스
 */
public interface CheckLicense {

    /**
     * nCG 라이센스를 체크하는 메서드
     */
    public ResponseNcgEntry checkLicense(CertificationEntry certificationEntry) throws Ncg2CoreException;

}
