/*
 * Declares only a private log tag constant for this skill package file.
 */
package com.cf.dubaji.module.skill

private const val TAG = "AISkillFragment"
