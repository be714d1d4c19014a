package com.cf.dubaji.network.loguploader

/**
 * Numeric file type codes for FileInfo; log uploads send NONE, id 0.
 */
enum class UploadFileType(val id: Int) {
    NONE(0),
    PE32(1),
    PE64(2),
    MSI(3),
    APK(4),
    ZIP(5),
    RAR(6),
    _7Z(7),
    ACE(8),
    SIS(9),
    NE(10),
    LE(11),
    PEARM64(12),
    PEARM32(13),
    NPE(20),
}
