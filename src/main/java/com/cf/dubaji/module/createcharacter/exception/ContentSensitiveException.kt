/*
 * Carries the IDs of inputs flagged as sensitive; the list may be null.
 */
package com.cf.dubaji.module.createcharacter.exception

class ContentSensitiveException(val sensitiveInputIds: List<String>?) : Exception()
