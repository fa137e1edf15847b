/*
 * Supplies a new instance of T from each make call, which may throw reflective instantiation
 * exceptions.
 */
package com.obsalio.ysgd.frame.image.pictureselector.widget.longimage;

public interface DecoderFactory<T> {

    T make() throws IllegalAccessException, InstantiationException;

}
