package com.cf.ampunpacker;

import java.io.Serializable;

/**
 * 已解压缩的数据对象
 *
 */
public class UnPackedData implements Serializable {
    /**
     * Zip解压密钥
     */
    public String zipKey;
    /**
     * 已解压的数据流
     */
    public byte[] ampUnPackStream;
}
