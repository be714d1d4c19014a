package com.cf.ixlador.ocpa

/**
 * Hears the user type (OCPAUserType) once the OCPA SDK has matched the install.
 */
fun interface OCPAListener {
    fun onOCPAUserType(userType: Int)
}
