/*
 * An exception subclass that only passes its message to Exception.
 */
package com.cf.dubaji.bean

class UnknownFormInputType(msg: String) : Exception(msg)
