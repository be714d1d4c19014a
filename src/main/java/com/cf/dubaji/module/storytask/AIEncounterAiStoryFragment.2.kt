package com.cf.dubaji.module.storytask

/**
 * Private keeps this tag file-scoped, so other files here can declare TAG.
 */
private const val TAG = "AIEncounterAiStoryFragment"
