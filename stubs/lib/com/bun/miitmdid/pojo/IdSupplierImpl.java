// Stand-in for the MSA OAID SDK's IdSupplierImpl (com.bun.miitmdid, not served): a supplier with no id.
package com.bun.miitmdid.pojo;

import com.bun.miitmdid.interfaces.IdSupplier;

public class IdSupplierImpl implements IdSupplier {
    @Override
    public String getOAID() {
        return "";
    }
}
