/*
 * Declares a file-private log tag string named after the adapter.
 */
package com.cf.dubaji.module.storytask.adapter

private const val TAG = "AIEncounterAiStoryAdapter"
