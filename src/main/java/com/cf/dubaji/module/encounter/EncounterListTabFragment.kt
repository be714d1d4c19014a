package com.cf.dubaji.module.encounter

/**
 * This log tag is private to this file.
 */
private const val TAG = "EncounterListTabFragment"
