/*
 * Holds only a file-private log tag string; nothing else is declared here.
 */
package com.cf.dubaji.module.chat

private const val TAG = "AIChatViewModel"
