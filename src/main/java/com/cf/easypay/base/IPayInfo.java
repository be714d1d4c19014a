package com.cf.easypay.base;

/**
 * The order data one pay method needs to start paying.
 */
public interface IPayInfo {
}
