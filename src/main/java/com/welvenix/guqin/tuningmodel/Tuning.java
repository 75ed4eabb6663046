package com.welvenix.guqin.tuningmodel;

/**
 * Single-method interface, so a lambda returning a Note array can implement it.
 */
public interface Tuning {
    Note[] getNotes();
}
