package com.cf.dubaji.network.model

/**
 * 失败详情（如 CreatedCharacterFailInfo），随 WithFailedInfoResponse 的 fail_info 返回
 */
interface FailInfo
