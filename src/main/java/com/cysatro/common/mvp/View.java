/*
 * Marker type for anything a presenter drives; it declares no methods.
 */
package com.cysatro.common.mvp;

public interface View
{
}
