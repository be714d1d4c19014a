package com.cf.dubaji.module.skill

/**
 * Log tag for this file; private, so each skill file keeps its own TAG.
 */
private const val TAG = "AISkillChildListFragment"
