package com.cf.dubaji.module.createcharacter

import com.cf.dubaji.bean.InputComponentId

/**
 * 优化失败异常，包含错误原因
 */
class OptimizeFailureException(
    val inputComponentId: InputComponentId,
    throwable: Throwable
) : Throwable(throwable)
