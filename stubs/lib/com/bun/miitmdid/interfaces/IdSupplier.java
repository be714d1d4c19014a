// Stand-in for the MSA OAID SDK's IdSupplier (com.bun.miitmdid, not served): the ids a device answers.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
