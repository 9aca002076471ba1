package com.privofen.ncg.nduniversal;

import com.privofen.ncg2.Ncg2Exception;
import com.privofen.ncg2.Ncg2SdkFactory;

/**
 * nCG2 SDK 의 Agent 호출을 돕는 보조 클래스
 */
public class Ncg2SdkHelper {

    static volatile Ncg2SdkHelper defaultInstance;

    public static Ncg2SdkHelper getDefault() {
        if (defaultInstance == null) {
            synchronized (Ncg2SdkHelper.class) {
                if (defaultInstance == null) {
                    defaultInstance = new Ncg2SdkHelper();
                }
            }
        }
        return defaultInstance;
    }

    private Ncg2SdkHelper() {
    }

    public boolean isPallyconFile(String path) throws Ncg2Exception {
        return Ncg2SdkFactory.getNcgAgentInstance().isPallyconFile(path);
    }

    public String readPallyconInternalInfoTypeA() throws Ncg2Exception {
        return Ncg2SdkFactory.getNcgAgentInstance().readPallyconInternalInfoTypeA();
    }
}
