/*
 * Mutable holder of one string that serves both as a convertible file record and as a log entity;
 * the message, the generated string and toString all return that same value.
 */
package com.valrotia.log.src;

import com.valrotia.file.src.IConverter;

public class SCF implements IConverter<String>, ILogEntity {
    private String string;

    /**
     * Runs String.format first, while the one-argument overload below stores the text unformatted,
     * so percent signs there stay literal.
     */
    public static SCF create(String string, Object... objects){
        SCF scf = new SCF();
        scf.createFromString(String.format(string, objects));
        return scf;
    }

    public static SCF create(String string){
        SCF scf = new SCF();
        scf.createFromString(string);
        return scf;
    }


    @Override
    public String msg() {
        return string;
    }

    @Override
    public String generateString() {
        return string;
    }

    @Override
    public SCF createFromString(String st) {
        string = st;
        return this;
    }

    @Override
    public String toString() {
        return msg();
    }
}
