/*
 * Empty model class with no fields or methods.
 */
package com.welvenix.guqin.mvp.model;

public class SecondActivityModel {
}
