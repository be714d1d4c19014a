package com.cf.dubaji.module.creator

/**
 * File-private, so other files in this package may declare their own TAG.
 */
private const val TAG = "CreatorArticleDetailActivity"
