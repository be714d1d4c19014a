/*
 * Defines the log tag that AiEncounterAiStoryViewModel uses for its debug messages.
 */
package com.cf.dubaji.module.storytask.viewmodel

internal const val TAG = "AiEncounterAiStoryViewM"
