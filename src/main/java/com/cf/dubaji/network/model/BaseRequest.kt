package com.cf.dubaji.network.model

/**
 * 请求的基类：每个请求的 JSON 体都由它的子类带上各自的字段
 */
open class BaseRequest
