package com.cf.app.upgrader

import androidx.core.content.FileProvider

/** The upgrader's own FileProvider (the app declares another for sharing), for the downloaded APK. */
class UpgraderFileProvider : FileProvider()
