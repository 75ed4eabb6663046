/*
 * getScientific returns the bare letter, e.g. "C"; callers append sign and octave.
 */
package com.welvenix.guqin.tuningmodel;

/**
 * 七个自然音名，升号由 Note.getSign() 表示
 */
public enum NoteName {
    C, D, E, F, G, A, B;

    public String getScientific() {
        return name();
    }
}
