/*
 * Checked exception that the certification classes declare, with the four standard constructors
 * that pass a message, a cause, both or neither to Exception.
 */
package com.privofen.ncg.nduniversal.exception;

/**
 * ncg2-core library에서 사용하는 Exception의 Exception
 *
 */
public class Ncg2CoreException extends Exception {

    public Ncg2CoreException(Throwable ex) {
        super(ex);
    }

    public Ncg2CoreException(String mesg, Throwable ex) {
        super(mesg, ex);
    }

    public Ncg2CoreException(String mesg) {
        super(mesg);
    }

    public Ncg2CoreException() {
    }

}
