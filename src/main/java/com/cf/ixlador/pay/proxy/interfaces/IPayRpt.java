package com.cf.ixlador.pay.proxy.interfaces;

import java.util.Map;

/**
 * Sends the pay SDK's report events through the host app's data report.
 */
public interface IPayRpt {
    void payReport(String tableName, Map<String, Object> mapParam, Object rptTransParam);
}
